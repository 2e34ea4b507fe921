package com.XS.VideoPlayerX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.XS.VideoPlayerX.model.MediaFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.text.EncodedStrings;

@RunWith(RobolectricTestRunner.class)
public class FolderListActivityTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    static FolderListActivity open() {
        return Robolectric.buildActivity(FolderListActivity.class).setup().get();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger put down on the row and lifted after the given time. */
    static void press(RecyclerView list, int position, long heldMs) {
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(heldMs, java.util.concurrent.TimeUnit.MILLISECONDS);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsFoldersAndOpensTheTappedOne() throws Exception {
        MediaStoreRows.addVideo(resolver, "a", "one.mp4", 1000, 10);
        MediaStoreRows.addVideo(resolver, "a", "two.mkv", 2000, 20);
        MediaStoreRows.addVideo(resolver, "b", "three.mp4", 3000, 30);
        FolderListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.PhoneVideoList);

        assertEquals(2, list.getChildCount());
        assertEquals("a", text(list.getChildAt(0), R.id.folder_name));
        assertEquals("2 Videos", text(list.getChildAt(0), R.id.no_of_videos));
        assertEquals("b", text(list.getChildAt(1), R.id.folder_name));
        assertEquals("1 Video", text(list.getChildAt(1), R.id.no_of_videos));

        press(list, 0, 50);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), started.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<MediaFile> files = (ArrayList<MediaFile>) started.getSerializableExtra(EncodedStrings.lookup(-220832413841297L));
        assertEquals(2, files.size());
        assertTrue(files.get(0).getTitle().startsWith("one") && files.get(0).getTitle().endsWith(".mp4"));
        assertEquals("a", files.get(1).getFolderName());
    }

    @Test
    public void longPressShowsTheFolderProperties() throws Exception {
        String one = MediaStoreRows.addVideo(resolver, "a", "one.mp4", 61000, 1024);
        MediaStoreRows.addVideo(resolver, "a", "two.mp4", 62000, 2048);
        FolderListActivity activity = open();

        press(activity.findViewById(R.id.PhoneVideoList), 0, 1000);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("a", text(dialog, R.id.dialog_title));
        assertTrue(text(dialog, R.id.file_location).startsWith(new java.io.File(one).getParent()));
        assertEquals(com.XS.VideoPlayerX.format.FormatUtils.formatSize(3072), text(dialog, R.id.file_size));
        assertTrue(text(dialog, R.id.no_of_files).endsWith("2"));
    }

    @Test
    public void menuOpensSearchAndSwitchesTheLayout() throws Exception {
        MediaStoreRows.addVideo(resolver, "a", "one.mp4", 1000, 10);
        FolderListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.PhoneVideoList);

        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertEquals(VideoSearchResultsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Class<?> managerBefore = list.getLayoutManager().getClass();
        int orientationBefore = ((LinearLayout) list.getChildAt(0)).getOrientation();
        shadowOf(activity).clickMenuItem(R.id.action_layoutchange);
        ShadowLooper.idleMainLooper();
        assertNotEquals(managerBefore, list.getLayoutManager().getClass());
        assertNotEquals(orientationBefore, ((LinearLayout) list.getChildAt(0)).getOrientation());
    }

    @Test
    public void groupsAFoldersFilesMetApartAndShowsAnEmptyStoreAsNoRows() throws Exception {
        assertEquals(0, ((RecyclerView) open().findViewById(R.id.PhoneVideoList)).getChildCount());

        MediaStoreRows.addVideo(resolver, "a", "one.mp4", 1000, 10);
        MediaStoreRows.addVideo(resolver, "b", "two.mp4", 1000, 10);
        MediaStoreRows.addVideo(resolver, "a", "three.mp4", 1000, 10);
        open();
        assertEquals(2, FolderListActivity.videoGroups.size());
        assertEquals(2, FolderListActivity.videoGroups.get(0).size());
        assertEquals("b", FolderListActivity.videoGroups.get(1).get(0).getFolderName());
    }
}
