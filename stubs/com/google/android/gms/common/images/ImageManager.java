package com.google.android.gms.common.images;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in for the image loader of the games service. No image server is reached, so a player's
 * picture cannot be fetched: the view keeps what it shows.
 */
public class ImageManager {
    private ImageManager() {
    }

    public static ImageManager create(Context context) {
        return new ImageManager();
    }

    public void loadImage(ImageView imageView, Uri uri) {
    }
}
