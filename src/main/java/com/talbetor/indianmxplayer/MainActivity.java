/*
 * Lists the device's videos grouped by folder, searches them, and opens a player for a video that
 * a VIEW intent hands to the app. onCreate checks the storage permissions and runs LoadVideosTask,
 * whose result reaches showFolders on the main thread. showFolders groups the videos into folders,
 * fills the list, handles the incoming intent and only then attaches the search listeners.
 * Separately, queryVideos reads MediaStore into allVideos, which the search shows in place of the
 * folder list while the query is non-empty. The static videos and folders hold the last loaded
 * results.
 */
package com.talbetor.indianmxplayer;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talbetor.indianmxplayer.adapters.FolderAdapter;
import com.talbetor.indianmxplayer.adapters.FolderItem;
import com.talbetor.indianmxplayer.adapters.VideoAdapter;
import com.talbetor.indianmxplayer.adapters.VideoItem;
import com.talbetor.indianmxplayer.adapters.VideoLoader;
import com.talbetor.indianmxplayer.fragments.FoldersFragment;
import com.talbetor.indianmxplayer.ui.SpaceItemDecoration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;

public class MainActivity extends AppCompatActivity {
    /**
     * Both are requested together with request code 1; onRequestPermissionsResult looks only at
     * the first result, which is the read permission.
     */
    private static String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public static ArrayList<FolderItem> folders;
    public static ArrayList<VideoItem> videos;
    /**
     * A flat list read from MediaStore and rebuilt by each queryVideos call; only the search
     * adapter reads it.
     */
    ArrayList<VideoItem> allVideos = new ArrayList<>();
    private FolderAdapter folderAdapter;
    RecyclerView recyclerView;
    SearchView searchView;
    VideoAdapter searchAdapter;
    SwipeRefreshLayout swipeRefresh;
    TextView title;

    class SearchClickListener implements View.OnClickListener {

        public void onClick(View v) {
            MainActivity.this.title.setVisibility(View.GONE);
        }
    }

    class SearchCloseListener implements SearchView.OnCloseListener {

        public boolean onClose() {
            MainActivity.this.title.setVisibility(View.VISIBLE);
            MainActivity.this.folderAdapter.filterFolders("");
            // Closing the search puts a fresh FolderAdapter over the static folders back in a
            // one-column grid, replacing any video adapter the search had set.
            MainActivity.this.recyclerView = (RecyclerView) MainActivity.this.findViewById(R.id.rvList);
            MainActivity.this.folderAdapter = new FolderAdapter(MainActivity.this, MainActivity.folders);
            MainActivity.this.recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 1));
            MainActivity.this.recyclerView.setAdapter(MainActivity.this.folderAdapter);
            return false;
        }
    }

    class SearchQueryListener implements SearchView.OnQueryTextListener {

        public boolean onQueryTextSubmit(String s) {
            return false;
        }

        public boolean onQueryTextChange(String s) {
            MainActivity.this.title.setVisibility(View.GONE);
            // Each text change re-queries MediaStore on this thread before filtering, so the
            // results follow the current contents of the store.
            MainActivity.this.queryVideos();
            if (s.length() != 0) {
                MainActivity.this.recyclerView = (RecyclerView) MainActivity.this.findViewById(R.id.rvList);
                // The search adapter gets position 0 and the whole allVideos list, and
                // filterVideos then narrows it to the typed text.
                MainActivity.this.searchAdapter = new VideoAdapter(MainActivity.this, MainActivity.this.allVideos, 0);
                MainActivity.this.recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                MainActivity.this.recyclerView.setAdapter(MainActivity.this.searchAdapter);
                MainActivity.this.searchAdapter.filterVideos(s);
            } else {
                // Clearing the text rebuilds the folder view the same way closing does, but the
                // search stays open.
                MainActivity.this.folderAdapter.filterFolders("");
                MainActivity.this.recyclerView = (RecyclerView) MainActivity.this.findViewById(R.id.rvList);
                MainActivity.this.folderAdapter = new FolderAdapter(MainActivity.this, MainActivity.folders);
                MainActivity.this.recyclerView.setLayoutManager(new GridLayoutManager(MainActivity.this, 1));
                MainActivity.this.recyclerView.setAdapter(MainActivity.this.folderAdapter);
            }
            return false;
        }
    }

    class SingleSpanLookup extends GridLayoutManager.SpanSizeLookup {

        public int getSpanSize(int position) {
            // With the span count of 1 set in showFolders, every item fills a whole row.
            return 1;
        }
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // A refresh re-reads only allVideos, and queryVideos stops the spinner on every exit
            // path; the folder list stays as LoadVideosTask built it.
            MainActivity.this.queryVideos();
        }
    }

    public void queryVideos() {
        // A new list replaces the old one up front, so a failure partway through leaves the search
        // only the rows read before it.
        this.allVideos = new ArrayList<>();
        Cursor cursor = null;
        try{
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                // The do-while reads the first row before it tests moveToNext. For an empty cursor
                // moveToFirst fails and the first getString throws, so the catch stops the spinner
                // and allVideos stays empty.
                cursor.moveToFirst();
                // getColumnIndex returns -1 for an absent column; getString then throws, which
                // also ends in the catch.
                int titleColumn = cursor.getColumnIndex("title");
                int durationColumn = cursor.getColumnIndex("duration");
                int idColumn = cursor.getColumnIndex("_id");
                int pathColumn = cursor.getColumnIndex("_data");
                do {
                    String title = cursor.getString(titleColumn);
                    String duration = cursor.getString(durationColumn);
                    String id = cursor.getString(idColumn);
                    String path = cursor.getString(pathColumn);
                    VideoItem video = new VideoItem();
                    video.setDuration(duration);
                    video.setTitle(title);
                    video.setId(id);
                    video.setPath(path);
                    this.allVideos.add(video);
                } while (cursor.moveToNext());
                this.swipeRefresh.setRefreshing(false);
            } else {
                this.swipeRefresh.setRefreshing(false);
                Toast.makeText(getApplicationContext(), "Video Not Found", Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            this.swipeRefresh.setRefreshing(false);
        }finally {
            if (cursor != null) {
                // The finally closes the cursor after success, an empty result or an exception
                // alike.
                cursor.close();
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // swipeRefresh has to be found before queryVideos runs, because queryVideos calls
        // setRefreshing on it.
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        queryVideos();
        int writePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int readPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        // Both must be granted to load at once; otherwise checkPermissions decides whether to
        // request them.
        if (writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED) {
            // The task's result is posted to the main thread, so it can only arrive after onCreate
            // returns. By then recyclerView, title and searchView below are set for showFolders.
            new LoadVideosTask().execute();
        } else {
            checkPermissions();
        }
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        this.swipeRefresh.setOnRefreshListener(new RefreshListener());
        this.recyclerView = (RecyclerView) findViewById(R.id.rvList);
        this.title = (TextView) findViewById(R.id.title);
        this.title.setText("MaxPlayer");
        this.searchView = (SearchView) findViewById(R.id.search);

    }

    private void showFolders(ArrayList<VideoItem> videos) {
        // Replaced on every load; handleIncomingIntent searches this list, and the "position"
        // extra it sends is an index into it.
        MainActivity.videos = videos;
        folders = new ArrayList<>();
        // ListActivity reads its folder from FoldersFragment.folders.
        FoldersFragment.folders = folders;
        // Groups the videos by folder path in one pass, keeping folders in order of first
        // appearance. For example, videos in /a, /b, /a give folders [/a with 2, /b with 1]. A
        // probe FolderItem holding only the path is matched through contains and indexOf, so the
        // grouping follows FolderItem's equality.
        Iterator<VideoItem> it = videos.iterator();
        while (it.hasNext()) {
            VideoItem video = it.next();
            FolderItem folder = new FolderItem();
            folder.setPath(video.getFolderPath());
            FolderItem folder1;
            if (folders.contains(folder)) {
                folder1 = folders.get(folders.indexOf(folder));
                if (folder1.videos == null) {
                    folder1.videos = new ArrayList<>();
                }
                folders.get(folders.indexOf(folder)).videos.add(video);
            } else {
                folder1 = new FolderItem();
                folder1.setName(video.getFolderName());
                folder1.setPath(video.getFolderPath());
                folder1.videos = new ArrayList<>();
                folder1.videos.add(video);
                folders.add(folder1);
            }
        }
        this.folderAdapter = new FolderAdapter(this, folders);
        GridLayoutManager lm = new GridLayoutManager(this, 1);
        this.recyclerView.setLayoutManager(lm);
        this.recyclerView.addItemDecoration(new SpaceItemDecoration(5));
        this.recyclerView.setAdapter(this.folderAdapter);
        lm.setSpanSizeLookup(new SingleSpanLookup());
        // The intent is handled only now, because matching its path needs the static videos set
        // above.
        handleIncomingIntent();
        // The listeners are attached after folderAdapter exists, since closing or clearing the
        // search calls it.
        this.searchView.setOnSearchClickListener(new SearchClickListener());
        this.searchView.setOnCloseListener(new SearchCloseListener());
        this.searchView.setOnQueryTextListener(new SearchQueryListener());
    }


    private void checkPermissions() {
        int permissionCheckWrite = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int permissionCheckRead = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        // Loads at once when both permissions are granted; otherwise it asks with request code 1,
        // and onRequestPermissionsResult receives the answer.
        if (permissionCheckWrite == PackageManager.PERMISSION_GRANTED && permissionCheckRead == PackageManager.PERMISSION_GRANTED) {
            new LoadVideosTask().execute();
        } else {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    public void onBackPressed() {
        // An open search is collapsed and the title restored first; only when the search is
        // already collapsed does the default back behaviour run.
        if (this.searchView.isIconified()) {
            super.onBackPressed();
            return;
        }
        this.searchView.setIconified(true);
        this.title.setVisibility(View.VISIBLE);
    }

    private void handleIncomingIntent() {
        String path = null;
        String path2 = null;
        // Only VIEW intents are handled. Each branch below tries to turn the data into a plain
        // file path, and path stays null when it cannot.
        if (getIntent().getAction() != null && getIntent().getAction().equals("android.intent.action.VIEW")) {
            Cursor cursor;
            // Non-content URIs use the raw data string, decoded as UTF-8 only when it holds no
            // '/', so a readable path is left as it is; a failed decode keeps the raw string.
            if (getIntent().getData() == null || getIntent().getData().getScheme() == null || !getIntent().getData().getScheme().equals("content")) {
                if (getIntent().getDataString() != null) {
                    String mrl = getIntent().getDataString();
                    if (!mrl.contains("/")) {
                        try {
                            mrl = URLDecoder.decode(mrl, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            Log.w("Media File: ", "UnsupportedEncodingException while decoding MRL " + mrl);
                        }
                    }
                    path = mrl;
                } else {
                    Log.e("Media File: ", "Couldn't understand the intent");
                }
            } else if (getIntent().getData().getHost().equals("media") || getIntent().getData().getHost().equals("mms")) {
                try {
                    // For media and mms content hosts the _data column gives the file path; no row
                    // leaves path null, and any exception is logged.
                    cursor = getContentResolver().query(getIntent().getData(), new String[]{"_data"}, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow("_data");
                        if (cursor.moveToFirst()) {
                            path = cursor.getString(column_index);
                        }
                        cursor.close();
                    }
                } catch (Exception e2) {
                    Log.e("Media File: ", "Couldn't read the file from media or MMS");
                }
            } else if (getIntent().getData().getHost().equals("com.fsck.k9.attachmentprovider") || getIntent().getData().getHost().equals("gmail-ls")) {
                try {
                    // For the two mail attachment hosts the display name is read first. The
                    // attachment is then copied into the Download folder under that name, and the
                    // copy's path is used.
                    cursor = getContentResolver().query(getIntent().getData(), new String[]{"_display_name"}, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        String filename = cursor.getString(cursor.getColumnIndex("_display_name"));
                        cursor.close();
                        Log.i("Media File: ", "Getting file " + filename + " from content:// URI");
                        File downloadDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Download/");
                        File target = new File(downloadDir, filename);
                        // The canonical target has to lie inside the Download folder. A name such
                        // as "../x.mp4" resolves outside it and throws, so the catch below leaves
                        // path null and nothing is written.
                        if (!target.getCanonicalPath().startsWith(downloadDir.getCanonicalPath() + File.separator)) {
                            throw new IOException("Attachment name outside download folder: " + filename);
                        }
                        InputStream attachment = getContentResolver().openInputStream(getIntent().getData());
                        FileOutputStream tmp = new FileOutputStream(target);
                        byte[] buf = new byte[1024];
                        // Copies in 1024-byte chunks; read returning -1 closes both streams and
                        // sets path2, which ends the loop. A read or write error closes them too.
                        try {
                            do {
                                int len = attachment.read(buf);
                                if (len >= 0) {
                                    tmp.write(buf, 0, len);
                                } else {
                                    tmp.close();
                                    attachment.close();
                                    path2 = Environment.getExternalStorageDirectory().getPath() + "/Download/" + filename;
                                }
                            } while (path2 == null);
                        } finally {
                            tmp.close();
                            attachment.close();
                        }
                        path = path2;
                    }
                } catch (Exception e3) {
                    Log.e("Media File: ", "Couldn't download file from mail URI");

                }
            } else {
                // Any other content host falls back to the URI's own path component.
                path = getIntent().getData().getPath();
            }
            if (path != null) {
                // Look for a known video whose encoded path matches the incoming one
                VideoItem tag = null;
                Iterator<VideoItem> it = videos.iterator();
                while (it.hasNext()) {
                    VideoItem video = it.next();
                    if (Uri.encode(video.getPath(), "@#&=*+-_.,:!?()/~'%").replace("{", "%7b").replace("}", "%7d").equalsIgnoreCase(path.replace("file:///storage", "/storage").replace("file://storage", "/storage").replace("file:/storage", "/storage"))) {
                        tag = video;

                        break;
                    }
                }
                if (tag != null) {
                    // A match opens the player in list mode with the video's index in the static
                    // videos; anything else is played alone from its path through the url extra.
                    Intent intent = new Intent(this, PlayerActivity.class);
                    intent.setAction("video_list");
                    intent.putExtra("position", videos.indexOf(tag));
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(this, PlayerActivity.class);
                    intent.setAction("video_single");
                    intent.putExtra("url", path);
                    startActivity(intent);
                }
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 200 is handled here, and any other code is ignored; the toast text
        // depends on the result code.
        if (requestCode == 200) {
            String msg = "";
            // On success the activity restarts itself to reload the list.
            if (resultCode == RESULT_OK) {
                startActivity(new Intent(this,MainActivity.class));
                finish();
                msg = "Video saved to:\n" + data.getData();
            } else if (resultCode == RESULT_CANCELED) {
                msg = "User cancelled the video capture.";
            } else {
                msg = "Video capture failed.";
            }
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 1 with a granted first result starts the load. A denial leaves the list
        // empty until onCreate runs again and checks once more.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new LoadVideosTask().execute();
        }
    }

    /**
     * Runs VideoLoader.getAllVideos on a background thread; onPostExecute, on the main thread,
     * passes the list through onLoaded to showFolders.
     */
    private class LoadVideosTask extends AsyncTask<Void, Void, ArrayList<VideoItem>> {

        protected ArrayList<VideoItem> loadVideos(Void... voids) {
            return VideoLoader.getAllVideos(MainActivity.this);
        }

        protected void onLoaded(ArrayList<VideoItem> videos) {
            MainActivity.this.showFolders(videos);
            super.onPostExecute(videos);
        }

        protected ArrayList<VideoItem> doInBackground(Void... voids) {
            return loadVideos(voids);
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected void onPostExecute(ArrayList<VideoItem> videos) {
            onLoaded(videos);
        }
    }
}
