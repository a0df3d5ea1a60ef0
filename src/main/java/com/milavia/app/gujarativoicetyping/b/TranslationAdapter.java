/*
 * Binds a list of LanguageModel entries to row_list_item rows, showing each entry's code in tvText
 * and its name in tvTranslatedText. The list is the caller's own object and the rows have no click
 * handling.
 */
package com.milavia.app.gujarativoicetyping.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.app.gujarativoicetyping.R;
import com.milavia.app.gujarativoicetyping.d.LanguageModel;

import java.util.ArrayList;

public class TranslationAdapter extends RecyclerView.Adapter<TranslationAdapter.TranslationViewHolder> {
    ArrayList<LanguageModel> items;

    public TranslationAdapter(Context context, ArrayList<LanguageModel> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(TranslationViewHolder holder, int position) {
        // toString() is called on both getters, so a model with a null code or name throws
        // NullPointerException here. A model with code "gu" and name "Gujarati" shows "gu" above
        // or beside "Gujarati" as the layout places them.
        holder.textView.setText(String.valueOf(this.items.get(position).getCode().toString()));
        holder.translatedTextView.setText(String.valueOf(this.items.get(position).getName().toString()));
    }

    @Override
    public TranslationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TranslationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_item, parent, false));
    }

    /**
     * Caches both TextViews once per row so binding does not repeat findViewById lookups.
     */
    class TranslationViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        TextView translatedTextView;

        TranslationViewHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.tvText);
            this.translatedTextView = itemView.findViewById(R.id.tvTranslatedText);
        }
    }
}
