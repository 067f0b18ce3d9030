/*
 * Binds a sectioned media list: type 0 rows are date or month headers, type 1 rows host a nested
 * grid driven by an ImagesInnerAdapter, and type 2 rows bind nothing. The thread pool, the
 * path-to-task map, the cover LruCache, the Handler and the delete map are shared by every nested
 * adapter. Video cover results come back as messages through NoteHandler, which caches each cover
 * and refreshes its rows. destroy stops the pool.
 */
package me.nereo.multi_image_selector.adapter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinono.common.context.AppContextManager;
import com.brinono.common.utils.other.LogUtil;
import com.brinono.common.utils.view.DensityUtil;
import com.brinono.common.utils.view.ThemeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.bean.MediaBase;
import me.nereo.multi_image_selector.bean.MessageBean;
import me.nereo.multi_image_selector.bean.RvDataBean;
import me.nereo.multi_image_selector.bean.Video;
import me.nereo.multi_image_selector.ui.MultilImageParentFragment;
import me.nereo.multi_image_selector.utils.GetVideoCoverUtil;

public class ImagesAdapter extends BaseMultiItemQuickAdapter<RvDataBean, BaseViewHolder> {
    private ItemClickListener mItemClickListener;
    /**
     * mSize is the nested grid's height before padding and goes to each inner adapter. mColumn is
     * its span count and also chooses between day and month grouping. mGap is the spacing between
     * cells.
     */
    private int mSize, mColumn, mGap;
    /**
     * Pending cover task per video path, kept so onViewRecycled can pull it from the queue;
     * dealVideoCover drops the entry once a result arrives.
     */
    private HashMap<String, GetVideoCoverUtil> mVideoCoverGetterMap;
    private LruCache<String, Bitmap> mVideoCoverCache;
    private ThreadPoolExecutor mExecutor;
    private NoteHandler mHandler;
    private boolean deleteMode;
    /**
     * Paths checked for deletion; the map is shared by reference with the caller and with the
     * nested adapters.
     */
    protected HashMap<String, MediaBase> mDeleteMap;

    public static final String TAG = "ImagesAdapter";

    public ImagesAdapter(@Nullable List<RvDataBean> data, LruCache<String, Bitmap> videoCoverCache,
                         int size, int column, int gap, ItemClickListener itemClickListener, HashMap<String, MediaBase> deleteMap) {
        super(data);
        addItemType(0, R.layout.item_day);
        addItemType(1, R.layout.item_4media);
        addItemType(2, R.layout.item_gap);
        // Three core threads, up to six; extra threads start only after 100 tasks are queued, and
        // beyond that the default policy rejects submissions.
        mExecutor = new ThreadPoolExecutor(3, 6, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(100));
        mVideoCoverGetterMap = new HashMap<>();
        this.mVideoCoverCache = videoCoverCache;
        // The no-argument Handler binds to the constructing thread's Looper, so construction needs
        // a thread that has one.
        mHandler = new NoteHandler(this);

        mSize = size;
        mColumn = column;
        mGap = gap;
        this.mItemClickListener = itemClickListener;
        this.mDeleteMap = deleteMap;
    }

    /**
     * Interrupts running cover tasks and drops queued ones; the pool cannot be restarted.
     */
    public void destroy() {
        if (mExecutor != null) {
            mExecutor.shutdownNow();
        }
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    /**
     * Only stores the values; rows already shown keep their layout until rebound.
     */
    public void setSizeAndColumn(int size, int column, int gap) {
        mSize = size;
        mColumn = column;
        mGap = gap;
    }

    /**
     * Toggles a whole group: if every item was checked it unchecks them all, otherwise it checks
     * them all. It then refreshes the group's rows and tells the listener. Does nothing outside
     * delete mode.
     */
    private void dealDayChecked(boolean isAllChecked, RvDataBean bean) {
        if (!deleteMode) {
            return;
        }
        for (MediaBase media : bean.getItemData()) {
            if (isAllChecked) {
                mDeleteMap.remove(media.getPath());
            } else {
                mDeleteMap.put(media.getPath(), media);
            }
        }
        boolean getDay = false;
        int index = 0;
        // Rows are matched by date below MONTH_COLUMN columns and by month otherwise, and a
        // group's rows are assumed to be contiguous. The loop runs over a copy of the data.
        for (RvDataBean item : new ArrayList<>(getData())) {
            if (mColumn < MultilImageParentFragment.MONTH_COLUMN) {
                if (TextUtils.equals(item.getDateStr(), bean.getDateStr())) {
                    getDay = true;
                    notifyItemChanged(index);
                } else if (getDay) {
                    break;
                }
            } else {
                if (TextUtils.equals(item.getMonthStr(), bean.getMonthStr())) {
                    getDay = true;
                    notifyItemChanged(index);
                } else if (getDay) {
                    break;
                }
            }
            index++;
        }
        mItemClickListener.onDayClick();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, final RvDataBean rvDataBean) {
        switch (baseViewHolder.getItemViewType()) {
            case 0:
                baseViewHolder.setTextColor(R.id.item_date_part1_text,
                            ThemeUtils.getThemeColor(AppContextManager.getLocalizedContext()));
                try {
                    if (mColumn < MultilImageParentFragment.MONTH_COLUMN) {
                        // Splits just after the first '月'. If the character is missing, indexOf
                        // gives -1 and index becomes 0, so part one is empty. A null date string
                        // makes substring throw, and the catch logs it.
                        int index = TextUtils.isEmpty(rvDataBean.getDateStr()) ? 0 : rvDataBean.getDateStr().indexOf("月") + 1;
                        baseViewHolder.setText(R.id.item_date_part1_text, rvDataBean.getDateStr().substring(0, index));
                        baseViewHolder.setText(R.id.item_date_part2_text, rvDataBean.getDateStr().substring(index));
                    } else {
                        int index = TextUtils.isEmpty(rvDataBean.getMonthStr()) ? 0 : rvDataBean.getMonthStr().indexOf("年") + 1;
                        baseViewHolder.setText(R.id.item_date_part1_text, rvDataBean.getMonthStr().substring(0, index));
                        baseViewHolder.setText(R.id.item_date_part2_text, rvDataBean.getMonthStr().substring(index));
                    }
                } catch (Exception e) {
                    LogUtil.getInstance().errorWithThrowable(TAG, "split date text failed", e);
                }
                baseViewHolder.setTextColor(R.id.item_day_week,
                        ThemeUtils.getThemeColor(AppContextManager.getLocalizedContext()));
                baseViewHolder.setText(R.id.item_day_week, mColumn < MultilImageParentFragment.MONTH_COLUMN ? rvDataBean.getWeek() : "");
                baseViewHolder.setGone(R.id.item_day_check_image, deleteMode);
                // Stays true outside delete mode and for a group with no items.
                boolean isAllChecked = true;
                if (deleteMode) {
                    for (MediaBase mediaBase : rvDataBean.getItemData()) {
                        if (mDeleteMap.get(mediaBase.getPath()) == null) {
                            isAllChecked = false;
                            break;
                        }
                    }
                    baseViewHolder.setImageResource(R.id.item_day_check_image,
                            isAllChecked ? R.drawable.ic_selected : R.drawable.ic_unselected);
                }
                // The click acts on the state seen at bind time; dealDayChecked re-notifies the
                // rows, so the next bind recomputes it.
                final boolean fAllDayChecked = isAllChecked;
                baseViewHolder.getView(R.id.item_day_check_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealDayChecked(fAllDayChecked, rvDataBean);
                    }
                });
                break;

            case 1:
                final RecyclerView recyclerView = baseViewHolder.getView(R.id.item_4media_rv);
                boolean hasGap = true;
                try {
                    // Extra bottom space is added only before a header; on the last row get
                    // throws, and the catch leaves no extra space.
                    if (mData.get(baseViewHolder.getAdapterPosition() + 1).getItemType() != 0) {
                        hasGap = false;
                    }
                } catch (Exception e) {
                    hasGap = false;
                    LogUtil.getInstance().errorWithThrowable(TAG, "check next item type failed", e);
                }
                // Example with mGap 8: grid padding 4 plus decoration 4 on each side gives 8
                // between neighbouring cells and 8 at each edge.
                final int halfGap = mGap / 2;
                int bottomPadding = mGap + (hasGap ? DensityUtil.dp2px(mContext, 10f) : 0);
                recyclerView.setPadding(halfGap, 0, halfGap, bottomPadding);
                recyclerView.setClipToPadding(false);
                // Clearing first keeps repeated binds from stacking offsets.
                while (recyclerView.getItemDecorationCount() > 0) {
                    recyclerView.removeItemDecorationAt(0);
                }
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        outRect.left = outRect.right = halfGap;
                    }
                });
                ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                // Top padding is 0, so adding bottomPadding leaves exactly mSize for the cells.
                params.height = mSize + bottomPadding;
                recyclerView.setLayoutParams(params);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, mColumn));
                recyclerView.setAdapter(new ImagesInnerAdapter(rvDataBean.getItemData(), mExecutor, mVideoCoverGetterMap,
                        mVideoCoverCache, mHandler, mSize, mItemClickListener, deleteMode, baseViewHolder.getAdapterPosition(), mDeleteMap));
                break;
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        int index = holder.getAdapterPosition();
        if (index != RecyclerView.NO_POSITION && getData().size() > index) {
            RvDataBean rvDataBean = getData().get(holder.getAdapterPosition());
            if (rvDataBean.getItemType() == 1 && rvDataBean.getItemData() != null) {
                for (MediaBase mediaBase : rvDataBean.getItemData()) {
                    if (mediaBase.getType() == MediaBase.MediaType.VIDEO) {
                        // Only queued tasks are cancelled; a running task finishes. For a path
                        // with no map entry, remove(null) just returns false.
                        mExecutor.getQueue().remove(mVideoCoverGetterMap.remove(mediaBase.getPath()));
                    }
                }
            }
        }
    }

    /**
     * Runs on the handler's thread. The task entry is dropped even when no cover arrived. Because
     * break leaves only the inner loop, every row containing the video is notified.
     */
    private void dealVideoCover(Message msg) {
        final MessageBean bean = (MessageBean) msg.obj;
        mVideoCoverGetterMap.remove(bean.getPath());
        if (bean.getCover() == null) {
            return;
        }
        int index = 0;
        for (RvDataBean rvDataBean : new ArrayList<>(getData())) {
            if (rvDataBean.getItemType() == 1 && rvDataBean.getItemData() != null) {
                for (MediaBase mediaBase : rvDataBean.getItemData()) {
                    if (TextUtils.equals(mediaBase.getPath(), bean.getPath()) && mediaBase instanceof Video) {
                        mVideoCoverCache.put(mediaBase.getPath(), (Bitmap) bean.getCover());
                        notifyItemChanged(index);
                        break;
                    }
                }
            }
            index++;
        }
    }

    public static class NoteHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the adapter alive; once it has been
         * collected, results are dropped.
         */
        WeakReference<ImagesAdapter> adapter;

        NoteHandler(ImagesAdapter adapter) {
            this.adapter = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            ImagesAdapter imagesAdapter = adapter.get();
            if (imagesAdapter != null) {
                imagesAdapter.dealVideoCover(msg);
            }
        }
    }

    public interface ItemClickListener {
        void onClick(MediaBase mediaBase);
        void onLongClick(MediaBase mediaBase);
        void onCheckChange(MediaBase mediaBase, int position);
        void onDayClick();
    }
}
