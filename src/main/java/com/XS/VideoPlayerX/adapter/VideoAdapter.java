/*
 * Feeds a list of MediaFile entries to a RecyclerView, each row showing a thumbnail, title,
 * formatted size and formatted duration. The row layout is chosen from the static
 * VideoListActivity.gridMode when a holder is created, so changing that flag affects only holders
 * made afterwards. Binding loads a preview through Glide when the entry carries no bitmap and
 * formats the numbers through FormatUtils. Rows slide in once each, tracked by the highest
 * position animated.
 */
package com.XS.VideoPlayerX.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.XS.VideoPlayerX.R;
import com.XS.VideoPlayerX.VideoListActivity;
import com.XS.VideoPlayerX.format.FormatUtils;
import com.XS.VideoPlayerX.model.MediaFile;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and read by position during binding; any change to it needs the matching RecyclerView
     * notify call so rows stay in step with the list.
     */
    public List<MediaFile> videos;
    int viewMode;
    private Context context;
    private HashMap<Integer,Integer> positionMap =new HashMap<>();
    /**
     * Starts at -1 so position 0 animates on its first bind; see playEntryAnimation.
     */
    private int lastAnimatedPosition = -1;


    public VideoAdapter(Activity context, int viewMode, ArrayList<MediaFile> videos) {
        this.videos = videos;
        this.context = context;
        this.viewMode = viewMode;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View videoView;
        if (VideoListActivity.gridMode){
            videoView = LayoutInflater.from(context)
                    .inflate(R.layout.video_list_item, parent, false);

        }
        else {
            videoView = LayoutInflater.from(context)
                    .inflate(R.layout.video_list_item_grid, parent, false);

        }
        return new VideoViewHolder(videoView,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        MediaFile mediaFile = videos.get(position);
        playEntryAnimation(holder.itemView, position);

        // A preview is requested from the file path only when the item holds no bitmap. Otherwise
        // the item's bitmap is shown, in place of any load still pending for a recycled holder.
        if (mediaFile.getThumbnail() == null) {
            // Glide drops any earlier request on the same ImageView, shows bg_file while loading
            // and on failure, centre-crops the result and cross-fades it in.
            com.bumptech.glide.Glide.with(context).load(mediaFile.getPath()).transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade()).apply(new RequestOptions().placeholder(R.drawable.bg_file).error(R.drawable.bg_file).centerCrop()).into(videoHolder.thumbnail);
        } else {
            com.bumptech.glide.Glide.with(context).clear(videoHolder.thumbnail);
            videoHolder.thumbnail.setImageBitmap(mediaFile.getThumbnail());
        }

        videoHolder.titleView.setText(mediaFile.getTitle());
        // Selecting the title lets a TextView set to marquee ellipsizing scroll its text; an
        // unselected one stays still.
        videoHolder.titleView.setSelected(true);

        videoHolder.sizeView.setText(" Size: "+ FormatUtils.formatSize(mediaFile.getSize()));
        // The duration goes in as the integer milliseconds that formatDuration splits into hours,
        // minutes and seconds.
        videoHolder.durationView.setText(FormatUtils.formatDuration(mediaFile.getDuration()));

    }
    /**
     * Caches the row's views once per inflated layout; container is public and is not touched by
     * binding here.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView titleView,sizeView,durationView,extraView;
        ImageView thumbnail;
        /**
         * The view type passed in by onCreateViewHolder.
         */
        int viewType;
        public RelativeLayout container;

        public VideoViewHolder(View view,int viewType) {
            super(view);
            extraView = view.findViewById(R.id.textView2);
            titleView = view.findViewById(R.id.txtTitle);
            sizeView = view.findViewById(R.id.txtSize);
            durationView = view.findViewById(R.id.txtduration);
            thumbnail = view.findViewById(R.id.imgIcon);
            container = view.findViewById(R.id.ll_list_videos);
            this.viewType = viewType;

        }

    }
    // Slides an item in only the first time its position is shown
    private void playEntryAnimation(View itemView, int position) {
       // Positions at or below the mark are skipped, so scrolling back up does not replay the
       // slide; with a mark of 4, row 3 stays still and row 5 animates and becomes the mark.
       if (position> lastAnimatedPosition ){
           Animation entryAnimation = AnimationUtils.loadAnimation(context,
                   android.R.anim.slide_in_left);
           itemView.startAnimation(entryAnimation);
           lastAnimatedPosition = position;

       }

    }
}
