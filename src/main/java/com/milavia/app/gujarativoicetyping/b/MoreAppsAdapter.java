/*
 * Lists other apps as cells with an icon and a name, loading each icon from its URL through Glide
 * and opening the app's Play Store page when a cell is tapped. Each row comes from one AppInfo in
 * the list passed to the constructor, and a single shared RequestOptions holds the crop, decode
 * and disk-cache settings used for every icon. A tap builds a store URL from the package name and
 * starts a VIEW intent, showing a toast if no app can handle it.
 */
package com.milavia.app.gujarativoicetyping.b;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.milavia.app.gujarativoicetyping.R;
import com.milavia.app.gujarativoicetyping.d.AppInfo;
import com.milavia.app.gujarativoicetyping.util.SBApp;

import java.util.ArrayList;

public class MoreAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty list is replaced by the constructor's argument, so it only matters before
     * construction finishes.
     */
    ArrayList<AppInfo> apps = new ArrayList();
    Context context;
    /**
     * Built once and reused for every cell: center-cropped, decoded as 32-bit ARGB, and cached on
     * disk both as the source and as the transformed image.
     */
    private final RequestOptions requestOptions = new RequestOptions().centerCrop().format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.ALL);

    class MoreAppsViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        MoreAppsViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_android);
            this.iconView = itemView.findViewById(R.id.grid_item);
        }
    }

    /**
     * The context is kept for the Glide requests and for starting the store intent, so it has to
     * stay valid for as long as the adapter is in use.
     */
    public MoreAppsAdapter(Context context, ArrayList<AppInfo> apps, int spacing, SBApp application) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreAppsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.more_app_ad_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MoreAppsViewHolder moreAppsViewHolder = (MoreAppsViewHolder) holder;
        moreAppsViewHolder.nameView.setText(this.apps.get(position).getAppName());
        // A TextView with marquee ellipsizing scrolls only while selected, so this lets a long
        // name scroll if the layout sets it up that way.
        moreAppsViewHolder.nameView.setSelected(true);
        RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(this.apps.get(position).getIconUrl());
        // A new RequestOptions takes a copy of the shared settings and adds HIGH priority, leaving
        // the shared instance unchanged.
        requestBuilder.apply(new RequestOptions().apply(this.requestOptions).priority(Priority.HIGH));
        // into() starts the load and replaces any earlier request on the same ImageView, so a
        // recycled cell does not end up showing the previous app's icon.
        requestBuilder.into(moreAppsViewHolder.iconView);
        // Opens the app's Play Store page
        moreAppsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri parse = Uri.parse("https://play.google.com/store/apps/details?id=" + MoreAppsAdapter.this.apps.get(position).getPackageName());
                Intent launchBrowserIntent = new Intent("android.intent.action.VIEW", parse);
                // NEW_TASK is required when starting from a non-Activity context.
                launchBrowserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                try {
                    MoreAppsAdapter.this.context.startActivity(launchBrowserIntent);
                } catch (ActivityNotFoundException e) {
                    // With no app able to open the link, a short toast is shown
                    // instead of crashing.
                    Toast.makeText(MoreAppsAdapter.this.context, "Please Install Google Play Store!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
