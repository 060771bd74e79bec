// Stand-in for Glide (served only as an AAR): d(ctx).m().F(url).E(view) loads the image at the URL
// through the app's request queue, so backend.url applies, and shows it in the view.
package e.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageRequest;

import lk.bhasha.helakuru.lite.common.network.AppRequestQueue;

public class b {
    private final Context context;
    private String url;

    private b(Context context) {
        this.context = context;
    }

    public static b d(Context context) {
        return new b(context);
    }

    public b m() {
        return this;
    }

    public b F(String url) {
        this.url = url;
        return this;
    }

    public void E(ImageView view) {
        AppRequestQueue.getInstance(context).getPinnedRequestQueue().add(new ImageRequest(url, view::setImageBitmap,
                0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, error -> { }));
    }
}
