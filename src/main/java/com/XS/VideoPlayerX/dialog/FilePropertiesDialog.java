/*
 * Shows a centred dialog listing a VideoInfo's title, file name, location, duration, size and
 * resolution, closed by its OK button. The constructor calls show(), which runs onCreate to
 * inflate the layout, bind the fields and size the window, so a new instance appears at once.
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
import com.XS.VideoPlayerX.model.VideoInfo;

import app.text.EncodedStrings;

public class FilePropertiesDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    VideoInfo file;

    public FilePropertiesDialog(Activity activity, VideoInfo file) {
        super(activity);
        this.activity = activity;
        // file must be set before show(), because show() runs onCreate, which binds it.
        this.file = file;
        show();

    }


    public void adjustWindowSize() {
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // The width is the screen width less 8 percent in integer pixels: for 1080 px, 8 * 1080 /
        // 100 = 86, giving 994.
        windowParams.width = activity.getResources().getDisplayMetrics().widthPixels
                - 8 * activity.getResources().getDisplayMetrics().widthPixels / 100;
        window.setAttributes(windowParams);
    }

    public void bindFileDetails(VideoInfo video) {

        TextView title = findViewById(R.id.dialog_title);
        // The title is the file name up to the last looked-up separator, or the whole name when it
        // has none.
        int separator = video.getFileName().lastIndexOf(EncodedStrings.lookup(-214338423289745L));
        title.setText(separator == -1 ? video.getFileName() : video.getFileName().substring(0, separator));
        TextView name = findViewById(R.id.file_name);
        name.setText(video.getFileName());
        TextView location = findViewById(R.id.file_location);
        location.setText(video.getLocation());
        TextView duration = findViewById(R.id.file_duration);
        // Duration, size and resolution are already text in VideoInfo and are shown as given,
        // whereas FolderPropertiesDialog formats raw numbers.
        duration.setText(video.getDuration());
        TextView file_size = findViewById(R.id.file_size);
        file_size.setText(video.getSize());
        TextView file_res = findViewById(R.id.file_resolution);
        file_res.setText(video.getResolution());

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_file_properties_dialog);
        findViewById(R.id.ok_button).setOnClickListener(this);
        bindFileDetails(file);
        adjustWindowSize();
        setCancelable(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
        // Only the OK button has this listener, and any click closes the dialog whatever the view
        // id.
        dismiss();
    }
}
