/*
 * Shows a list of SpeechLanguage entries in a RecyclerView with one row per entry showing its
 * title, and passes a tapped entry to the LanguageSelectListener given to the constructor. The
 * adapter holds the caller's list object itself, not a copy, so rows follow that list's contents
 * once the adapter is notified of changes.
 */
package com.milavia.app.gujarativoicetyping.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.app.gujarativoicetyping.R;
import com.milavia.app.gujarativoicetyping.c.LanguageSelectListener;
import com.milavia.app.gujarativoicetyping.d.SpeechLanguage;
import com.milavia.app.gujarativoicetyping.util.SBApp;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    /**
     * Rows are indexed straight into this list, so getItemCount and binding both depend on it
     * never being null.
     */
    ArrayList<SpeechLanguage> items;
    LanguageSelectListener listener;

    public LanguageAdapter(Context context, ArrayList<SpeechLanguage> items, SBApp application, LanguageSelectListener languageSelectListener) {
        this.items = items;
        this.listener = languageSelectListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, final int position) {
        // Only the title is shown; locale and language go to the listener with the whole object.
        holder.txtCateg.setText(this.items.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the entry at the position captured when the row was bound and hands that
                // object to the listener.
                LanguageAdapter.this.listener.onLanguageSelected(LanguageAdapter.this.items.get(position));
            }
        });
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language_recyclerview, parent, false));
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView txtCateg;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            // The item layout must have a TextView with id txtCategoryText, or findViewById
            // returns null and binding throws.
            this.txtCateg = itemView.findViewById(R.id.txtCategoryText);
        }
    }
}
