/*
 * Acts as the launch screen: it asks for two runtime permissions through EasyPermissions and, once
 * the one permission it checks is granted, opens FolderListActivity after a short delay and
 * finishes. Three paths lead to that delayed open: onCreate when the permission is already held,
 * onPermissionsGranted after the system dialog, and onActivityResult after the user returns from
 * app settings. onRequestPermissionsResult must pass results to EasyPermissions, or neither
 * permission callback runs. Every path posts to the one Handler, and onDestroy clears it so a
 * pending open is dropped.
 */
package com.XS.VideoPlayerX;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.text.EncodedStrings;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.List;

public class MainActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

	static final String tag = EncodedStrings.lookup(-217396440004497L);

	private final Handler handler = new Handler();

	/**
	 * Waits 500 ms on the main thread's looper, then opens the folder list and finishes this
	 * activity so Back does not return here. onDestroy drops the wait if the user leaves first.
	 */
	private void openFolderListDelayed() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(MainActivity.this, FolderListActivity.class);

				intent.putExtra(EncodedStrings.lookup(-218835254048657L), EncodedStrings.lookup(-216580396218257L));
				startActivity(intent);
				finish();
			}
		}, 500);
	}

	/**
	 * EasyPermissions calls this method again once every permission of request 123 is granted; by
	 * then hasPermissions is true, so the second call does nothing.
	 */
	@AfterPermissionGranted(123)
	private void requestMissingPermissions() {
		String[] permissions = new String[]{EncodedStrings.lookup(-215721402759057L), EncodedStrings.lookup(-215523834263441L)};
		if (!EasyPermissions.hasPermissions(MainActivity.this, permissions)) {
			EasyPermissions.requestPermissions(this, EncodedStrings.lookup(-217555353794449L), 123, permissions);
		}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode,resultCode,intent);
        // Back from the app settings that onPermissionsDenied opened: the permission may be granted now.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE && androidx.core.content.ContextCompat.checkSelfPermission(this, EncodedStrings.lookup(-216537446545297L)) == PackageManager.PERMISSION_GRANTED) {
            openFolderListDelayed();
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	// Sends the user to the app settings when a permission was permanently denied
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// A plain denial does nothing here; only a permanent one, where the system dialog no
		// longer appears, offers the settings screen, whose return lands in onActivityResult.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new AppSettingsDialog.Builder(this).build().show();
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		openFolderListDelayed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		requestMissingPermissions();

		// Runs right after the request: if the permission is already held the list opens now,
		// otherwise a callback opens it later.
		if (androidx.core.content.ContextCompat.checkSelfPermission(this, EncodedStrings.lookup(-216537446545297L)) == PackageManager.PERMISSION_GRANTED) {
			openFolderListDelayed();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

}
