/*
 * Shows folders as RecyclerView cards and narrows them by a name search. The adapter shows the
 * caller's list and keeps a private copy of that list's first contents as the full set.
 * filterFolders rebuilds the shown list in place from that copy and then refreshes the cards. Each
 * bind is posted to the main looper and fills the card with the folder's name and video count. It
 * also wires two clicks: the card opens ListActivity with the row position and finishes the
 * current activity, and the menu icon opens an info dialog with the folder's name and path.
 */
package com.talbetor.indianmxplayer.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetor.indianmxplayer.ListActivity;
import com.talbetor.indianmxplayer.R;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import java.util.ArrayList;
import java.util.Locale;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    /**
     * Shared by all rows and reassigned on every posted bind, so after a bind they hold the views
     * of the row bound last; the listeners read folder data by position, not from these fields.
     */
    private TextView videoTitle;
    private TextView videoTime;
    private LinearLayout cardView;
    private ImageView menuButton;
    private Context context;
    class FolderViewHolder extends RecyclerView.ViewHolder {

        public FolderViewHolder(View view) {
            super(view);
        }
    }
    /**
     * The caller's own list, shown as rows and rewritten in place by filterFolders, so the
     * caller's list holds the filtered contents too.
     */
    private ArrayList<FolderItem> folders;
    private TimeFormatter timeFormatter;
    /**
     * Copy taken once in the constructor; changes made to the caller's list outside filterFolders
     * do not reach it.
     */
    private ArrayList<FolderItem> allFolders;


    public FolderAdapter(Context context, ArrayList<FolderItem> folders) {
        this.allFolders = new ArrayList<FolderItem>();
        this.timeFormatter = new TimeFormatter();
        this.context = context;
        this.folders = folders;
        allFolders.addAll(this.folders);
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.folder_layout, parent, false);

        return new FolderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final FolderViewHolder holder, final int position) {
        // Binding is posted to the main looper and runs after the current bind returns. The
        // position is captured at bind time, so a bind queued before the list shrank may point
        // past its end and has nothing to show.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                if (position >= folders.size()) {
                    return;
                }

                cardView = (LinearLayout)holder.itemView.findViewById(R.id.cardView);
                videoTitle = (TextView) holder.itemView.findViewById(R.id.tvVideoTitle);
                videoTime = (TextView) holder.itemView.findViewById(R.id.tvVideoTime);
                menuButton = (ImageView) holder.itemView.findViewById(R.id.opmenu);


                FolderItem folder = folders.get(position);
                videoTitle.setText(folder.getName());
                // For example, a folder holding 3 videos shows "3  Videos"; the folder's videos
                // list must not be null.
                videoTime.setText(folder.videos.size() + "  Videos");

                cardView.setOnClickListener(new FolderCardListener());
                menuButton.setOnClickListener(new FolderMenuListener());
            }


            class FolderMenuListener implements View.OnClickListener {

                @Override
                public void onClick(View view) {

                    new LovelyInfoDialog(context)
                            .setTopColorRes(R.color.colorPrimary)
                            .setIcon(R.drawable.ic_info_outline_black_24dp)
                            .setTitle(R.string.info_title)
                            .setMessage("Folder Name :"+folders.get(position).getName()+"\nFolder Path   :"+folders.get(position).getPath())
                            .show();


                }
            }


            class FolderCardListener implements View.OnClickListener {

                @Override
                public void onClick(View view) {

                    // The context is cast to Activity after starting the list screen, so this
                    // adapter must be built with an Activity.
                    Intent in = new Intent(context, ListActivity.class);
                    in.putExtra("position", position);
                    context.startActivity(in);
                    ((Activity)context).finish();

                }
            }
        });
    }


    /**
     * Lowercases the query with the default locale and keeps each folder whose lowercased name
     * contains it, in full-list order; an empty query brings back every folder. For example, "Cam"
     * becomes "cam" and keeps a folder named "Camera".
     */
    public void filterFolders(String s){
        s = s.toLowerCase(Locale.getDefault());

        folders.clear();

        if(s.length() == 0){
            folders.addAll(allFolders);
        }
        else {
            for(FolderItem vi : allFolders){
                if(vi.getName().toLowerCase(Locale.getDefault()).contains(s)){
                    folders.add(vi);
                }
            }
        }


        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
