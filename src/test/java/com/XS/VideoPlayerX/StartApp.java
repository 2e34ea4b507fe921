package com.XS.VideoPlayerX;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.text.EncodedStrings;

/**
 * The app's start under Robolectric, its host here; not one of the tests. It plays the device's
 * part (a media store with a few videos, a user who has granted the storage permission), launches
 * MainActivity and prints what the folder list screen then shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        MediaStoreRows.addVideo(resolver, "Holidays", "beach.mp4", 95000, 4096);
        MediaStoreRows.addVideo(resolver, "Holidays", "mountains.mkv", 3725000, 8192);
        MediaStoreRows.addVideo(resolver, "Family", "birthday.mp4", 42000, 2048);
        // The permissions that MainActivity checks, by the names it gives them.
        shadowOf(app).grantPermissions(EncodedStrings.lookup(-215721402759057L),
                EncodedStrings.lookup(-215523834263441L), EncodedStrings.lookup(-216537446545297L));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        FolderListActivity folders = Robolectric.buildActivity(FolderListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerView list = folders.findViewById(R.id.PhoneVideoList);
        System.out.println("== " + folders.getSupportActionBar().getTitle() + ": folders with videos");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            row.clearAnimation();
            System.out.println("   " + FolderListActivityTest.text(row, R.id.folder_name)
                    + "  (" + FolderListActivityTest.text(row, R.id.no_of_videos) + ")");
        }

        View screen = folders.getWindow().getDecorView();
        try {
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            File png = new File("target/folder-list.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen saved as " + png.getAbsolutePath());
        } catch (Throwable noDrawing) {
            System.out.println("== no picture: Robolectric cannot draw here (" + noDrawing + ")");
        }
    }
}
