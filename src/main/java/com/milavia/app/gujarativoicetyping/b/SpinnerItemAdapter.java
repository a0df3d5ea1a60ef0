/*
 * Supplies spinner rows from a list of strings by inflating item_spinner for each position and
 * writing the string into its title TextView.
 */
package com.milavia.app.gujarativoicetyping.b;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.milavia.app.gujarativoicetyping.R;

import java.util.List;

public class SpinnerItemAdapter extends ArrayAdapter<String> {
    LayoutInflater flater;

    public SpinnerItemAdapter(Activity context, int resouceId, int textviewId, List<String> list) {
        // The resource and text view ids go to ArrayAdapter, which still uses them for the
        // dropdown rows because only getView is overridden here.
        super(context, resouceId, textviewId, list);
        flater = context.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String listItem = getItem(position);
        // A new row is inflated for every call, and with no parent the layout's root params are
        // not applied.
        View rowview = flater.inflate(R.layout.item_spinner, null, true);
        TextView txtTitle = rowview.findViewById(R.id.title);
        txtTitle.setText(listItem);
        return rowview;
    }

}
