/*
 * Searches video titles across all folders as the user types. The folders come from the static
 * FolderListActivity.videoGroups, a list of per-folder video lists. Each match gets its folder
 * index stored with setHeight and its index within that folder with setWidth, on the MediaFile
 * objects shared with that grouping, and a tap uses those values to start VideoViewActivity with
 * the right folder list and position. results is cleared and refilled on every change, and the
 * adapter, built on the first match, is notified. Collapsing the search field finishes the
 * activity.
 */
package com.XS.VideoPlayerX;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.core.view.MenuItemCompat;

import app.text.EncodedStrings;

import com.XS.VideoPlayerX.adapter.VideoGridAdapter;
import com.XS.VideoPlayerX.model.MediaFile;

import java.util.ArrayList;

public class VideoSearchResultsActivity extends AppCompatActivity {
	Toolbar toolbar;
	LinearLayoutManager layoutManager;
	SearchView searchView;
	ArrayList<MediaFile> results = new ArrayList<>();
	ArrayList<ArrayList<MediaFile>> folderVideos = new ArrayList<>();
	VideoGridAdapter resultsAdapter = null;
	ListView resultsList;
	TextView emptyMessage;

	/**
	 * Takes the grouping from FolderListActivity's static field, so that field must be filled
	 * before this screen opens; onNewIntent reads it again.
	 */
	private void loadFolderVideos(Intent intent) {
		folderVideos = FolderListActivity.videoGroups;
	}

	private void filterVideos(String query) {
		results.clear();

		String queryString = query.trim();

		// A blank or whitespace-only query shows neither the results list nor the empty message.
		if(queryString.isEmpty()) {

			if (resultsAdapter != null) {
				resultsAdapter.notifyDataSetChanged();
			}

			emptyMessage.setVisibility(View.GONE);
			resultsList.setVisibility(View.GONE);

		} else {

			for(int i = 0; i < folderVideos.size(); i ++) {

				for(int j = 0; j < folderVideos.get(i).size(); j ++) {
					String videoTitle = folderVideos.get(i).get(j).getTitle();

					// Case-insensitive substring match: the query " cat " is trimmed to "cat" and
					// matches "Black Cat.mp4".
					if(videoTitle.toLowerCase().contains(queryString.toLowerCase())) {
						// Height and width are reused as the folder index and the index within
						// that folder; a match at folder 2, item 5 later starts the player with
						// folder 2's list at index 5.
						folderVideos.get(i).get(j).setHeight(i);
						folderVideos.get(i).get(j).setWidth(j);
						results.add(folderVideos.get(i).get(j));
					}
				}
			}

			if (results.size() > 0) {

				// The adapter and its click listener are created only once, on the first query
				// with a match; later queries only notify it.
				if(resultsAdapter == null) {
					resultsAdapter = new VideoGridAdapter(this,
							R.layout.video_list_item, results);
					resultsList.setAdapter(resultsAdapter);
					resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
							Intent videoIntent = new Intent(VideoSearchResultsActivity.this, VideoViewActivity.class);
							videoIntent.putExtra(EncodedStrings.lookup(-227339289294737L), results.get(i).getWidth());
							videoIntent.putExtra(EncodedStrings.lookup(-227261979883409L), folderVideos.get(results.get(i).getHeight()));
							startActivityForResult(videoIntent, 100);
						}
					});
				} else {
					resultsAdapter.notifyDataSetChanged();
				}

				resultsList.setVisibility(View.VISIBLE);
				emptyMessage.setVisibility(View.GONE);

			} else {

				// With no match the empty message shows; notifying the adapter drops rows left
				// from the previous query.
				if (resultsAdapter != null) {
					resultsAdapter.notifyDataSetChanged();
				}

				resultsList.setVisibility(View.GONE);
				emptyMessage.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setupToolbar() {
		toolbar =  findViewById(R.id.my_toolbar);
		setSupportActionBar(toolbar);
		androidx.appcompat.app.ActionBar ab = getSupportActionBar();

		ab.setDisplayShowHomeEnabled(true);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
		ab.setDisplayShowTitleEnabled(false);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_results);

		layoutManager = new LinearLayoutManager(this);
		resultsList = findViewById(R.id.PhoneVideoList);
		emptyMessage = findViewById(R.id.empty_message);

		loadFolderVideos(getIntent());
		setupToolbar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.search_menu, menu);

		MenuItem searchItem = menu.findItem(R.id.action_search);
		// Expanding and focusing the search field as the menu is built lets the user type at once.
		searchItem.expandActionView();
		searchView = (SearchView) searchItem.getActionView();
		searchView.setFocusable(true);
		searchView.setIconified(false);
		searchView.requestFocusFromTouch();
		searchView.setActivated(true);
		searchView.setQueryHint(EncodedStrings.lookup(-227214735243153L));

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String newText) {
				filterVideos(newText);
				// Returning false leaves SearchView's default handling in place.
				return false;
			}

			@Override
			public boolean onQueryTextSubmit(String s) {
				return false;
			}
		});

		MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {

			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				// Collapsing the field, for example with the back arrow, closes the whole screen.
				finish();
				return false;
			}

			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {

				return false;
			}
		});

		//change text color
		EditText searchEditText = searchView.findViewById(R.id.search_src_text);
		searchEditText.setTextColor(getResources().getColor(R.color.menutop_button));
		searchEditText.setHintTextColor(getResources().getColor(R.color.lightGrey));

		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadFolderVideos(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Only shows a toast; the search itself runs through the query listener.
		if (id == R.id.action_search) {
			Toast.makeText(getApplicationContext(), EncodedStrings.lookup(-227176080537489L),
					Toast.LENGTH_SHORT).show();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
