/*
 * Binds one square grid cell for each MediaBase in a grid that mixes videos and images. Image
 * cells are loaded by Glide. Video cells take their cover from an LRU cache shared with the
 * caller. On a cache miss, the cell queues a GetVideoCoverUtil on the shared executor and records
 * it in the shared getter map keyed by path, and the cover comes back through the given
 * NoteHandler. Delete mode and the delete map decide whether a check mark appears and whether a
 * tap toggles selection or opens the item.
 */
package me.nereo.multi_image_selector.adapter;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinono.common.utils.image.ImageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.bean.MediaBase;
import me.nereo.multi_image_selector.utils.GetVideoCoverUtil;

/**
 * 视频、图片共用的Adapter: 内部的
 */
public class ImagesInnerAdapter extends BaseQuickAdapter<MediaBase, BaseViewHolder> {
    public static final String TAG = "ImagesInnerAdapter";

    /**
     * Keys are media paths, and an entry means the item is selected for deletion. The map is read
     * only when a cell is bound, so a cell's check icon changes only after it is rebound.
     */
    protected HashMap<String, MediaBase> mDeleteMap;
    /**
     * Shared with the caller; holds the cover getter started for each path whose cover was not in
     * the cache at bind time.
     */
    private HashMap<String, GetVideoCoverUtil> mVideoCoverGetterMap;
    private LruCache<String, Bitmap> mVideoCoverCache;
    private ThreadPoolExecutor mExecutor;
    private ImagesAdapter.NoteHandler mHandler;

    private boolean mDeleteMode;
    private int mItemSize;
    /**
     * Position given at construction and passed unchanged to onCheckChange for every item of this
     * adapter; it is not the index of the tapped item.
     */
    private int mPosition;

    private ImagesAdapter.ItemClickListener mItemClickListener;

    public ImagesInnerAdapter(@Nullable List<MediaBase> data, ThreadPoolExecutor mExecutor, HashMap<String, GetVideoCoverUtil> mVideoCoverGetterMap,
                              LruCache<String, Bitmap> mVideoCoverCache, ImagesAdapter.NoteHandler mHandler,
                              int mItemSize, ImagesAdapter.ItemClickListener mItemClickListener, boolean mDeleteMode,
                              int position, HashMap<String, MediaBase> mDeleteMap) {
        super(R.layout.item_media, data);

        this.mExecutor = mExecutor;
        this.mVideoCoverGetterMap = mVideoCoverGetterMap;
        this.mVideoCoverCache = mVideoCoverCache;
        this.mHandler = mHandler;
        this.mItemSize = mItemSize;
        this.mItemClickListener = mItemClickListener;
        this.mDeleteMode = mDeleteMode;
        this.mPosition = position;
        this.mDeleteMap = mDeleteMap;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MediaBase media) {
        // Each cell is forced to an mItemSize square whatever the layout XML says, and Glide is
        // told to decode at that same size.
        ViewGroup rootView = helper.getView(R.id.item_media_root);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = mItemSize;
        layoutParams.height = mItemSize;
        rootView.setLayoutParams(layoutParams);

        // With BaseViewHolder.setGone, true means VISIBLE and false means GONE, so the check mark
        // shows only in delete mode. Its icon is the selected one when the path is a key in
        // mDeleteMap.
        helper.setGone(R.id.item_media_check_image, mDeleteMode) // 方法有点绕, 可以根据setVisible方法理解
                .setImageResource(R.id.item_media_check_image, mDeleteMap.get(media.getPath()) == null ?
                        R.drawable.ic_unselected : R.drawable.ic_selected);
        if (media.getType() == MediaBase.MediaType.VIDEO) { // 视频资源
            // 视频
            helper.setGone(R.id.item_media_type, true);
            helper.setImageResource(R.id.item_media_type, R.drawable.ic_video);
            // The placeholder is set first so a recycled cell does not keep showing the previous
            // item's picture while the cover is fetched.
            helper.setImageResource(R.id.item_media_image, R.drawable.default_error);
            Bitmap bmp = mVideoCoverCache.get(media.getPath());
            if (bmp != null) { // 从缓存中取值
                helper.setImageBitmap(R.id.item_media_image, bmp);
            } else { // 需要新开个线程去获取视频缩略图
                GetVideoCoverUtil getVideoCoverUtil = new GetVideoCoverUtil(mHandler, media.getPath());
                mVideoCoverGetterMap.put(media.getPath(), getVideoCoverUtil);
                // Each miss starts a new getter. Binding the same uncached path again replaces its
                // map entry with the newer getter.
                mExecutor.execute(getVideoCoverUtil);
            }
        } else { // 图片资源
            // The badge is visible only when the path is a GIF. The GIF icon is set either way but
            // stays hidden otherwise.
            helper.setGone(R.id.item_media_type, ImageUtils.isGif(media.getPath()));
            helper.setImageResource(R.id.item_media_type, R.drawable.ic_gif);
            Glide.with(mContext)
                    .load(media.getPath())
                    .placeholder(R.drawable.default_error)
                    .error(R.drawable.default_error)
                    .centerCrop()
                    .override(mItemSize, mItemSize)
                    .into((ImageView) helper.getView(R.id.item_media_image));
        }
        // Listeners are reattached on every bind so they capture this item rather than the one the
        // recycled view showed before.
        helper.getView(R.id.item_media_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteMode) { // 编辑模式
                    mItemClickListener.onCheckChange(media, mPosition);
                } else { // 非编辑模式
                    mItemClickListener.onClick(media);
                }
            }
        });
        // Returning true consumes the long press, so no ordinary click fires after it.
        helper.getView(R.id.item_media_image).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mItemClickListener.onLongClick(media);
                return true;
            }
        });
    }
}
