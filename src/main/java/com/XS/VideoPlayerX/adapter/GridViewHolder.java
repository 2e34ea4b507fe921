/*
 * Holds the title, size, duration, extra text and thumbnail views found once in an inflated grid
 * cell, plus the position it was made for; VideoGridAdapter sets it as the cell's tag.
 */
package com.XS.VideoPlayerX.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.XS.VideoPlayerX.R;

public class GridViewHolder {
    TextView titleView,sizeView,durationView,extraView;
    ImageView thumbnail;
    int position;

    GridViewHolder(View view,int position){
        titleView = view.findViewById(R.id.txtTitle);
        sizeView = view.findViewById(R.id.txtSize);
        durationView = view.findViewById(R.id.txtduration);
        thumbnail = view.findViewById(R.id.imgIcon);
        extraView = view.findViewById(R.id.textView2);
        this.position = position;
    }

}
