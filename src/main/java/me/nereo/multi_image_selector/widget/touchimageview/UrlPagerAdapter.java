/*
 * Supplies the pages of a GalleryViewPager from a list of Image entries. Each page is a
 * TouchImageView that shows a placeholder, then a small decode of the file at the entry's path,
 * then a large one. destroyItem puts views into a pool, and instantiateItem takes from that pool
 * before building new ones. A tag holding the current path lets background loads tell whether the
 * view still belongs to their image.
 */
package me.nereo.multi_image_selector.widget.touchimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.bean.Image;
import me.nereo.multi_image_selector.utils.ImageUtils;
import me.nereo.multi_image_selector.utils.Utils;

public class UrlPagerAdapter extends BasePagerAdapter
{
    private OnImageClick onImageClick;
    // Views removed from the pager, reused by instantiateItem
    private List<View> mImageViewList = new ArrayList<>();
    /**
     * The list is stored as given, and the pager is told to ask for its items again. Loads still
     * pending check their position against the new list's size.
     */
    public void setResources(List<Image> resources)
    {
        mResources = resources;
        notifyDataSetChanged();
    }

    public void setOnImageClick(OnImageClick onImageClick)
    {
        this.onImageClick = onImageClick;
    }

    public List<Image> getResources()
    {
        return mResources;
    }

    public UrlPagerAdapter(Context ctx, List<Image> resources)
    {
        super(ctx, resources);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        // Records the current page on the container. The casts assume a GalleryViewPager container
        // and a TouchImageView page, and throw otherwise.
        super.setPrimaryItem(container, position, object);
        ((GalleryViewPager) container).mCurrentView = ((TouchImageView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position)
    {
        TouchImageView imageView;
        // Only an empty pool builds a new view. A reused view keeps its click listener and its
        // last bitmap until the new load arrives.
        if (mImageViewList.isEmpty())
        {
            imageView = new TouchImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The placeholder stays until the first decode succeeds. If that decode fails, the
            // placeholder remains.
            imageView.setImageBitmap(Utils.readBitMap(mContext, R.mipmap.black));
            imageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The listener is read at click time, so calling setOnImageClick after views
                    // exist still takes effect.
                    if (onImageClick != null)
                    {
                        onImageClick.onClicked();
                    }
                }
            });
        } else
        {
            imageView = (TouchImageView) mImageViewList.remove(0);
        }
        // Pending loads compare their path against this tag, so a reused view takes only its own.
        imageView.setTag(R.id.rv_tag, mResources.get(position).path);
        // Starts the small pass, which chains to the large one once it lands.
        loadImage(position, imageView, false);
        collection.addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view)
    {
        // The view must already have been added by instantiateItem, because the same object is
        // removed and then pooled.
        collection.removeView((View) view);
        // Kept for reuse by instantiateItem instead of being discarded; loads still pending for it
        // are dropped.
        ((View) view).setTag(R.id.rv_tag, null);
        mImageViewList.add(((View) view));
    }

    private void loadImage(final int position, final TouchImageView imageView, final boolean ifMax)
    {
        // Decoding runs off the UI thread, and the result is posted back through the view. The path
        // is read here, while position still matches the list.
        final String path = mResources.get(position).path;
        new Thread()
        {
            @Override
            public void run()
            {
                File file = new File(path);
                final Bitmap bitmap;
                if (ifMax)
                {
                    // ifMax chooses the bounds passed to Utils.getBitmapFromFile: 2000 by 2000 for
                    // the large pass, 500 by 500 for the quick first display.
                    bitmap = Utils.getBitmapFromFile(file, 2000, 2000);
                } else
                {
                    bitmap = Utils.getBitmapFromFile(file, 500, 500);
                }
                // A null decode posts nothing, so the view keeps its current image and no large
                // pass follows.
                if (bitmap != null)
                {
                    imageView.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (!path.equals(imageView.getTag(R.id.rv_tag)))
                            {
                                return;
                            }
                            // The result of changeImageDirection is preferred. If it throws or
                            // returns null, the decoded bitmap is shown as is.
                            Bitmap newBitmap = null;
                            try
                            {
                                newBitmap = ImageUtils.changeImageDirection(bitmap, path);
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            if (newBitmap != null)
                            {
                                imageView.setImageBitmap(newBitmap);
                            } else
                            {
                                imageView.setImageBitmap(bitmap);
                            }
                            // Only the small pass chains, so each item is decoded at most twice. A
                            // list made shorter meanwhile may no longer hold this position.
                            if (!ifMax && position < mResources.size())
                            {
                                //再加载大图用于查看
                                loadImage(position, imageView, true);
                            }
                        }
                    });
                }
            }
        }.start();
    }

    public interface OnImageClick
    {
        void onClicked();
    }
}
