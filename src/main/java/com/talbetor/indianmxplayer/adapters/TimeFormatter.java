package com.talbetor.indianmxplayer.adapters;

import java.util.concurrent.TimeUnit;

/**
 * Formats a duration as "mm:ss", the same rule VideosFragment uses: minutes are not capped at 60,
 * so 3,725,000 ms gives "62:05".
 */
public class TimeFormatter {

    public String formatDuration(long millis) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }
}
