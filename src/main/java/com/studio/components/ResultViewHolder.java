/*
 * Looks up each child view of a DetailAdapter row once by id and keeps it in a field, so the
 * adapter can bind data without repeated lookups.
 */
package com.studio.components;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.picasso.OnlineImageAsCatch;
import com.studio.IdRes;

public class ResultViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    Button shareButton;
    TextView titleView;
    ImageView background;
    TextView dateView, dateTitleView;
    public OnlineImageAsCatch image;

    public ResultViewHolder(DetailAdapter detailAdapter, View itemView) {
        super(itemView);
        // The owner's titleView gets no child lookups. All view fields stay null for that holder
        // and must not be used.
        if (itemView == detailAdapter.owner.titleView) {
            return;
        }
        // The row root is cast to LinearLayout, so a row layout with any other root type fails
        // here with a ClassCastException.
        this.container = (LinearLayout) itemView;
        // findViewById returns null when the row layout has no view with that id, and the field
        // then stays null.
        this.image = (OnlineImageAsCatch) itemView.findViewById(IdRes.lblImage);
        this.titleView = (TextView) itemView.findViewById(IdRes.lblTitle);
        dateView = (TextView) itemView.findViewById(IdRes.lblDate);
        dateTitleView = (TextView) itemView.findViewById(IdRes.lblDateTitle);
        this.shareButton = (Button) itemView.findViewById(IdRes.btnShare);
        this.background = (ImageView) itemView.findViewById(IdRes.ivBgGallery);
    }
}
