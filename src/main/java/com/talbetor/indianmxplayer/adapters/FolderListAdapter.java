/*
 * Feeds a ListView with one row per folder, showing its name and video count. Rows are inflated
 * once and reused: the text views are found on first inflation and kept in a holder stored as the
 * row's tag. On each call they are refilled from the folder at the row's position.
 */
package com.talbetor.indianmxplayer.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbetor.indianmxplayer.R;

import java.util.ArrayList;

public class FolderListAdapter extends BaseAdapter {

    /**
     * Replaced by the caller's list in the constructor, so rows reflect that list's current
     * contents.
     */
    ArrayList<FolderItem> folders = new ArrayList<FolderItem>();
    Context context;

    public FolderListAdapter(Activity activity, ArrayList<FolderItem> folders) {

        this.folders = folders;
        context = activity;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        FolderListViewHolder holder;

        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder attached; otherwise the holder saved in the tag is taken back.
        if (convertView == null) {
            holder = new FolderListViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.folder_listview_adapter_items, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_folder_name);
            holder.countText = (TextView) convertView.findViewById(R.id.txt_videos_count);
            convertView.setTag(holder);
        } else {
            holder = (FolderListViewHolder) convertView.getTag();

        }

        FolderItem items = folders.get(position);

        holder.nameText.setText(items.getName());
        // The folder's videos list must not be null; for 2 videos the row reads "2  Videos".
        holder.countText.setText(items.videos.size() + "  Videos");


        return convertView;
    }

    private class FolderListViewHolder {

        TextView nameText;
        TextView countText;

    }
}
