/*
 * Shows a centred dialog with a Folder's name, parent location, total duration, total size and
 * file count, closed by its OK button. The constructor calls show(), which runs onCreate to bind
 * the folder and size the window.
 */
package com.XS.VideoPlayerX.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.XS.VideoPlayerX.R;
import com.XS.VideoPlayerX.format.FormatUtils;
import com.XS.VideoPlayerX.model.Folder;

import app.text.EncodedStrings;

public class FolderPropertiesDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    Folder folder;

    public FolderPropertiesDialog(Activity activity, Folder folder) {
        super(activity);
        this.activity = activity;
        // Must come before show(), since onCreate reads folder.
        this.folder = folder;
        show();

    }


    public void adjustWindowSize() {
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = activity.getResources().getDisplayMetrics().widthPixels
                - 8 * activity.getResources().getDisplayMetrics().widthPixels / 100;
        window.setAttributes(windowParams);
    }

    public void bindFolderDetails(Folder folder) {

        TextView title = findViewById(R.id.dialog_title);
        title.setText(folder.getName());
        TextView location = findViewById(R.id.file_location);
        // The location is the path cut before the last looked-up separator; the path must contain
        // it, because lastIndexOf returns -1 otherwise and substring(0, -1) throws.
        location.setText(folder.getPath().substring(0, folder.getPath().lastIndexOf(EncodedStrings.lookup(-214347013224337L))));
        TextView duration = findViewById(R.id.file_duration);
        // Duration and size are raw numbers on Folder, turned into text here through FormatUtils.
        duration.setText(FormatUtils.formatDuration(folder.getDuration()));
        TextView folder_size = findViewById(R.id.file_size);
        folder_size.setText(FormatUtils.formatSize(folder.getSize()));
        TextView no_files = findViewById(R.id.no_of_files);
        // The count is prefixed with a looked-up label.
        no_files.setText(EncodedStrings.lookup(-214321243420561L) + folder.getFileCount());

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_folder_properties_dialog);
        findViewById(R.id.ok_button).setOnClickListener(this);
        bindFolderDetails(folder);
        adjustWindowSize();
        setCancelable(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
        // Any click received, which here can only be the OK button, closes the dialog.
        dismiss();
    }
}
