/*
 * Feeds a list of Folder objects to a RecyclerView, one row per folder showing its name and a file
 * count such as "3 Videos". The row layout is picked from the static FolderListActivity.listMode
 * when a holder is created, so changing that flag affects only holders made afterwards. The
 * "Video" or "Audio" word is read from FolderListActivity.showingVideos on every bind. Rows slide
 * in once each, tracked by the highest position already animated.
 */
package com.XS.VideoPlayerX.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.XS.VideoPlayerX.FolderListActivity;
import com.XS.VideoPlayerX.R;
import com.XS.VideoPlayerX.model.Folder;
import com.XS.VideoPlayerX.model.MediaFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ArrayList<MediaFile>> folderVideos;
    private List<Folder> folders;
    private Activity activity;
    private String query;
    int viewMode;
    private HashMap<Integer,Integer> positionMap =new HashMap<>();
    /**
     * Highest position animated so far, starting at -1 so that position 0 animates on its first
     * bind; nothing here resets it, so rows already passed never animate again.
     */
    private int lastAnimatedPosition = -1;


    public FolderAdapter(Activity context, int viewMode, ArrayList<Folder> folders, String query, ArrayList<ArrayList<MediaFile>> folderVideos) {
        this.query = query;
        this.activity = context;
        this.folderVideos = folderVideos;
        this.folders = folders;
        this.viewMode = viewMode;

    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * Ids are the row position itself, so an id follows the slot and not the Folder that fills it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View folderView;
        if (FolderListActivity.listMode) {
            folderView = LayoutInflater.from(activity)
                    .inflate(R.layout.folder_list_item, parent, false);
        } else if (!FolderListActivity.listMode) {

            folderView = LayoutInflater.from(activity)
                    .inflate(R.layout.folder_list_itemgrid, parent, false);
        } else {
            folderView = LayoutInflater.from(activity)
                    .inflate(R.layout.folder_list_item, parent, false);
        }
        return new FolderViewHolder(folderView,viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        Folder folder = folders.get(position);
        folderViewHolder.folderName.setText(folder.getName());
        playEntryAnimation(holder.itemView, position);
        // Builds the text after the count: a space, the media word, and an "s" only for more than
        // one file, so 1 gives "1 Video", 3 gives "3 Videos" and 0 gives "0 Video".
        StringBuilder videoCountText = new StringBuilder();
        videoCountText.append(" ");
        if(FolderListActivity.showingVideos) {
            videoCountText.append("Video");
        }else {
            videoCountText.append("Audio");
        }
        if (folder.getFileCount() > 1){
            videoCountText.append("s");
        }
        folderViewHolder.videoCount.setText(folder.getFileCount() + videoCountText.toString());


    }
    /**
     * Caches the name and count views of one inflated row; both layouts chosen in
     * onCreateViewHolder need folder_name and no_of_videos, or binding calls setText on null.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView folderName, videoCount;

        public FolderViewHolder(View view, int viewType) {
            super(view);
            folderName = view.findViewById(R.id.folder_name);
            videoCount = view.findViewById(R.id.no_of_videos);

        }
    }
    // Slides an item in only the first time its position is shown
    private void playEntryAnimation(View itemView, int position) {
        // Example: after rows 0 to 7 are shown the mark is 7, so rebinding row 5 does nothing,
        // while row 8 animates and becomes the new mark.
        if (position> lastAnimatedPosition ){
            Animation entryAnimation = AnimationUtils.loadAnimation(activity,
                    android.R.anim.slide_in_left);
            itemView.startAnimation(entryAnimation);
            lastAnimatedPosition = position;

        }

    }
}
