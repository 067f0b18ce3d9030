package common.helper.android.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/** Stand-in for the ad SDK's image loader (not on any registry): loads through Picasso. */
public final class ImageLoaderProvider {
    private static final ImageLoaderProvider INSTANCE = new ImageLoaderProvider();

    private ImageLoaderProvider() {
    }

    public static ImageLoaderProvider get() {
        return INSTANCE;
    }

    public void load(Context context, String url, ImageView view) {
        if (url == null || url.isEmpty() || view == null) {
            return;
        }
        Picasso.with(context).load(url).into(view);
    }
}
