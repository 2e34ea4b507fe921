/*
 * Robolectric tests of the video list screen, reached the way a user reaches it: videos are put in
 * the media store through MediaStoreRows, the folder list is opened and its first row tapped, and
 * the intent that tap started launches VideoListActivity. Sorting, the layout toggle, renaming,
 * thumbnails, the properties dialog and the share and rate actions are then driven through row
 * presses, the long-press bottom sheet and the options menu. The layout choice is static and so is
 * shared between activities and tests, which is why it is reset before each test. Dialogs are
 * found through the latest-dialog lookups, so each check reads the dialog opened just before it.
 */
package com.XS.VideoPlayerX;

import static com.XS.VideoPlayerX.FolderListActivityTest.press;
import static com.XS.VideoPlayerX.FolderListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Parcel;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.XS.VideoPlayerX.format.FormatUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.text.EncodedStrings;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void freshProcess() {
        // gridMode is static and would otherwise carry over from the previous test; a new process
        // starts with false.
        VideoListActivity.gridMode = false;
    }

    /** Opens the folder list, taps its first folder and starts the intent that tap started. */
    private static VideoListActivity openFirstFolder() {
        FolderListActivity folders = FolderListActivityTest.open();
        // A 50 ms press on row 0 is a tap; pickFromSheet uses 1000 ms for the long press that
        // opens the bottom sheet.
        press(folders.findViewById(R.id.PhoneVideoList), 0, 50);
        // The folder list only records the intent it started; start builds the next activity from
        // it.
        return start(shadowOf(folders).getNextStartedActivity());
    }

    /** Starts the list with the intent the folder list started. */
    private static VideoListActivity start(Intent intent) {
        // setup() takes the activity through create, start and resume, and the idle then runs
        // whatever it queued on the main looper, so its views are filled before callers inspect
        // them.
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.PhoneVideoList);
    }

    /**
     * A depth-first, pre-order search: the root is tested first, then each child subtree in order,
     * so the first match in layout order wins. It returns null when nothing matches, and callers
     * here don't check for that, so a missing view fails with a NullPointerException.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Long presses the row and picks the bottom sheet item with the given menu id. */
    private static void pickFromSheet(VideoListActivity activity, int row, int itemId) {
        press(list(activity), row, 1000);
        // The long press is expected to have opened a dialog, and the most recent one is taken as
        // the sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        GridView grid = find(sheet.getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((MenuItem) grid.getAdapter().getItem(i)).getItemId() == itemId) {
                // A GridView holds views only for visible items, so the adapter position is turned
                // into a child index by subtracting the first visible position: with items 2
                // onward on screen, item 3 is child 1.
                grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, grid.getAdapter().getItemId(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when no adapter item carries the id, so a missing menu item fails here with
        // its id named.
        throw new AssertionError("no sheet item " + itemId);
    }

    private static List<String> extraValues(Intent intent) {
        List<String> values = new ArrayList<>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // String.valueOf turns a null extra into the text null, and other values into
                // their toString, so callers match on text only.
                values.add(String.valueOf(extras.get(key)));
            }
        }
        return values;
    }

    private static boolean anyContains(List<String> values, String part) {
        for (String value : values) {
            // A substring match, since a value may hold more than the text looked for; the shared
            // text, for one, starts with the file name.
            if (value.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sortsByTitleIgnoringCaseAndKeepsTheLayoutChosen() throws Exception {
        // The names go in as c, B, a, so insertion order can't pass for sorted order.
        MediaStoreRows.addVideo(resolver, "a", "c.mp4", 1000, 10);
        MediaStoreRows.addVideo(resolver, "a", "B.mp4", 1000, 10);
        MediaStoreRows.addVideo(resolver, "a", "a.mp4", 1000, 10);
        VideoListActivity first = openFirstFolder();
        RecyclerView rows = list(first);

        assertEquals(3, rows.getChildCount());
        // Plain String order would put B (code 66) before a (97), so a, B, c shows that case is
        // ignored; only each title's start up to the dash is compared.
        assertTrue(text(rows.getChildAt(0), R.id.txtTitle).startsWith("a-"));
        assertTrue(text(rows.getChildAt(1), R.id.txtTitle).startsWith("B-"));
        assertTrue(text(rows.getChildAt(2), R.id.txtTitle).startsWith("c-"));

        // With gridMode reset to false by freshProcess the list opens as a grid, and the menu item
        // switches it to a linear list.
        assertSame(GridLayoutManager.class, rows.getLayoutManager().getClass());
        shadowOf(first).clickMenuItem(R.id.action_layoutchange);
        assertSame(LinearLayoutManager.class, rows.getLayoutManager().getClass());

        // A freshly opened list starts linear, so the choice outlives the activity that made it;
        // toggling back here makes the third list open as a grid again.
        VideoListActivity second = openFirstFolder();
        assertSame(LinearLayoutManager.class, list(second).getLayoutManager().getClass());
        shadowOf(second).clickMenuItem(R.id.action_layoutchange);
        assertSame(GridLayoutManager.class, list(second).getLayoutManager().getClass());

        assertSame(GridLayoutManager.class, list(openFirstFolder()).getLayoutManager().getClass());
    }

    @Test
    public void renameRefusesEmptyAndTakenNamesClosesOnTheSameNameAndRenamesOnANewOne() throws Exception {
        String one = MediaStoreRows.addVideo(resolver, "a", "one.mp4", 1000, 10);
        String two = MediaStoreRows.addVideo(resolver, "a", "two.mp4", 1000, 10);
        // The dialog works on the base name without .mp4, taken from the path the store returned
        // rather than from the display name.
        String oneBase = new File(one).getName().replace(".mp4", "");
        String twoBase = new File(two).getName().replace(".mp4", "");
        // Grants one more permission, under the name the app looks it up by, before any rename is
        // tried.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(EncodedStrings.lookup(-220192463714193L));
        VideoListActivity activity = openFirstFolder();

        pickFromSheet(activity, 0, R.id.bottom_rename);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = find(dialog.getWindow().getDecorView(), EditText.class);
        assertEquals(oneBase, field.getText().toString());

        // A blank name keeps the dialog open and sets an error, so the positive button doesn't
        // simply dismiss it.
        field.setText("  ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertNotNull(field.getError());

        // The error is cleared first, so the next assertNotNull proves the taken-name check set
        // its own error.
        field.setError(null);
        field.setText(twoBase);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertNotNull(field.getError());
        // A refused rename leaves the original file in place.
        assertTrue(new File(one).exists());

        // Confirming the unchanged name closes the dialog without calling the name taken, and the
        // file stays where it was.
        field.setText(oneBase);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(new File(one).exists());

        // A second pick from the sheet opens a new dialog, so the dialog and field are looked up
        // again.
        pickFromSheet(activity, 0, R.id.bottom_rename);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        field = find(dialog.getWindow().getDecorView(), EditText.class);
        field.setText("renamed");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle lets the list refresh before its row is read.
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertFalse(new File(one).exists());
        // The .mp4 extension is added back to the typed base name, and the file stays in its
        // directory.
        assertTrue(new File(new File(one).getParent(), "renamed.mp4").exists());
        assertEquals("renamed.mp4", text(list(activity).getChildAt(0), R.id.txtTitle));

        // The storage request that a rename makes without the permission, cancelled: no results.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
    }

    @Test
    public void aVideoWithAThumbnailShowsItAndStillGoesToThePlayer() throws Exception {
        MediaStoreRows.addVideo(resolver, "a", "clip.mp4", 1000, 10);
        VideoListActivity activity = openFirstFolder();
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The thumbnail is set on the list's model directly and the adapter told to rebind; the
        // idle runs that rebind before the image is read.
        activity.videoList.get(0).setThumbnail(frame);
        activity.adapter.notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        ImageView icon = list(activity).getChildAt(0).findViewById(R.id.imgIcon);
        // assertSame requires the very bitmap object, not an equal copy, to reach the row's image.
        assertSame(frame, ((BitmapDrawable) icon.getDrawable()).getBitmap());

        press(list(activity), 0, 50);
        Intent player = shadowOf(activity).getNextStartedActivity();
        Parcel parcel = Parcel.obtain(); // as the platform hands the intent to the player
        // writeToParcel throws on an extra that can't be marshalled, so this checks that the
        // player intent can still be written once a row holds a bitmap.
        player.writeToParcel(parcel, 0);
        parcel.recycle();
    }

    @Test
    public void propertiesShowTheRowsDetailsAndTheResolutionFromTheFilesMetadata() throws Exception {
        String path = MediaStoreRows.addVideo(resolver, "a", "clip.mp4", 125000, 2048);
        // The metadata is keyed on the exact path the store returned, so width and height come
        // back only if the app reads that path.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        VideoListActivity activity = openFirstFolder();
        String name = new File(path).getName();

        pickFromSheet(activity, 0, R.id.bottom_properties);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String title = text(dialog, R.id.dialog_title);
        // The title must start with the base name and be a prefix of the full name, so it may show
        // the name with or without its extension.
        assertTrue(title.startsWith(name.replace(".mp4", "")) && name.startsWith(title));
        assertEquals(name, text(dialog, R.id.file_name));
        assertEquals(path, text(dialog, R.id.file_location));
        // The size is compared with the app's own formatting of 2048 bytes, so the check doesn't
        // depend on units or rounding.
        assertEquals(FormatUtils.formatSize(2048), text(dialog, R.id.file_size));
        String resolution = text(dialog, R.id.file_resolution);
        // Only the two ends are fixed, which leaves the separator between width and height open;
        // on failure the message shows the actual text.
        assertTrue(resolution, resolution.startsWith("1920") && resolution.endsWith("1080"));
    }

    @Test
    public void sharesTheVideoAndTheAppAndRatesTheApp() throws Exception {
        String path = MediaStoreRows.addVideo(resolver, "a", "clip.mp4", 1000, 10);
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        FolderListActivity folders = FolderListActivityTest.open();
        press(folders.findViewById(R.id.PhoneVideoList), 0, 50);
        // The folder list is kept in a variable here because its menu is used later to share the
        // app.
        VideoListActivity activity = start(shadowOf(folders).getNextStartedActivity());

        pickFromSheet(activity, 0, R.id.bottom_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent under EXTRA_INTENT.
        Intent video = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        // The path goes in under a hidden key that the stand-in makes "" like the text's key, so
        // the text (which starts with the file name) overwrites it: look for the name.
        assertTrue(extraValues(video).toString(), anyContains(extraValues(video), new File(path).getName()));

        // The app-sharing item is on the folder list's menu, which can still be used after the
        // video list was started from it.
        shadowOf(folders).clickMenuItem(R.id.action_share);
        chooser = shadowOf(folders).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The body with the app name and package name is overwritten by the next extra, whose
        // hidden key the stand-in also makes "": only the inner intent itself can be checked.
        assertNotNull(chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class));

        shadowOf(activity).clickMenuItem(R.id.action_rate_us);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        // Only the end of the rate intent's data is checked: it must end with this app's package
        // name.
        assertTrue(rate.getDataString().endsWith(packageName));
    }
}
