/*
 * Robolectric test of the search screen, opened from the folder list's search menu item. Queries
 * are typed into its SearchView, the result list and the empty message are checked after each one,
 * and a tapped result is followed to the player intent.
 */
package com.XS.VideoPlayerX;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.XS.VideoPlayerX.model.MediaFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.text.EncodedStrings;

@RunWith(RobolectricTestRunner.class)
public class VideoSearchResultsActivityTest {

    @Test
    public void findsTitlesAcrossFoldersAndOpensTheFolderOfTheTappedOne() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        MediaStoreRows.addVideo(resolver, "a", "One.mp4", 1000, 10);
        MediaStoreRows.addVideo(resolver, "a", "two.mp4", 1000, 10);
        MediaStoreRows.addVideo(resolver, "b", "alone.mp4", 1000, 10);
        FolderListActivity folders = FolderListActivityTest.open();
        shadowOf(folders).clickMenuItem(R.id.action_search);
        Intent intent = shadowOf(folders).getNextStartedActivity();
        VideoSearchResultsActivity activity = Robolectric.buildActivity(VideoSearchResultsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ListView results = activity.findViewById(R.id.PhoneVideoList);
        View empty = activity.findViewById(R.id.empty_message);

        // setQuery with false changes the text without submitting it, and the count is read at
        // once. Matching ignores case and spans folders: ONE finds One.mp4 in a and alone.mp4 in
        // b, because alone contains one, which gives 2.
        activity.searchView.setQuery("ONE", false);
        assertEquals(2, results.getAdapter().getCount());
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());

        // A blank query hides both the list and the empty message, so whitespace counts as no
        // search, not as a search with no results.
        activity.searchView.setQuery("  ", false);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());

        // Only a real query with no match shows the empty message.
        activity.searchView.setQuery("zzz", false);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());

        activity.searchView.setQuery("alone", false);
        // Position 0 is the single result, alone.mp4.
        results.performItemClick(null, 0, 0);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), player.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<MediaFile> list = (ArrayList<MediaFile>) player.getSerializableExtra(EncodedStrings.lookup(-227261979883409L));
        // The player gets the videos of the tapped video's folder, not the search results: folder
        // b holds only alone.mp4, so the list has one file and its folder name is b.
        assertEquals(1, list.size());
        assertEquals("b", list.get(0).getFolderName());
    }
}
