// Stand-in for Glide (served only as an AAR): with(ctx).asDrawable().load(url).into(view) loads the
// image at the URL through the app's request queue, so backend.url applies, and shows it in the view.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageRequest;

import lk.bhasha.helakuru.lite.common.network.AppRequestQueue;

public class Glide {
    private final Context context;
    private String url;

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public Glide asDrawable() {
        return this;
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    public void into(ImageView view) {
        AppRequestQueue.getInstance(context).getPinnedRequestQueue().add(new ImageRequest(url, view::setImageBitmap,
                0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, error -> { }));
    }
}
