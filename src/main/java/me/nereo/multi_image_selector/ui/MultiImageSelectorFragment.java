/*
 * Hosts a media browser that lists images and videos in a vertical RecyclerView overview and opens
 * any item in a full-screen ViewPager with edit, play, flip, detail and delete actions. Both media
 * loaders report to one shared callback. onViewCreated wires every view and listener, and the
 * listeners then drive shared state: the current pager index, the delete selection map keyed by
 * path, and the column count. A column change comes from the popup menu or from a pinch forwarded
 * through dispatchTouchEvent. Both paths go through resetColumn, which saves the count, resizes
 * the adapter and regroups the media.
 */
package me.nereo.multi_image_selector.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brinono.common.utils.image.ImageUtils;
import com.brinono.common.utils.other.CommonUtils;
import com.brinono.common.utils.other.LogUtil;
import com.brinono.common.utils.view.TouchResizeHelper;
import com.brinono.common.utils.view.ThemeUtils;

import de.greenrobot.event.EventBus;

import manager.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.adapter.FolderAdapter;
import me.nereo.multi_image_selector.adapter.ImageViewPagerAdapter;
import me.nereo.multi_image_selector.adapter.ImagesAdapter;
import me.nereo.multi_image_selector.bean.MediaBase;
import me.nereo.multi_image_selector.bean.RvDataBean;
import me.nereo.multi_image_selector.listener.MyViewPagerListener;
import me.nereo.multi_image_selector.utils.BtnOptionUtil;
import me.nereo.multi_image_selector.utils.NoAnimItemAnimator;
import me.nereo.multi_image_selector.widget.SwipeBackLayout;

import org.lasque.tusdk.core.TuSdkContext;

/**
 * 图片选择Fragment
 */
public class MultiImageSelectorFragment extends MultilImageParentFragment {
    private static final String TAG = "MultiImageSelector";
    private PopupMenu mColumnSelectMenu;

    /**
     * Bounds for the column count, used to clamp pinch changes; the popup menu offers exactly 2 to
     * 7. MAX_COLUMN also sets the spacing in calcSpacing.
     */
    public static final int MAX_COLUMN = 7;
    public static final int MIN_COLUMN = 2;

    /**
     * Posted on the default EventBus when the setting view is clicked.
     */
    public static final String EVENT_OPEN_SETTING = "eventOpenSetting";
    /**
     * Set by the TouchResizeHelper move callback; while true, taps and long presses on overview
     * items are ignored.
     */
    private boolean mMoveState;
    /**
     * Created lazily on the first forwarded touch event.
     */
    private TouchResizeHelper touchResizeHelper;
    /**
     * Anchor for the column PopupMenu. It is assigned in setChangeColumnBtnListener, which must
     * run before initColumnSelectWindow or the menu is built with a null anchor.
     */
    private View mColumnSelectView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LoaderManager loaderManager = LoaderManager.getInstance(getActivity());
        // Image and video loaders share mImageLoaderCallback, so both result sets arrive through
        // the same handler.
        loaderManager.initLoader(LOADER_IMAGE, null, mImageLoaderCallback);
        loaderManager.initLoader(LOADER_VIDEO, null, mImageLoaderCallback);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Created before super.onCreate so the cache already exists when setOverViewAdapter hands
        // it to ImagesAdapter; the plain LruCache counts entries, so it holds at most 50 covers.
        mVideoCoverCache = new LruCache(50);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multi_image, container, false);
    }

    @Override
    public void onDestroy() {
        // Clears cached video covers before the adapter that used them is destroyed.
        mVideoCoverCache.evictAll();
        if(mAdapter != null){
             mAdapter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The theme colour is reapplied on every resume to the toolbar, footer and option icon,
        // and all rows are rebound; any failure is only logged.
        try {
            mRootView.findViewById(R.id.toolbar).setBackgroundColor(ThemeUtils.getThemeColor(getContext()));
            mRootView.findViewById(R.id.footer).setBackgroundColor(ThemeUtils.getThemeColor(getContext()));
            mBtnOptionIv.getDrawable().setTint(ThemeUtils.getThemeColor(getContext()));
            if(mAdapter != null) mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "apply theme color failed", e);
        }
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // mRootView must be set before initView and the listener setup, which look up their views
        // through it.
        this.mRootView = root;
        initView();
        // The grid is made visible 2000 ms after the view is created.
        mGridLayout.postDelayed(() -> mGridLayout.setVisibility(View.VISIBLE), 2000);
        mColumnNum.setText(String.valueOf(mColumn));
        setDeleteListener();
        setBackBtnListener();
        setMediaMsgBtnListener();
        setSwipBackListener();
        setEditBtnListener();
        setOverViewAdapter();
        setCategoryBtn();
        mFolderAdapter = new FolderAdapter(getActivity());
        setDetailViewPager();
        setChangeColumnBtnListener();
        // Runs after setChangeColumnBtnListener because the menu anchors to mColumnSelectView.
        initColumnSelectWindow();
        root.findViewById(R.id.setting).setOnClickListener(v -> EventBus.getDefault().post(EVENT_OPEN_SETTING));
        setLrSwitchListener();
        setCloseBtnListener();
        setBtnOption();
        setPlayVideoListener();
    }

    private void setCategoryBtn() {
        mCategoryText.setText(R.string.folder_all);
        mCategoryText.setOnClickListener(v -> showOrCloseFolderWindow());
        mPopupAnchorView.setOnClickListener(v -> showOrCloseFolderWindow());
    }

    @Override protected void setDetailViewPager() {
        // The pager adapter and its listeners are built only once; later calls just refresh the
        // existing adapter.
        if (mBigImageAdapter == null) {
            mBigImageAdapter = new ImageViewPagerAdapter(getActivity(), mCurrentShowMedias, new ImageViewPagerAdapter.OnImageClicked() {
                @Override public void onClick() {
                    exitImageViewModeSimple();
                }

                @Override public void onLongClick(int position) {

                }
            });
            mImageViewPager.setAdapter(mBigImageAdapter);
            // Keeps two pages on each side of the current page alive.
            mImageViewPager.setOffscreenPageLimit(2);
            mImageViewPager.addOnPageChangeListener(new MyViewPagerListener() {

                @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Updates the time label, the "n/total" indicator (page 2 of 10 shows "3/10") and
                // the action icons. It then scrolls the overview to the item's position plus 3,
                // clamped to the last row: position 8 with 10 rows gives 11, clamped to 9.
                @Override public void onPageSelected(int position) {
                    MediaBase mediaBase = mBigImageAdapter.getResources().get(position);
                    mCurrentPagerP = position;
                    mImageTime.setText(mediaBase.getDateStr());
                    mIndicator.setText((position + 1) + "/" + mBigImageAdapter.getResources().size());
                    changeEditBtnImageResource(mediaBase.getType());
                    if (mRecyclerView != null && mAdapter != null) {
                        int scrollTarget = mediaBase.getPosition() + 3;
                        if (scrollTarget > mAdapter.getData().size() - 1) {
                            scrollTarget = mAdapter.getData().size() - 1;
                        }
                        mRecyclerView.scrollToPosition(scrollTarget);
                    }
                }
            });
        } else {
            mBigImageAdapter.notifyDataSetChanged();
        }
        // With an empty list the labels are left as they were; otherwise they show the first item.
        if (mCurrentShowMedias.size() != 0) {
            mImageTime.setText(mBigImageAdapter.getResources().get(0).getDateStr());
            mIndicator.setText("1/" + mBigImageAdapter.getResources().size());
            changeEditBtnImageResource(mBigImageAdapter.getResources().get(0).getType());
        }
    }

    /**
     * Lazily builds the folder popup, then toggles it; only the opening branch sets
     * mFolderPopupWindowShowing.
     */
    private void showOrCloseFolderWindow() {
        // 折叠
        if (mFolderPopupWindow == null) {
            createPopupFolderList();
        }
        if (mFolderPopupWindowShowing) {
            mFolderPopupWindow.dismiss();
        } else {
            mRootView.startAnimation(mWindowFadeAnim);
            mFolderPopupWindow.showAsDropDown(mPopupAnchorView);
            mFolderPopupWindowShowing = true;
            int index = mFolderAdapter.getSelectIndex();
            // Scrolls so the selected folder sits one row below the top: a selected index of 4
            // sets selection 3, and index 0 stays 0.
            index = index == 0 ? index : index - 1;
            if(mFolderListView != null) mFolderListView.setSelection(index);
        }
    }

    private void setMediaMsgBtnListener() {
        mRootView.findViewById(R.id.open_image_detail).setOnClickListener(v -> {
            try {
                // Reads the media at the current pager index; an empty list or any other failure
                // is only logged.
                MediaBase mediaBase = mBigImageAdapter.getResources().get(mCurrentPagerP);
                ImageDetailDialogFragment.show(getActivity().getSupportFragmentManager(), mediaBase.getPath(), mediaBase.getType() == MediaBase.MediaType.IMAGE ? ImageDetailDialogFragment.TYPE_IMAGE : ImageDetailDialogFragment.TYPE_VIDEO);
            } catch (Throwable t) {
                LogUtil.getInstance().errorWithThrowable(TAG, "show media detail failed", t);
            }
        });
    }

    /**
     * IMAGE shows the edit and flip icons and hides the play overlay; any other type shows play
     * icons and the overlay. The option panel is mirrored once it exists.
     */
    private void changeEditBtnImageResource(MediaBase.MediaType type) {
        if (type == MediaBase.MediaType.IMAGE) {
            mEditBtn.setImageResource(R.drawable.ic_edit);
            mLrSwitchIv.setImageResource(R.drawable.ic_lr_switch);
            mPlayVideoIv.setVisibility(View.GONE);
        } else {
            mEditBtn.setImageResource(R.drawable.ic_play);
            mLrSwitchIv.setImageResource(R.drawable.ic_play_back);
            mPlayVideoIv.setVisibility(View.VISIBLE);
        }
        if (mBtnOptionUtil != null) {
            mBtnOptionUtil.setEditOrPlayIv(type);
        }
    }

    /**
     * Spacing in dp is 7 minus the column count, so 2 columns give 5 dp and 7 give 0 dp; Math.max
     * keeps it at zero above 7.
     */
    private int calcSpacing(int column) {
        return TuSdkContext.dip2px(Math.max(0, MAX_COLUMN - column));
    }

    private void setOverViewAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new NoAnimItemAnimator());
        int spacing = calcSpacing(mColumn);
        // Item width is the screen width minus column+1 gaps, divided by the column count. At 1080
        // px, 4 columns and 9 px spacing: (1080 − 45) / 4 = 258 after integer division.
        int size = (mScreenWidth - (mColumn + 1) * spacing) / mColumn;
        // The layout manager is linear, so the column layout relies on the size, column and
        // spacing given to ImagesAdapter.
        mAdapter = new ImagesAdapter(new ArrayList<>(), mVideoCoverCache, size, mColumn, spacing, new RvItemClickListener(), mDeleteMap);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setDeleteListener() {
        mRootView.findViewById(R.id.image_Layout_delete).setOnClickListener(v -> deleteSingleImage());
        mDeleteBtn.setOnClickListener(v -> {
            // With nothing selected, the delete button only leaves delete mode.
            if (mDeleteMap.isEmpty()) {
                quitDeleteMode();
            } else {
                deleteManyImages();
            }
        });
        mRootView.findViewById(R.id.cancel_del).setOnClickListener(v -> quitDeleteMode());
    }

    private void setEditBtnListener() {
        mEditBtn.setOnClickListener(v -> {
            editOrPlay();
        });
    }

    /**
     * Works on the current pager item. An image is decoded with decodeSampledFile limits of 2000
     * and 2000*2000, then opened in the editor; a video is played; other types do nothing.
     */
    private void editOrPlay() {
        if (mBigImageAdapter.getResources().get(mCurrentPagerP).getType() == MediaBase.MediaType.IMAGE) {
            String path = mBigImageAdapter.getResources().get(mCurrentPagerP).getPath();
            File file = new File(path);
            Bitmap bitmap = ImageUtils.decodeSampledFile(file, 2000, 2000 * 2000);
            openEditMultiple(bitmap, path);
        } else if (mBigImageAdapter.getResources().get(mCurrentPagerP).getType() == MediaBase.MediaType.VIDEO) {
            CommonUtils.playVideo(mBigImageAdapter.getResources().get(mCurrentPagerP).getPath(), getContext());
        }
    }

    private void setPlayVideoListener() {
        mPlayVideoIv.setOnClickListener(v -> editOrPlay());
    }

    private void initColumnSelectWindow() {
        mColumnSelectMenu = new PopupMenu(getContext(), mColumnSelectView);
        mColumnSelectMenu.getMenuInflater().inflate(R.menu.menu_column_selecter, mColumnSelectMenu.getMenu());
        mColumnSelectMenu.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            // −1 means no column item was picked, so unknown ids change nothing. Picking the
            // current count skips the reset, and the click is always consumed.
            int column = -1;
            if (id == R.id.c2) {
                column = 2;
            } else if (id == R.id.c3) {
                column = 3;
            } else if (id == R.id.c4) {
                column = 4;
            } else if (id == R.id.c5) {
                column = 5;
            } else if (id == R.id.c6) {
                column = 6;
            } else if (id == R.id.c7) {
                column = 7;
            }
            if (column != -1) {
                if (column != mColumn) {
                    mColumn = column;
                    resetColumn();
                }
            }
            return true;
        });
    }

    /**
     * Callers set mColumn first. The count is saved under COLUMN_NUM, sizes are recomputed with
     * the same formula as setOverViewAdapter, cutMediaIntoGroup regroups the rows and the label is
     * updated.
     */
    private void resetColumn() {
        AdManager.getInstance().getPreferences().edit().putInt(COLUMN_NUM, mColumn).apply();
        int spacing = calcSpacing(mColumn);
        int size = (mScreenWidth - (mColumn + 1) * spacing) / mColumn;
        mAdapter.setSizeAndColumn(size, mColumn, spacing);
        cutMediaIntoGroup();
        mColumnNum.setText(String.valueOf(mColumn));
    }

    /**
     * change column
     */
    private void setChangeColumnBtnListener() {
        mColumnSelectView = mRootView.findViewById(R.id.btn_column);
        mColumnSelectView.setOnClickListener(v->{
            // Ignores clicks until the menu has been built.
            if(mColumnSelectMenu == null){
                return;
            }
            mColumnSelectMenu.show();
        });
    }

    private void setSwipBackListener() {
        mSwipBackLayout.setOnSwipeListener(new SwipeBackLayout.OnSwipeListener() {
            @Override public void onSwipeMove(float y) {

            }

            @Override public boolean canSwipeBack(int dir) {
                try {
                    // Asks SwipeBackLayout whether the current primary page can swipe back in this
                    // direction; on any exception it logs and returns false, so the swipe is
                    // blocked.
                    return SwipeBackLayout.canSwipeBack(mBigImageAdapter.getPrimaryItem().get(), dir);
                } catch (Exception e) {
                    LogUtil.getInstance().errorWithThrowable(TAG,"check swipe back failed", e);
                }
                return false;
            }

            @Override
            public void onSwipeFinish(int dir) {
                // A completed swipe closes the viewer through exitImageViewModeComplex, while a
                // tap on the image uses exitImageViewModeSimple.
                exitImageViewModeComplex();
            }
        });
    }

    /**
     * 回退按钮
     */
    private void setBackBtnListener() {
        mRootView.findViewById(R.id.btn_back).setOnClickListener(v -> {
            // Back first leaves delete mode and only otherwise finishes the activity.
            if (mDeleteMode) {
                quitDeleteMode();
            } else if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    /**
     * Receives taps, long presses and checkbox changes from the overview rows.
     */
    private class RvItemClickListener implements ImagesAdapter.ItemClickListener {
        @Override
        public void onClick(MediaBase mediaBase) {
            // Ignored during a pinch or while the folder popup is open; otherwise the item is
            // located in mCurrentShowMedias and the pager jumps there without animation.
            if (!mMoveState && !mFolderPopupWindowShowing) {
                mCurrentPagerP = mCurrentShowMedias.indexOf(mediaBase);
                mImageViewPager.setCurrentItem(mCurrentPagerP, false);
                mAlbumLayout.setVisibility(View.VISIBLE);
                mAlbumLayout.startAnimation(mOpenAnim);
            }
        }

        @Override
        public void onLongClick(MediaBase mediaBase) {
            if (!mMoveState && !mFolderPopupWindowShowing) {
                // A long press toggles delete mode; entering it seeds the selection with the
                // pressed item, keyed by its path.
                if (mDeleteMode) {
                    quitDeleteMode();
                } else {
                    mDeleteMode = true;
                    mDeleteMap.put(mediaBase.getPath(), mediaBase);
                    mDeleteBtn.setVisibility(View.VISIBLE);
                    mCancelBtn.setVisibility(View.VISIBLE);
                    setDeleteBtn();
                    mAdapter.setDeleteMode(true);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onCheckChange(MediaBase mediaBase, int position) {
            // Toggles the item in the path-keyed selection map, so items sharing a path share one
            // entry.
            if (mDeleteMap.get(mediaBase.getPath()) == null) {
                mDeleteMap.put(mediaBase.getPath(), mediaBase);
            } else {
                mDeleteMap.remove(mediaBase.getPath());
            }
            setDeleteBtn();
            mAdapter.notifyItemChanged(position);
            // Over a copy of the rows, finds the first type-0 row with the same day (below
            // MONTH_COLUMN columns) or the same month otherwise, refreshes it and stops.
            List<RvDataBean> rvDataBeans = new ArrayList<>(mAdapter.getData());
            int i = 0;
            for (RvDataBean bean : rvDataBeans) {
                if (mColumn < MONTH_COLUMN) {
                    if (bean.getItemType() == 0 && TextUtils.equals(bean.getDateStr(), mediaBase.getDateStr())) {
                        mAdapter.notifyItemChanged(i);
                        return;
                    }
                } else {
                    if (bean.getItemType() == 0 && TextUtils.equals(bean.getMonthStr(), mediaBase.getMonthStr())) {
                        mAdapter.notifyItemChanged(i);
                        return;
                    }
                }
                i++;
            }
        }

        @Override
        public void onDayClick() {
            setDeleteBtn();
        }
    }

    /**
     * Opens FlipVideoOrImgActivity for the current pager item, passing whether it is an image.
     */
    private void lrSwitch() {
        MediaBase base = mBigImageAdapter.getResources().get(mCurrentPagerP);
        FlipVideoOrImgActivity.open(getActivity(), base.getPath(), base.getType() == MediaBase.MediaType.IMAGE);
    }

    private void setLrSwitchListener() {
        mRootView.findViewById(R.id.image_Layout_lr_switch).setOnClickListener(v -> {
            lrSwitch();
        });
    }

    /**
     * Closes the option panel if it is showing; otherwise it leaves the image viewer.
     */
    public void closeAlbum() {
        if (mBtnOptionUtil != null) {
            if (mBtnOptionUtil.isShowing()) {
                mBtnOptionUtil.close();
            } else {
                exitImageViewModeSimple();
            }
        } else {
            exitImageViewModeSimple();
        }
    }

    /**
     * Routes option panel choices to the same methods the on-screen buttons use.
     */
    private BtnOptionUtil.OnOptionSelected mOnOptionSelectedListener = new BtnOptionUtil.OnOptionSelected() {
        @Override
        public void lrSwitch() {
            MultiImageSelectorFragment.this.lrSwitch();
        }

        @Override
        public void delete() {
            deleteSingleImage();
        }

        @Override
        public void editOrPlay() {
            MultiImageSelectorFragment.this.editOrPlay();
        }
    };

    /**
     * Lazily creates the option panel and syncs its icon with the type of the current pager item.
     */
    private void initBtnOptionUtil() {
        if (mBtnOptionUtil == null) {
            mBtnOptionUtil = new BtnOptionUtil(getContext(), mBtnLayout, mBtnOptionIv, mOnOptionSelectedListener);
            changeEditBtnImageResource(mBigImageAdapter.getResources().get(mCurrentPagerP).getType());
        }
    }

    private void setBtnOption() {
        // When BTN_OPTION_STATE is saved as true (default false), the viewer starts with the
        // collapsed option icon instead of the button row.
        if(AdManager.getInstance().getPreferences().getBoolean(BtnOptionUtil.BTN_OPTION_STATE, false)){
            mBtnLayout.setVisibility(View.GONE);
            mBtnOptionIv.setVisibility(View.VISIBLE);
        }
        mBtnOptionIv.setOnClickListener(v -> {
            initBtnOptionUtil();
            mBtnOptionUtil.show();
        });
    }

    private void setCloseBtnListener() {
        // Collapses the button row into the option icon. show() is posted to the icon's queue, so
        // it runs after refreshState(true).
        mRootView.findViewById(R.id.image_layout_close_btn_layout).setOnClickListener(v -> {
            mBtnLayout.setVisibility(View.GONE);
            mBtnOptionIv.setVisibility(View.VISIBLE);
            initBtnOptionUtil();
            mBtnOptionIv.post(() -> mBtnOptionUtil.show());
            mBtnOptionUtil.refreshState(true);
        });
    }

    /**
     * The host must forward touch events here. Pinch gestures change the column count by one, but
     * not while the viewer is visible.
     */
    public void dispatchTouchEvent(MotionEvent event) {
        if(touchResizeHelper == null){
            touchResizeHelper = new TouchResizeHelper(new TouchResizeHelper.OnScaleListener() {
                @Override public void enlarge() {
                    if(mAlbumLayout.getVisibility() == View.VISIBLE)return;
                    // Enlarging thumbnails means fewer columns, clamped at MIN_COLUMN. At the
                    // bound, resetColumn still runs with an unchanged count; failures are only
                    // logged.
                    mColumn --;
                    mColumn = mColumn < MIN_COLUMN ? MIN_COLUMN : mColumn;
                    try{resetColumn();}catch (Exception e){LogUtil.getInstance().errorWithThrowable(TAG,"reset column failed", e);}
                }

                @Override public void shrink() {
                    if(mAlbumLayout.getVisibility() == View.VISIBLE)return;
                    // Shrinking thumbnails means more columns, clamped at MAX_COLUMN, with the
                    // same reset and logging as enlarge.
                    mColumn ++;
                    mColumn = mColumn > MAX_COLUMN ? MAX_COLUMN : mColumn;
                    try{resetColumn();}catch (Exception e){LogUtil.getInstance().errorWithThrowable(TAG,"reset column failed", e);}
                }

                @Override
                public void move(boolean scaleFinish) {
                    // Mirrors the helper's move state into mMoveState so item clicks are
                    // suppressed during the gesture.
                    mMoveState = scaleFinish;
                }
            });
        }
        touchResizeHelper.handleTouch(event);
    }

}
