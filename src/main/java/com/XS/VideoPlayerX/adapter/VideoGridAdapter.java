/*
 * Supplies MediaFile entries to an AdapterView grid through ArrayAdapter, building each cell with
 * thumbnail, title, size and duration much as VideoAdapter does. Count and items are read from the
 * list field, the same list handed to the superclass.
 */
package com.XS.VideoPlayerX.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.XS.VideoPlayerX.R;
import com.XS.VideoPlayerX.format.FormatUtils;
import com.XS.VideoPlayerX.model.MediaFile;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.text.EncodedStrings;

public class VideoGridAdapter extends ArrayAdapter {


    List<MediaFile> videos;
    Context context;
    private HashMap<Integer,Integer> positionMap =new HashMap<>();


    /**
     * viewMode reaches ArrayAdapter as its layout resource, but getView below inflates
     * video_list_item_grid itself.
     */
    public VideoGridAdapter(Activity context, int viewMode, ArrayList<MediaFile> videos) {
        super(context, viewMode, videos);
        this.videos = videos;
        this.context = context;
    }

    @Override
    public int getCount() {

        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;

    }


    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is not reused, which SuppressLint
        // keeps lint quiet about. Because each ImageView is new, no earlier Glide load can still
        // target it, so the bitmap branch needs no clear call.
        convertView = LayoutInflater.from(context).inflate(R.layout.video_list_item_grid, parent, false);

        GridViewHolder holder = new GridViewHolder(convertView, position);
        convertView.setTag(holder);
        MediaFile mediaFile = (MediaFile) getItem(position);
        // The preview is loaded from the file path only when the item has no bitmap; otherwise
        // the bitmap is shown.
        if (mediaFile.getThumbnail() == null) {
            com.bumptech.glide.Glide.with(context).load(mediaFile.getPath()).transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade()).apply(new RequestOptions().placeholder(R.drawable.bg_file).error(R.drawable.bg_file).centerCrop()).into(holder.thumbnail);
        } else holder.thumbnail.setImageBitmap(mediaFile.getThumbnail());

        holder.titleView.setText(mediaFile.getTitle());
        holder.titleView.setSelected(true);
        // The formatted size is prefixed with a looked-up label.
        holder.sizeView.setText(EncodedStrings.lookup(-225518223161233L) + FormatUtils.formatSize(mediaFile.getSize()));
        holder.durationView.setText(FormatUtils.formatDuration(mediaFile.getDuration()));


        return convertView;
    }


}
