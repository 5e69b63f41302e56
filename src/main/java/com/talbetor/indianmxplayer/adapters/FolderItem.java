/*
 * Holds one folder: its path, its display name and the videos grouped under it.
 */
package com.talbetor.indianmxplayer.adapters;

import java.util.ArrayList;

public class FolderItem {

    String path;
    String name;
    public ArrayList<VideoItem> videos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


    /**
     * Two folders are equal when their paths match ignoring case, so list lookups such as contains
     * and indexOf treat paths that differ only in case as one folder; this item's path must be set
     * before comparing.
     */
    @Override
    public boolean equals(Object obj) {

        if(obj instanceof FolderItem)
            return path.equalsIgnoreCase(((FolderItem) obj).getPath());

        return false;
    }
}
