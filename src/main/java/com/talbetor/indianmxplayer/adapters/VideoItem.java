package com.talbetor.indianmxplayer.adapters;

import java.io.File;
import java.io.Serializable;

/**
 * One video. Serializable, so a list of them can be handed to the player in a Bundle.
 */
public class VideoItem implements Serializable {

    String id;
    String title;
    String duration;
    String path;
    String size;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * The folder the video file lies in; for example "/storage/Movies" for
     * "/storage/Movies/clip.mp4".
     */
    public String getFolderPath() {
        return new File(path).getParent();
    }

    public String getFolderName() {
        return new File(getFolderPath()).getName();
    }

    // Thumbnails are drawn from the video file itself.
    public String getThumbnailPath() {
        return path;
    }
}
