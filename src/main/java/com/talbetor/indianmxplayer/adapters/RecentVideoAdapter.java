/*
 * Feeds a ListView with video rows showing a thumbnail, a title and a duration text. Row views are
 * reused through a holder kept in each row's tag. Every value is read from the caller's list at
 * the row position, so rows follow that list's contents and order.
 */
package com.talbetor.indianmxplayer.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talbetor.indianmxplayer.R;

import java.util.ArrayList;

public class RecentVideoAdapter extends BaseAdapter {
    /**
     * Replaced by the caller's list in the constructor; all rows index into it.
     */
    ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
    Context context;


    public RecentVideoAdapter(Activity activity, ArrayList<VideoItem> videos) {
        this.context = activity;
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RecentVideoViewHolder holder;

        // Only a freshly inflated row looks up its views; a reused row gets them back from its
        // tag.
        if (convertView == null) {
            holder = new RecentVideoViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.recent_videolist_adapter_item, parent, false);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.imageview_thumn);
            holder.titleText = (TextView) convertView.findViewById(R.id.txt_video_title);
            holder.durationText = (TextView) convertView.findViewById(R.id.txt_video_duration);
            convertView.setTag(holder);
        } else {

            holder = (RecentVideoViewHolder) convertView.getTag();
        }


        // Glide loads a frame from the video file at its path into the reused image view and shows
        // ic_preview until it arrives.
        Glide.with(context).load(videos.get(position).getPath()).placeholder(R.drawable.ic_preview).into(holder.thumbnail);
        holder.titleText.setText(videos.get(position).getTitle());
        // The duration string is shown as stored, with no formatting here.
        holder.durationText.setText(videos.get(position).getDuration());


        return convertView;
    }


    private class RecentVideoViewHolder {

        private ImageView thumbnail;
        private TextView titleText;
        private TextView durationText;

    }
}
