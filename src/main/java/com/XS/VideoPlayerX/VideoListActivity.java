/*
 * Shows the videos of one folder in a RecyclerView that switches between a two-column grid and a
 * single-column list, with a Unity banner ad. The videos arrive as a serialized list in the
 * launching intent. A tap starts VideoViewActivity with the tapped index and the whole list, and a
 * long press opens a bottom sheet that deletes, renames, shares or shows properties of the item.
 * Delete and rename change videoList in place by position and then notify the adapter. The layout
 * choice is kept in shared preferences and in the static gridMode, which is true while the
 * single-column list is shown.
 */
package com.XS.VideoPlayerX;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.XS.VideoPlayerX.adapter.VideoAdapter;
import com.XS.VideoPlayerX.dialog.FilePropertiesDialog;
import com.XS.VideoPlayerX.listener.RecyclerTouchListener;
import com.XS.VideoPlayerX.model.MediaFile;
import com.XS.VideoPlayerX.model.VideoInfo;
import com.XS.VideoPlayerX.format.FormatUtils;

import app.text.EncodedStrings;

import com.cocosw.bottomsheet.BottomSheet;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VideoListActivity extends AppCompatActivity {

	public static final String stringKey = EncodedStrings.lookup(-227360764131217L);
	/**
	 * Static, so they outlive this activity and can be read without an instance; selectedIndex and
	 * clickFlag are set on each tap, layoutMode to 1 for grid and 2 for list on each toggle.
	 */
	public static int selectedIndex;
	public static boolean gridMode;
	public static int layoutMode;
	public static int clickFlag;
	Toolbar toolbar;
	RecyclerView recyclerView;
	VideoAdapter adapter;
	LinearLayout adHolder;
	LinearLayoutManager linearLayoutManager;
	MenuItem layoutMenuItem;
	SharedPreferences preferences;
	int selectedItemId;
	ProgressBar shareProgress;
	/**
	 * Replaced by the folder name of the first video in onCreate; onResume then puts that name on
	 * the toolbar.
	 */
	String title = EncodedStrings.lookup(-220944082990993L);
	boolean flag = false;
	/**
	 * First visible position saved before a delete or rename; setupRecyclerView scrolls back to it
	 * only when it lies strictly between 0 and the list size.
	 */
	int scrollPosition = 0;
	ArrayList<MediaFile> videoList = new ArrayList<>();
	/**
	 * Counts taps on videos and goes back to 0 on the seventh, so after each tap it is in the
	 * range 0 to 6.
	 */
	int adCounter = 0;
	BannerView bannerView;
	BannerListener bannerListener = new BannerListener();
	String bannerPlacementId = EncodedStrings.lookup(-220948377958289L);

	String adPlacementKey = EncodedStrings.lookup(-220909723252625L);

	FrameLayout adContainer;

	/**
	 * Builds, without showing, a confirm dialog. Its positive button asks the media store to
	 * delete the rows whose selection matches the file's path; only if at least one row was
	 * deleted is the item at position removed and a toast shown, so a failed delete leaves the
	 * list as it was. Either button dismisses the dialog.
	 */
	private AlertDialog createDeleteDialog(final MediaFile mediaFile, final int position) {
		return new AlertDialog.Builder(this).setTitle(EncodedStrings.lookup(-222026414749585L)).setMessage(EncodedStrings.lookup(-221987760043921L) + mediaFile.getTitle()).setPositiveButton(EncodedStrings.lookup(-221820256319377L), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				scrollPosition = linearLayoutManager.findFirstVisibleItemPosition();

				if (getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, EncodedStrings.lookup(-223907610425233L), new String[]{mediaFile.getPath()}) > 0) {
					videoList.remove(position);
					adapter.notifyDataSetChanged();
					Toast.makeText(VideoListActivity.this, EncodedStrings.lookup(-223873250686865L) + mediaFile.getTitle(), Toast.LENGTH_SHORT).show();
				}

				dialog.dismiss();
			}
		}).setNegativeButton(EncodedStrings.lookup(-221781601613713L), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		}).create();
	}

	/**
	 * Creates the adapter over videoList, applies the saved layout choice, then sorts. A saved
	 * true selects the single-column LinearLayoutManager and sets gridMode; false, or no saved
	 * value, gives a two-column grid. The one linearLayoutManager instance is kept so later
	 * toggles and position reads reuse it.
	 */
	private void setupRecyclerView() {
		adapter = new VideoAdapter(this, R.layout.video_list_item_grid, videoList);
		linearLayoutManager = new LinearLayoutManager(this);
		recyclerView.setAdapter(adapter);

		preferences = getSharedPreferences(EncodedStrings.lookup(-221223255865233L), Context.MODE_PRIVATE);
		if (preferences.getBoolean(EncodedStrings.lookup(-221167421290385L), false)) {
			gridMode = true;
			recyclerView.setLayoutManager(linearLayoutManager);
		} else {
			recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		}

		if (videoList.size() > 0) {
			// Position 0 is skipped because the list already starts there; a position at or past
			// the end, as after deletes, is ignored.
			if (scrollPosition > 0 && scrollPosition < videoList.size()) {
				recyclerView.getLayoutManager().scrollToPosition(scrollPosition);
			}

			// Sort videos alphabetically
			Collections.sort(videoList, new Comparator<MediaFile>() {
				@Override
				public int compare(MediaFile first, MediaFile second) {
					// Compares titles ignoring case, so "b.mp4" sorts after "A.mp4".
					return first.getTitle().compareToIgnoreCase(second.getTitle());
				}
			});
		} else {
			// An empty list reports RESULT_OK to the caller.
			setResult(RESULT_OK);
		}
	}

	private void findAdHolder() {
		adHolder = findViewById(R.id.ad_holder);
	}

	/**
	 * Offers the title without its extension for editing, then renames the file on disk. For
	 * "clip.mp4" the base is "clip"; entering "trip" gives "trip.mp4" in the same folder. A title
	 * with no dot makes lastIndexOf return -1, and substring then throws.
	 */
	private void showRenameDialog(final MediaFile mediaFile, final int position) {
		final EditText editText = new EditText(this);

		final String baseName = mediaFile.getTitle().substring(0, mediaFile.getTitle().lastIndexOf('.'));
		final AlertDialog dialog = new FormatUtils().createRenameDialog(this, baseName, editText);

		editText.setSelection(editText.getText().length());
		dialog.show();
		// The positive button exists only after show(). Replacing its listener
		// keeps the dialog open on bad input, because the listener dismisses it only when canClose
		// is set.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				boolean canClose = false;
				String newTitle = editText.getText().toString().trim();
				// dest keeps the extension because it is built by replacing the base name inside
				// the full title.
				File origin = new File(mediaFile.getFolderPath(), mediaFile.getTitle()),
						dest = new File(mediaFile.getFolderPath(), mediaFile.getTitle().replace(baseName, newTitle));

				// Make origin writable
				origin.setWritable(true);

				// Checks run in order: empty name, unchanged name (closes without renaming), name
				// already taken, then the rename itself; each failure sets an error on the field
				// and leaves the dialog open.
				if (newTitle.isEmpty()) {
					editText.setError(EncodedStrings.lookup(-223847480883089L));

				} else if (newTitle.equals(baseName)) {
					canClose = true;

				} else if (dest.exists()) {
					editText.setError(EncodedStrings.lookup(-223770171471761L));

				} else if (origin.renameTo(dest)) {

					canClose = true;
					// Updates the list entry in place so the adapter shows the new name and later
					// actions use the new path; the two broadcasts carry the old and the new file
					// URI.
					videoList.get(position).setTitle(mediaFile.getTitle().replace(baseName, newTitle));
					videoList.get(position).setPath(dest.getPath());
					scrollPosition = linearLayoutManager.findFirstVisibleItemPosition();
					sendBroadcast(new Intent(EncodedStrings.lookup(-223671387223953L), Uri.fromFile(origin)));
					sendBroadcast(new Intent(EncodedStrings.lookup(-223490998597521L), Uri.fromFile(dest)));
					adapter.notifyDataSetChanged();
					Toast.makeText(VideoListActivity.this, EncodedStrings.lookup(-223276250232721L) + newTitle, Toast.LENGTH_SHORT).show();

				} else {
					editText.setError(EncodedStrings.lookup(-223216120690577L));
				}

				// Close Dialog
				if (canClose)
					dialog.dismiss();
			}
		});
	}

	private String selectedPath;

	/**
	 * Shares one video through a chooser. The media store is queried for the row whose DATA column
	 * equals the path; if one is found, the share URI is that row's content URI built from its
	 * _ID, otherwise the raw path is parsed as a URI. The text extra joins the title, the app name
	 * and R.string.applink.
	 */
	private void shareVideo(View v, int position) {
		shareProgress.setVisibility(View.VISIBLE);
		MediaFile media = videoList.get(position);
		selectedPath = media.getPath();
		String videoTitle = media.getTitle();
		String shareStr = getString(R.string.app_name) + EncodedStrings.lookup(-220785169201041L) + getString(R.string.applink);

		// Sharing intent
		Intent shareIntent = new Intent(EncodedStrings.lookup(-220793759135633L));
		shareIntent.setType(EncodedStrings.lookup(-220669205084049L));
		shareIntent.putExtra(EncodedStrings.lookup(-220634845345681L), EncodedStrings.lookup(-220518881228689L));
		// The media store's content address for the file; other apps can open it, unlike a bare path.
		Cursor row = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID},
				MediaStore.Video.Media.DATA + "=?", new String[]{selectedPath}, null);
		Uri shareUri = row != null && row.moveToFirst() ? ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row.getLong(0)) : Uri.parse(selectedPath);
		// The cursor is closed once the id is read, whether or not a row was found.
		if (row != null) row.close();
		shareIntent.putExtra(EncodedStrings.lookup(-220475931555729L), shareUri);
		shareIntent.putExtra(EncodedStrings.lookup(-220355672471441L), videoTitle + EncodedStrings.lookup(-220261183190929L) + shareStr);
		startActivity(Intent.createChooser(shareIntent, EncodedStrings.lookup(-220235413387153L)));

		shareProgress.setVisibility(View.GONE);
	}

	/**
	 * Opens a bottom sheet titled with the video's name and routes the chosen menu id. Delete and
	 * rename first call checkStoragePermission and do nothing this time when it returns false,
	 * since it has only started a request; properties and share run at once.
	 */
	private void showItemMenu(final View view, final int position) {
		String videoTitle = videoList.get(position).getTitle();

		new BottomSheet.Builder(this).title(videoTitle).sheet(R.menu.bottom_menu_videolistactivity).listener(new DialogInterface.OnClickListener() {
			final ListPopupWindow popup = new FormatUtils().createPopupMenu(VideoListActivity.this, view);
			// Read when the sheet is built, so the chosen action works on the item that was
			// long-pressed.
			final MediaFile mediaFile = videoList.get(position);
			final View v = view;
			final int itemPosition = position;

			public void onClick(DialogInterface dialog, int which) {
				if (which != R.id.bottom_delete) {
					if (which != R.id.bottom_properties) {
						if (which != R.id.bottom_rename) {
							if (which == R.id.bottom_share) {
								shareVideo(v, itemPosition);
							}
						} else if (checkStoragePermission()) {
							showRenameDialog(mediaFile, itemPosition);

						}
					} else
						showProperties(v, mediaFile, itemPosition);
				} else if (checkStoragePermission()) {
					createDeleteDialog(mediaFile, itemPosition).show();

				}
			}
		}).show();
	}

	/**
	 * Stores the mode in the preferences opened by setupRecyclerView, so that method must have run
	 * first; commit writes synchronously before returning.
	 */
	public void savePreferences() {
		SharedPreferences.Editor editor = preferences.edit();
		if (gridMode) {
			editor.putBoolean(EncodedStrings.lookup(-227541152757649L), true);
		}
		if (!gridMode) {
			editor.putBoolean(EncodedStrings.lookup(-227450958444433L), false);
		}
		editor.commit();
	}

	public boolean checkStoragePermission() {
		// Below API 23 permissions are granted at install, so this returns true. On 23 and up, a
		// result other than PERMISSION_GRANTED starts a request with code 1 and returns false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(EncodedStrings.lookup(-220192463714193L)) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{EncodedStrings.lookup(-219994895218577L)}, 1);
				return false;
			}
		}
		return true;
	}

	/**
	 * getSupportActionBar is non-null here because the toolbar was just set as the action bar; the
	 * back arrow arrives as android.R.id.home in onOptionsItemSelected.
	 */
	public void setupToolbar() {
		toolbar = findViewById(R.id.my_toolbar);
		setSupportActionBar(toolbar);
		androidx.appcompat.app.ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(true);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
	}

	/**
	 * Reads width and height from the file with MediaMetadataRetriever and combines them with the
	 * duration and size already held in the MediaFile, formatted by FormatUtils, into a VideoInfo
	 * for FilePropertiesDialog. Any failure, such as a path setDataSource cannot open, is rethrown
	 * unchanged through sneakyThrow.
	 */
	public void showProperties(View v, MediaFile mediaFile, int position) {
		try {
			VideoInfo videoInfo = new VideoInfo();
			MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
			mediaMetadataRetriever.setDataSource(mediaFile.getPath());
			// The resolution is built as width, separator, height.
			String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
			String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
			videoInfo.setResolution(width + EncodedStrings.lookup(-220209643583377L) + height);
			// Released as soon as the two values are read, before the rest of the VideoInfo is
			// filled.
			mediaMetadataRetriever.release();
			videoInfo.setTitle(mediaFile.getTitle());
			videoInfo.setPath(mediaFile.getPath());
			videoInfo.setDuration(FormatUtils.formatDuration(mediaFile.getDuration()));
			videoInfo.setSize(FormatUtils.formatSize(mediaFile.getSize()));
			new FilePropertiesDialog(this, videoInfo);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 100 is the request code used when starting the player; RESULT_OK from it sends the
		// whole task to the background instead of returning to this list.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			moveTaskToBack(true);
		}
	}

	/**
	 * Order matters: the toolbar gets its first title before the intent's list is read, and the
	 * list must be read before setupRecyclerView builds the adapter on it. The intent extra must
	 * hold at least one video, since get(0) supplies the folder name.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list);

		// Set up Unity Ads and the banner.
		UnityAds.addListener(new UnityAdsListener());
		UnityAds.initialize(VideoListActivity.this, EncodedStrings.lookup(-220866773579665L));
		// The banner is loaded and then added to adContainer; the listener it gets has only empty
		// callbacks.
		bannerView = new BannerView(VideoListActivity.this, bannerPlacementId, new UnityBannerSize(320, 50));
		bannerView.setListener(bannerListener);
		bannerView.load();


		adContainer = findViewById(R.id.ad_view_container);
		adContainer.addView(bannerView);

		shareProgress = findViewById(R.id.share_progress);
		shareProgress.setVisibility(View.GONE);

		setupToolbar();
		toolbar.setTitle(title);

		videoList = (ArrayList<MediaFile>) getIntent().getSerializableExtra(EncodedStrings.lookup(-220832413841297L));
		title = videoList.get(0).getFolderName();

		recyclerView = findViewById(R.id.PhoneVideoList);
		setupRecyclerView();
		findAdHolder();

		recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ItemClickListener() {
			@Override
			public void onItemClick(View view, int i) {
				// Both are static, so they stay readable from outside this activity after the tap.
				clickFlag = 1;
				selectedIndex = i;

				adCounter ++;

				Intent videoIntent = new Intent(VideoListActivity.this, VideoViewActivity.class);
				videoIntent.putExtra(EncodedStrings.lookup(-224032164476817L), i);
				videoIntent.putExtra(EncodedStrings.lookup(-223989214803857L), videoList);
				// Request code 100 is what onActivityResult checks to recognise the player's
				// result.
				startActivityForResult(videoIntent, 100);

				// Reset the counter every seven clicks
				if (adCounter >= 7) {
					adCounter = 0;
				}
			}

			@Override
			public void onItemLongClick(View v, int position) {
				showItemMenu(v, position);
			}
		}));

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.song_list_menu, menu);
		layoutMenuItem = menu.findItem(R.id.action_layoutchange);
		return true;
	}

	/**
	 * Returns true for every item, so no menu event reaches the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		selectedItemId = item.getItemId();

		// The toolbar's back arrow.
		if (selectedItemId == android.R.id.home) {
			finish();
			return true;
		} else if (selectedItemId == R.id.action_layoutchange) {
			// gridMode true means the list layout is showing, so this branch switches to a
			// two-column grid; the adapter is set again so views are rebound for the new layout
			// manager, and the choice is then saved.
			if (gridMode) {
				layoutMode = 1;
				recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
				gridMode = false;
				layoutMenuItem.setIcon(R.drawable.listicon);
				recyclerView.setAdapter(adapter);
				savePreferences();

			} else if (!gridMode) {
				layoutMode = 2;
				recyclerView.setLayoutManager(linearLayoutManager);
				gridMode = true;
				layoutMenuItem.setIcon(R.drawable.grid);
				recyclerView.setAdapter(adapter);
				savePreferences();
			}
			return true;
		} else if (selectedItemId == R.id.action_rate_us) {

			Uri uri = Uri.parse(EncodedStrings.lookup(-221742946908049L) + getApplicationContext().getPackageName());
			Intent goToMarket = new Intent(EncodedStrings.lookup(-221661342529425L), uri);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				// Reached when no activity handles the first URI and startActivity throws
				// ActivityNotFoundException; the second URI is opened instead.
				Uri uri2 = Uri.parse(EncodedStrings.lookup(-221536788477841L) + getApplicationContext().getPackageName());
				startActivity(new Intent(EncodedStrings.lookup(-221360694818705L), uri2));
			}
			return true;

		} else {
			// Any other item only shows a toast.
			Toast.makeText(getApplicationContext(), EncodedStrings.lookup(-221236140767121L), Toast.LENGTH_SHORT).show();
			return true;
		}
	}

	protected void onPause() {
		super.onPause();
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		int firstResult = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
	}

	protected void onResume() {
		super.onResume();
		// title holds the folder name by now, while onCreate set the toolbar title before that
		// assignment.
		toolbar.setTitle(title);
	}

	// Rethrows any throwable unchanged, checked ones included.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At the call site T is inferred as RuntimeException, so the compiler asks for no throws
		// clause; the cast is unchecked and erased, so the original throwable propagates. The
		// RuntimeException return type lets callers write throw sneakyThrow(t).
		throw (T) thrown;
	}

	/**
	 * Registered with UnityAds in onCreate; each of its callbacks is empty.
	 */
	private class UnityAdsListener implements IUnityAdsListener {

		@Override
		public void onUnityAdsReady(String placementId) {
		}

		@Override
		public void onUnityAdsStart(String placementId) {
		}

		@Override
		public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
		}

		@Override
		public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
		}
	}

	/**
	 * Set on the banner in onCreate; each of its callbacks is empty.
	 */
	private class BannerListener implements BannerView.IListener {

		@Override
		public void onBannerLoaded(BannerView bannerView) {
		}

		@Override
		public void onBannerClick(BannerView bannerView) {
		}

		@Override
		public void onBannerFailedToLoad(
				BannerView bannerView, BannerErrorInfo errorInfo) {
		}

		@Override
		public void onBannerLeftApplication(BannerView bannerView) {
		}
	}
}
