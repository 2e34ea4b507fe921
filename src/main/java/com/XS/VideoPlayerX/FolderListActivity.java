package com.XS.VideoPlayerX;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.XS.VideoPlayerX.adapter.FolderAdapter;
import com.XS.VideoPlayerX.dialog.FolderPropertiesDialog;
import com.XS.VideoPlayerX.history.ShareHelper;
import com.XS.VideoPlayerX.listener.RecyclerTouchListener;
import com.XS.VideoPlayerX.model.Folder;
import com.XS.VideoPlayerX.model.MediaFile;

import app.text.EncodedStrings;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Lists the folders that hold videos in the device's media store. A tap opens a folder's videos,
 * a long press its properties.
 */
public class FolderListActivity extends AppCompatActivity {

	/**
	 * Static like VideoListActivity's flags: FolderAdapter reads the layout and the noun from them,
	 * and VideoSearchResultsActivity searches videoGroups, one list per folder.
	 */
	public static boolean listMode = true;
	public static boolean showingVideos;
	public static ArrayList<ArrayList<MediaFile>> videoGroups = new ArrayList<>();
	Toolbar toolbar;
	RecyclerView recyclerView;
	FolderAdapter adapter;
	MenuItem layoutMenuItem;
	ArrayList<Folder> folders = new ArrayList<>();

	// Groups the media store's videos by the folder that holds them, in the order first met.
	private void loadVideos() {
		LinkedHashMap<String, ArrayList<MediaFile>> groups = new LinkedHashMap<>();
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE},
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				File file = new File(cursor.getString(0));
				File folder = file.getParentFile();
				MediaFile mediaFile = new MediaFile();
				mediaFile.setPath(file.getPath());
				mediaFile.setTitle(file.getName());
				mediaFile.setDuration(cursor.getInt(1));
				mediaFile.setSize(cursor.getLong(2));
				mediaFile.setFolderName(folder.getName());
				mediaFile.setFolderPath(folder.getPath());
				if (!groups.containsKey(folder.getPath())) {
					groups.put(folder.getPath(), new ArrayList<MediaFile>());
				}
				groups.get(folder.getPath()).add(mediaFile);
			}
			cursor.close();
		}

		videoGroups = new ArrayList<>(groups.values());
		folders.clear();
		for (ArrayList<MediaFile> group : videoGroups) {
			Folder folder = new Folder();
			folder.setName(group.get(0).getFolderName());
			folder.setPath(group.get(0).getFolderPath());
			folder.setFileCount(group.size());
			for (MediaFile mediaFile : group) {
				folder.setSize(folder.getSize() + mediaFile.getSize());
				folder.setDuration(folder.getDuration() + mediaFile.getDuration());
			}
			folders.add(folder);
		}
	}

	private void setLayoutManager() {
		if (listMode) {
			recyclerView.setLayoutManager(new LinearLayoutManager(this));
		} else {
			recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_folder_list);
		toolbar = findViewById(R.id.my_toolbar);
		setSupportActionBar(toolbar);

		showingVideos = true;
		loadVideos();

		recyclerView = findViewById(R.id.PhoneVideoList);
		adapter = new FolderAdapter(this, R.layout.folder_list_item, folders, null, videoGroups);
		setLayoutManager();
		recyclerView.setAdapter(adapter);

		recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Intent intent = new Intent(FolderListActivity.this, VideoListActivity.class);
				intent.putExtra(EncodedStrings.lookup(-220832413841297L), videoGroups.get(position));
				startActivity(intent);
			}

			@Override
			public void onItemLongClick(View view, int position) {
				new FolderPropertiesDialog(FolderListActivity.this, folders.get(position));
			}
		}));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.folder_list_menu, menu);
		layoutMenuItem = menu.findItem(R.id.action_layoutchange);
		// The icon names the layout that a tap switches to.
		layoutMenuItem.setIcon(listMode ? R.drawable.grid : R.drawable.listicon);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_search) {
			startActivity(new Intent(this, VideoSearchResultsActivity.class));
			return true;
		} else if (id == R.id.action_layoutchange) {
			// The adapter is attached again so that its items are inflated in the new layout.
			listMode = !listMode;
			setLayoutManager();
			recyclerView.setAdapter(adapter);
			layoutMenuItem.setIcon(listMode ? R.drawable.grid : R.drawable.listicon);
			return true;
		} else if (id == R.id.action_share) {
			ShareHelper.shareApp(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
