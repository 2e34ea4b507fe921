package com.XS.VideoPlayerX.ExtrasSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.XS.VideoPlayerX.services.FloatingViewService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /** Opens the screen, checks the settings request it makes, and hands back the settings' answer. */
    private static PermissionActivity openAndReturn(boolean granted, int resultCode) {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals(Uri.parse("package:com.XS.VideoPlayerX"), request.intent.getData());

        ShadowSettings.setCanDrawOverlays(granted);
        shadowOf(activity).receiveResult(request.intent, resultCode, null);
        return activity;
    }

    @Test
    public void grantedStartsThePopupServiceAndFinishes() {
        PermissionActivity.popupState = 0;
        // The settings screen reports RESULT_CANCELED even when the user grants.
        PermissionActivity activity = openAndReturn(true, Activity.RESULT_CANCELED);

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatingViewService.class.getName(), service.getComponent().getClassName());
        assertEquals(1, PermissionActivity.popupState);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedStartsNothingAndFinishes() {
        PermissionActivity.popupState = 0;
        PermissionActivity activity = openAndReturn(false, Activity.RESULT_OK);

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(0, PermissionActivity.popupState);
        assertTrue(activity.isFinishing());
    }
}
