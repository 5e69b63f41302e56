/*
 * Shows the videos of one folder, chosen by index, with a banner ad and a text search over the
 * list. onCreate reads the "position" extra and takes that entry of the static
 * FoldersFragment.folders. It publishes the folder's videos in the static playlist and binds them
 * to a VideoAdapter. Three search listeners drive the adapter's filter and the title's visibility.
 * Back and the up arrow share one path that collapses an open search before leaving.
 */
package com.talbetor.indianmxplayer;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.talbetor.indianmxplayer.adapters.VideoAdapter;
import com.talbetor.indianmxplayer.adapters.VideoItem;
import com.talbetor.indianmxplayer.fragments.FoldersFragment;
import com.talbetor.indianmxplayer.ui.BaseActivity;
import com.talbetor.indianmxplayer.ui.SpaceItemDecoration;

import java.util.ArrayList;

public class ListActivity extends BaseActivity {
    /**
     * Public and static; each onCreate with a valid position replaces it with the opened folder's
     * videos, and it keeps that list after this screen closes.
     */
    public static ArrayList<VideoItem> playlist;
    int position;
    RecyclerView recyclerView;
    private VideoAdapter adapter;
    SearchView searchView;
    TextView title;
    AdView adView;
    SQLiteDatabase database;

    @Override
    protected int getLayoutId() {
        return (R.layout.activity_list);
    }

    /**
     * Back first collapses an open search and shows the title again; only a second back closes the
     * screen, with RESULT_OK.
     */
    public void onBackPressed() {
        if (this.searchView.isIconified()) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        this.searchView.setIconified(true);
        this.title.setVisibility(View.VISIBLE);
    }

    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adView = new AdView(this, AdConfig.BANNER_PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
        // The database is opened here and closed in onDestroy; the table is created only if it is
        // absent, so repeated launches keep its rows.
        database = openOrCreateDatabase("max player", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        database.execSQL("create table if not exists maxplayer(id text ,time integer)");
        this.recyclerView = (RecyclerView) findViewById(R.id.rvList);
        this.title = (TextView) findViewById(R.id.title);
        this.searchView = (SearchView) findViewById(R.id.search);
        // A missing extra gives -1, and a null folders list also skips the block. In either case
        // the list stays empty, no adapter exists and no search listener is attached; this is why
        // the listeners that call the adapter are set only inside the block.
        this.position = getIntent().getIntExtra("position", -1);
        if (this.position >= 0 && FoldersFragment.folders != null) {
            playlist = FoldersFragment.folders.get(this.position).videos;
            this.adapter = new VideoAdapter(this, playlist, this.position);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            this.recyclerView.addItemDecoration(new SpaceItemDecoration(0));
            this.recyclerView.setAdapter(this.adapter);
            this.title.setText(FoldersFragment.folders.get(this.position).getName());
            this.searchView.setOnSearchClickListener(new SearchClickListener());
            this.searchView.setOnCloseListener(new SearchCloseListener());
            this.searchView.setOnQueryTextListener(new SearchQueryListener());
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner and the database handle opened in onCreate before the base class
        // tears down.
        adView.destroy();
        database.close();
        super.onDestroy();
    }

    public boolean onSupportNavigateUp() {
        // Routing up through onBackPressed means the up arrow also collapses an open search first;
        // returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    class SearchClickListener implements View.OnClickListener {

        public void onClick(View view) {
            ListActivity.this.title.setVisibility(View.GONE);
        }
    }

    class SearchCloseListener implements SearchView.OnCloseListener {

        public boolean onClose() {
            ListActivity.this.title.setVisibility(View.VISIBLE);
            // An empty query clears the filter, so the whole folder shows again once the search
            // closes; returning false lets the SearchView do its own clearing and collapsing.
            ListActivity.this.adapter.filterVideos("");
            return false;
        }
    }

    class SearchQueryListener implements SearchView.OnQueryTextListener {

        public boolean onQueryTextSubmit(String s) {
            return false;
        }

        public boolean onQueryTextChange(String s) {
            // Both branches pass the text through: for s = "" the else passes the same empty
            // string, which restores the full list.
            if (s.length() != 0) {
                ListActivity.this.adapter.filterVideos(s);
            } else {
                ListActivity.this.adapter.filterVideos("");
            }
            return false;
        }
    }
}
