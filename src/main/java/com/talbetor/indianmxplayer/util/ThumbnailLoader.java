package com.talbetor.indianmxplayer.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.talbetor.indianmxplayer.R;

/**
 * Draws video thumbnails through Glide at a fixed size in pixels, showing ic_preview until the
 * frame is ready.
 */
public class ThumbnailLoader {

    private final Context context;
    private final int size;
    private final boolean animate;

    public ThumbnailLoader(Context context, int size, boolean animate) {
        this.context = context;
        this.size = size;
        this.animate = animate;
    }

    public void displayThumbnail(String path, ImageView imageView) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(path).placeholder(R.drawable.ic_preview).override(size, size);
        // Without animation the frame replaces the placeholder at once instead of fading in.
        if (!animate) {
            request = request.dontAnimate();
        }
        request.into(imageView);
    }
}
