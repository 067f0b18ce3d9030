/*
 * Supplies ViewPager pages that show each MediaBase entry from its file path. Still images are
 * decoded on background threads, GIFs are given to the view as a file URI, and videos show one
 * extracted frame. destroyItem parks detached views in a pool, and instantiateItem reuses them
 * before creating new ones. Because a pooled view can be rebound while a load is still running,
 * each page is tagged with its path under R.id.rv_tag, and a posted result is applied only if that
 * tag still matches.
 */
package me.nereo.multi_image_selector.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.brinono.common.utils.image.ImageUtils;
import com.brinono.common.utils.other.LogUtil;
import com.brinono.common.widget.PinchImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.bean.MediaBase;

public class ImageViewPagerAdapter extends PagerAdapter {
    private static final String TAG = "ImageViewPagerAdapter";

    private Context mContext;
    private List<MediaBase> mMedias;
    private OnImageClicked mImageClicked;
    /**
     * Held weakly so the adapter does not keep a removed page alive; it stays null until the pager
     * first calls setPrimaryItem.
     */
    private WeakReference<View> mPrimaryItem;
    /**
     * Pool of detached page views; instantiateItem takes from the front.
     */
    private List<View> mImageViewList;

    public ImageViewPagerAdapter(Context context, List<MediaBase> resources, OnImageClicked onImageClicked) {
        super();
        this.mContext = context;
        this.mMedias = resources;
        this.mImageClicked = onImageClicked;
        mImageViewList = new ArrayList<>();
    }

    /**
     * Loads in two passes. With ifMax false it decodes with the limits 500 and 500*500 and shows
     * the result, then calls itself with ifMax true to decode again with 2000 and 2000*2000. Each
     * pass runs on a new thread and posts back to the view. A position past the end of mMedias
     * does nothing.
     */
    private void loadImage(final int position, final PinchImageView imageView, final boolean ifMax) {
        if (mMedias != null && mMedias.size() > position) {
            final String path = mMedias.get(position).getPath();
            new Thread() {
                @Override
                public void run() {
                    File file = new File(path);
                    final Bitmap original;
                    if (ifMax) {
                        original = ImageUtils.decodeSampledFile(file, 2000, 2000 * 2000);
                    } else {
                        original = ImageUtils.decodeSampledFile(file, 500, 500 * 500);
                    }
                    // When decoding fails nothing is posted, so the placeholder stays and the
                    // larger pass never starts.
                    if (original != null) {
                        Bitmap newBitmap = null;
                        try {
                            // If the EXIF rotation throws, newBitmap stays null and the unrotated
                            // bitmap is shown.
                            newBitmap = ImageUtils.rotateImageByExif(original, path);
                        } catch (Exception e) {
                            LogUtil.getInstance().errorWithThrowable(TAG, "change image direction failed", e);
                        }
                        final Bitmap finalNewBitmap = newBitmap;
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                Object object = imageView.getTag(R.id.rv_tag);
                                // A null or different tag means the view now shows another entry:
                                // the result is dropped, and the second pass is skipped as well.
                                if (object != null && path.equals(object)) {
                                    if (finalNewBitmap != null) {
                                        imageView.setImageBitmap(finalNewBitmap);
                                    } else {
                                        imageView.setImageBitmap(original);
                                    }
                                    if (!ifMax) {
                                        loadImage(position, imageView, true);
                                    }
                                }
                            }
                        });
                    }
                }
            }.start();
        }
    }

    /**
     * The retriever is released in finally whether or not extraction succeeds; any Throwable is
     * logged and the placeholder stays.
     */
    private void loadVideoFirstImage(final int position, final PinchImageView imageView) {
        if (mMedias != null && mMedias.size() > position) {
            final String path = mMedias.get(position).getPath();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        final Bitmap cover;
                        try {
                            retriever.setDataSource(path);
                            cover = retriever.getFrameAtTime();
                        } finally {
                            retriever.release();
                        }
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                Object object = imageView.getTag(R.id.rv_tag);
                                if (object != null && path.equals(object)) {
                                    imageView.setImageBitmap(cover);
                                }
                            }
                        });
                    } catch (Throwable t) {
                        LogUtil.getInstance().errorWithThrowable(TAG, "get video frame failed", t);
                    }
                }
            }).start();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // instantiateItem later casts these back to PinchImageView, which holds because it is the
        // only page type created here.
        mImageViewList.add(view);
    }

    @Override
    public int getCount() {
        return mMedias == null ? 0 : mMedias.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes notifyDataSetChanged destroy and rebuild every page from the current mMedias.
        return PagerAdapter.POSITION_NONE;
    }

    public WeakReference<View> getPrimaryItem() {
        return mPrimaryItem;
    }

    public List<MediaBase> getResources() {
        return mMedias;
    }

    @Override
    public Object instantiateItem(ViewGroup containerView, final int position) {
        final PinchImageView view;
        // Only new views get layout params and the click listener; pooled views keep theirs.
        if (mImageViewList.isEmpty()) {
            view = new PinchImageView(mContext);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImageClicked != null) {
                        mImageClicked.onClick();
                    }
                }
            });
        } else {
            view = (PinchImageView) mImageViewList.remove(0);
        }
        // The placeholder stops a reused view from briefly showing its previous media.
        view.setImageBitmap(ImageUtils.decodeRawResource(mContext, R.mipmap.black));
        if (mMedias != null && mMedias.size() > position) {
            view.setTag(R.id.rv_tag, mMedias.get(position).getPath());
            if (mMedias.get(position).getType() == MediaBase.MediaType.IMAGE) {
                if (ImageUtils.isGif(mMedias.get(position).getPath())) {
                    view.setImageURI(Uri.fromFile(new File(mMedias.get(position).getPath())));
                } else {
                    loadImage(position, view, false);
                }
            } else {
                // Any type other than IMAGE is treated as a video.
                loadVideoFirstImage(position, view);
            }
        } else {
            // With the tag cleared, any load still pending for this view discards its result.
            view.setTag(R.id.rv_tag, null);
        }
        view.reset();
        containerView.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mPrimaryItem = new WeakReference<>((View) object);
        super.setPrimaryItem(container, position, object);
    }

    public interface OnImageClicked {
        void onClick();

        void onLongClick(int position);
    }
}
