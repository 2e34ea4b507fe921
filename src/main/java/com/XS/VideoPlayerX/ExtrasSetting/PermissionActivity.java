package com.XS.VideoPlayerX.ExtrasSetting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.XS.VideoPlayerX.services.FloatingViewService;

/**
 * Asks for the permission to draw over other apps, then starts the popup player if it was given.
 * Either way this screen closes when the settings screen returns.
 */
public class PermissionActivity extends Activity {

    /**
     * 1 while the popup player runs; FloatingViewService sets it back to 0 when the popup closes.
     */
    public static int popupState;
    private static final int OVERLAY_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())), OVERLAY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen reports no result of its own, so the permission is checked again.
        if (requestCode == OVERLAY_REQUEST && Settings.canDrawOverlays(this)) {
            popupState = 1;
            startService(new Intent(this, FloatingViewService.class));
        }
        finish();
    }
}
