package com.XS.VideoPlayerX.history;

import android.content.Context;
import android.preference.PreferenceManager;

import com.XS.VideoPlayerX.model.MediaFile;

public class PrefsHelper {

    public static int getIntPreference(final Context context, final String key) {
        // A missing key reads as 0.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void savePlaybackPosition(Context context, MediaFile mediaFile){
        // The playback position is stored under the file path as key. commit() writes synchronously
        // before returning.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(mediaFile.getPath(), mediaFile.getPlaybackPosition()).commit();

    }
}
