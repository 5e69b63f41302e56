/*
 * Lists the device's video folders, opens a folder's videos on tap, and shows an interstitial ad
 * around that tap. When the view is created, it initializes the ad SDK, then creates and loads the
 * interstitial and binds the list. It also starts a background task that loads every video through
 * VideoLoader. The task's result comes back on the main thread, where the videos are grouped into
 * folders by path and given to the list adapter. A tap starts ListActivity with the folder's
 * position and then shows the ad if one is loaded, and the ad is destroyed with the view.
 */
package com.talbetor.indianmxplayer.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.talbetor.indianmxplayer.AdConfig;
import com.talbetor.indianmxplayer.ListActivity;
import com.talbetor.indianmxplayer.R;
import com.talbetor.indianmxplayer.adapters.FolderItem;
import com.talbetor.indianmxplayer.adapters.FolderListAdapter;
import com.talbetor.indianmxplayer.adapters.VideoItem;
import com.talbetor.indianmxplayer.adapters.VideoLoader;

import java.util.ArrayList;

public class FoldersFragment extends Fragment {

    View rootView;
    RecyclerView recyclerView;
    /**
     * Static, so the grouped folders and loaded videos are shared by every instance and outlive
     * the fragment's view; each grouping replaces them.
     */
    public static ArrayList<FolderItem> folders;
    public static ArrayList<VideoItem> videos;


    ListView folderList;
    FolderListAdapter folderAdapter;


    private final String tag = getTag();


    /**
     * Creates the ad, sets its listener and starts the first load.
     */
    private void loadInterstitialAd(Context context) {

        interstitialAd = new InterstitialAd(getActivity(), AdConfig.INTERSTITIAL_PLACEMENT_ID);

        // Set a listener to get notified when the ad is loaded.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
                    // Starts a fresh load once the shown ad is closed, so a later tap can find one
                    // ready.
                    interstitialAd.loadAd();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        interstitialAd.loadAd();
    }

    public InterstitialAd interstitialAd;

    /**
     * Shows the ad only when it is loaded; otherwise it starts a load and shows nothing.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            interstitialAd.loadAd();
        }
    }

    protected void bindViews(View rootView) {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvList);

        folderList = (ListView) rootView.findViewById(R.id.listview_folders);
    }


    // Groups the videos by their folder path and shows the folders in the list
    protected void groupVideosIntoFolders(ArrayList<VideoItem> videos) {
        this.videos = videos;
        // Folders keep the order in which their first video appears. For example, videos in /a,
        // /b, /a give two folders: /a with two videos, then /b with one.
        folders = new ArrayList<>();

        for (VideoItem video : this.videos) {
            FolderItem folder = new FolderItem();

            folder.setPath(video.getFolderPath());

            // contains and indexOf use FolderItem.equals, which compares paths ignoring case, so
            // the probe needs only its path; on a match the existing folder, with the name from
            // its first video, gets this video.
            if (folders.contains(folder)) {
                FolderItem folderFromFolders = folders.get(folders.indexOf(folder));

                if (folderFromFolders.videos == null)
                    folderFromFolders.videos = new ArrayList<>();

                folderFromFolders.videos.add(video);

            } else {
                // The name is taken only from the first video seen in a folder.
                folder.setName(video.getFolderName());
                folder.setPath(video.getFolderPath());
                folder.videos = new ArrayList<>();
                folder.videos.add(video);
                folders.add(folder);

            }
        }


        // The adapter wraps the same static list, so a row position is also an index into folders,
        // and the click listener passes it on.
        folderAdapter = new FolderListAdapter(getActivity(), folders);
        folderList.setAdapter(folderAdapter);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.folders_fragment, container, false);
        // The SDK is initialized before the first interstitial is created and loaded.
        AudienceNetworkAds.initialize(getActivity());

        loadInterstitialAd(getActivity());
        bindViews(rootView);
        // The video query runs off the main thread, and the list gets its adapter only when the
        // task finishes, so it stays empty until then.
        new LoadFoldersTask().execute();

        folderList.setOnItemClickListener(new FolderClickListener());


        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The interstitial is created with the view, so it goes with it.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroyView();
    }


    /**
     * doInBackground only loads, on a worker thread; grouping and setting the adapter happen in
     * onPostExecute on the main thread because they touch views.
     */
    private class LoadFoldersTask extends AsyncTask<Void, Void, ArrayList<VideoItem>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ArrayList<VideoItem> doInBackground(Void... params) {
            return loadVideos();
        }

        @Override
        protected void onPostExecute(ArrayList<VideoItem> videos) {
            showVideos(videos);
        }

        protected ArrayList<VideoItem> loadVideos() {
            return VideoLoader.getAllVideos(FoldersFragment.this.getActivity());
        }

        protected void showVideos(ArrayList<VideoItem> videos) {

            groupVideosIntoFolders(videos);

            super.onPostExecute(videos);
        }


    }


    class FolderClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent in = new Intent(getActivity(), ListActivity.class);
            in.putExtra("position", position);
            // The list screen starts first and the ad is tried after it; when no ad is loaded, the
            // tap only starts a new load.
            startActivity(in);
            showInterstitialAd();
        }
    }

}
