/*
 * Shows recently played videos, read once from the recent database when the view is created, in
 * the reverse of the order getRecent returns. A tap starts PlayerActivity with that same reversed
 * list and the tapped position, so the player's list lines up with the rows.
 */
package com.talbetor.indianmxplayer.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talbetor.indianmxplayer.PlayerActivity;
import com.talbetor.indianmxplayer.R;
import com.talbetor.indianmxplayer.adapters.RecentVideoAdapter;
import com.talbetor.indianmxplayer.adapters.VideoItem;
import com.talbetor.indianmxplayer.database.RecentDatabase;

import java.util.ArrayList;
import java.util.Collections;

public class RecentFragment extends Fragment {

    View rootView;

    ListView listView;
    RecentVideoAdapter adapter;
    RecentDatabase recentDb;


    ArrayList<VideoItem> recentVideos = new ArrayList<VideoItem>();


    private final String tag = getTag();


    protected void bindViews(View rootView) {

        listView = (ListView) rootView.findViewById(R.id.listview_recent);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recent_fragment, container, false);
        bindViews(rootView);


        recentDb = new RecentDatabase(getActivity());
        recentVideos = recentDb.getRecent();
        // Reversed in place before the adapter gets it, so the adapter and the click listener both
        // see the reversed order.
        Collections.reverse(recentVideos);
        adapter = new RecentVideoAdapter(getActivity(), recentVideos);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new RecentClickListener());

        return rootView;
    }


    class RecentClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // position indexes recentVideos directly because the adapter shows this same list.
            String vName = recentVideos.get(position).getTitle();

            Intent in = new Intent(getActivity(), PlayerActivity.class);
            in.setAction("video_folder");
            in.putExtra("position", position);
            in.putExtra("name", vName);
            Bundle b = new Bundle();
            b.putSerializable("ARRAYLIST", recentVideos);
            in.putExtra("BUNDLE", b);
            startActivity(in);
        }
    }

}
