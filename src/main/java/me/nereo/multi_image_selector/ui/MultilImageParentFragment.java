/*
 * Shows media-store images and videos as a grid grouped by day or month, a full-screen pager
 * viewer, a folder-picker popup and deletion that depends on the Android version. Both cursor
 * loaders share one callback and append into mAllMedias. Only after both have finished is the list
 * sorted and turned into folders (dealFolder), rows (cutMediaIntoGroup) and pager data
 * (setDetailViewPager). Folder switching and deletion both refill mCurrentShowMedias and rebuild
 * from it. Deletion collects items in mDeleteMap and always ends in onDeleteComplete, which
 * rebuilds folders, keeps the chosen folder when it still exists and clears the delete state.
 */
package me.nereo.multi_image_selector.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import manager.AdManager;

import com.brinono.common.utils.image.ImageUtils;
import com.brinono.common.utils.other.CommonUtils;
import com.brinono.common.utils.other.LogUtil;
import com.brinono.common.utils.view.ScrollOrientationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.adapter.FolderAdapter;
import me.nereo.multi_image_selector.adapter.ImageViewPagerAdapter;
import me.nereo.multi_image_selector.adapter.ImagesAdapter;
import me.nereo.multi_image_selector.bean.Folder;
import me.nereo.multi_image_selector.bean.Image;
import me.nereo.multi_image_selector.bean.MediaBase;
import me.nereo.multi_image_selector.bean.RvDataBean;
import me.nereo.multi_image_selector.bean.Video;
import me.nereo.multi_image_selector.utils.BtnOptionUtil;
import me.nereo.multi_image_selector.widget.SwipeBackLayout;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;

/**
 * Subclasses must inflate mRootView and create mAdapter, mFolderAdapter and mBigImageAdapter
 * before initView or the loaders run, because the methods here use them without null checks.
 */
public abstract class MultilImageParentFragment extends Fragment {

    public static final String COLUMN_NUM = "columnNum";
    /**
     * Column counts of 6 or more switch grouping from per-day to per-month in checkIsAGroup.
     */
    public static final int MONTH_COLUMN = 6;
    /**
     * Request code passed with the delete-request intent sender; the host is expected to route its
     * result into handleDeletePermissionResult.
     */
    static final int REQUEST_DELETE_PERMISSION = 0x12d;
    private static final String TAG = "MultilImageParentFragment";
    protected static final int LOADER_IMAGE = 1;
    protected static final int LOADER_VIDEO = 2;

    protected View mRootView;

    protected RecyclerView mRecyclerView;
    protected ImagesAdapter mAdapter;

    protected RelativeLayout mGridLayout;
    protected RelativeLayout mAlbumLayout;   //查看图片界面
    protected ViewPager mImageViewPager;
    protected TextView mImageTime;
    protected TextView mIndicator;

    protected Button mCancelBtn;
    protected Button mDeleteBtn;
    protected TextView mColumnNum;
    protected TextView mCategoryText;
    protected View mPopupAnchorView;

    protected ImageView mEditBtn;
    protected ImageView mLrSwitchIv;

    protected View mBtnLayout;
    protected ImageView mBtnOptionIv;
    protected BtnOptionUtil mBtnOptionUtil;
    protected ImageView mPlayVideoIv;

    protected boolean mFolderPopupWindowShowing;
    protected PopupWindow mFolderPopupWindow;  //选择文件夹的popupWindow
    protected ListView mFolderListView;
    protected FolderAdapter mFolderAdapter;  //选择文件夹PopupWindow的Adapter

    protected ImageViewPagerAdapter mBigImageAdapter; //查看图片界面ViewPager的Adapter

    /**
     * Replaced in initView by the value stored under COLUMN_NUM, which also defaults to 4.
     */
    protected int mColumn = 4;//默认每一列为4个
    protected boolean mDeleteMode;    //是否是删除模式（是否可以多选进行删除）

    protected int mScreenHeight, mScreenWidth;
    /**
     * Index into mBigImageAdapter's list of the page currently shown; deleteSingleImage reads it.
     */
    protected int mCurrentPagerP;

    /**
     * 所有存储卡上图片文件夹的数据
     */
    protected ArrayList<Folder> mResultFolder = new ArrayList<>();
    /**
     * 当前的数据文件夹内的所有图片
     */
    protected ArrayList<MediaBase> mCurrentShowMedias = new ArrayList<>();

    /**
     * 所有的图片
     */
    protected ArrayList<MediaBase> mAllMedias = new ArrayList<>(); //所有图片的成员变量

    /**
     * 删除文件
     */
    protected HashMap<String, MediaBase> mDeleteMap = new HashMap<>();

    /**
     * 打开和退出全屏查看模式的动画
     */
    protected Animation mOpenAnim, mCloseAnim;
    /**
     * mTransAnim is built fresh on each swipe exit because its end offset depends on the swipe
     * distance; the other animations here are loaded once in initView.
     */
    protected Animation mTransAnim, mFadeAnim;
    protected Animation mWindowFadeAnim, mWindowShowAnim;

    protected LruCache<String, Bitmap> mVideoCoverCache; //视频缩略图缓存

    protected SwipeBackLayout mSwipBackLayout;//下拉布局

    private ScrollOrientationUtil mScrollOrientationUtil = new ScrollOrientationUtil();

    /**
     * Cleared by whichever loader first finishes with a non-empty mAllMedias, so the viewer
     * auto-opens only on that first load.
     */
    private boolean mFirstOpen = true;
    /**
     * Guards both exit methods against restarting an exit while one is running.
     */
    private boolean animating = false;

    /**
     * 视频和图片是否都读取完毕
     */
    private boolean mImageLoaded = false;
    /**
     * Each flag is set by its own loader and both are cleared in onAllDataLoaded, so a later
     * reload again waits for both queries.
     */
    private boolean mVideoLoaded = false;

    /**
     * Requires mRootView to be inflated first; every view lookup and the screen size used later by
     * the popup come from here.
     */
    protected void initView() {

        DisplayMetrics dm = getResources().getDisplayMetrics();

        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;

        mGridLayout = mRootView.findViewById(R.id.grid_layout);
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);
        mAlbumLayout = mRootView.findViewById(R.id.album_image_Layout);   //查看图片界面
        mImageViewPager = mRootView.findViewById(R.id.image_Layout_viewPager);
        mImageTime = mRootView.findViewById(R.id.image_Layout_time);
        mIndicator = mRootView.findViewById(R.id.image_Layout_indicator);

        mPopupAnchorView = mRootView.findViewById(R.id.footer);
        mCategoryText = mRootView.findViewById(R.id.category_btn);
        mSwipBackLayout = mRootView.findViewById(R.id.swipeBackLayout);

        mDeleteBtn = mRootView.findViewById(R.id.delete);
        mCancelBtn = mRootView.findViewById(R.id.cancel_del);
        mColumnNum = mRootView.findViewById(R.id.column_num);
        mEditBtn = mRootView.findViewById(R.id.image_Layout_edit);

        mBtnLayout = mRootView.findViewById(R.id.imageLayout_btn_layout);
        mBtnOptionIv = mRootView.findViewById(R.id.image_layout_btn_option);
        mLrSwitchIv = mRootView.findViewById(R.id.image_Layout_lr_switch);
        mPlayVideoIv = mRootView.findViewById(R.id.image_layout_play_video);

        //加载动画
        mOpenAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.open_album);
        mCloseAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.close_album);
        mFadeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        mWindowFadeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.window_fade_out);
        mWindowShowAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.window_show_in);

        mColumn = AdManager.getInstance().getPreferences().getInt(COLUMN_NUM, 4);
    }

    /**
     * Serves both LOADER_IMAGE and LOADER_VIDEO; results from either query are appended into the
     * same mAllMedias.
     */
    protected LoaderManager.LoaderCallbacks<Cursor> mImageLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media._ID
        };

        private final String[] VIDEO_PROJECTION = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media._ID
        };

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Uri uri;
            CursorLoader cursorLoader = null;
            // Any other id yields a null loader. Both queries order by date modified, newest
            // first, and use no selection, so every external image or video row is read.
            if (id == LOADER_IMAGE) {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                //image、video数据表的字段是一样的，所以这里共用一套
                cursorLoader = new CursorLoader(getActivity(), uri, IMAGE_PROJECTION, null, null, IMAGE_PROJECTION[2] + " DESC");//date_modified倒序查询的媒体
            } else if (id == LOADER_VIDEO) {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                cursorLoader = new CursorLoader(getActivity(), uri, VIDEO_PROJECTION, null, null, IMAGE_PROJECTION[2] + " DESC");
            }
            return cursorLoader;
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            int id = loader.getId();
            if (id == LOADER_IMAGE) {
                // An empty or null cursor adds nothing, but the loader is still destroyed and the
                // loaded flag still set, so the other loader can still trigger onAllDataLoaded.
                if (data != null && data.getCount() > 0) {
                    data.moveToFirst();
                    do {
                        String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                        String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                        long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                        long mediaId = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
                        Image image = new Image(path, name, dateTime);
                        image.setMediaId(mediaId);
                        mAllMedias.add(image);
                    } while (data.moveToNext());
                }
                // Destroying the finished loader makes the initLoader calls in reloadAllMedia
                // build a new loader and query again instead of redelivering this cursor.
                LoaderManager.getInstance(getActivity()).destroyLoader(id);//销毁也要及时

                mImageLoaded = true;//图片读取完成
                // If images finish first, the viewer opens with images only; the full mixed list
                // appears once onAllDataLoaded runs after the videos arrive.
                if (mFirstOpen && !mAllMedias.isEmpty()) {
                    mFirstOpen = false;
                    //直接打开时
                    mCurrentShowMedias.clear();
                    mCurrentShowMedias.addAll(mAllMedias);
                    mImageViewPager.setCurrentItem(0, false);
                    mAlbumLayout.setVisibility(View.VISIBLE);
                    mAlbumLayout.startAnimation(mOpenAnim);
                    dealFolder();
                    cutMediaIntoGroup();
                    setDetailViewPager();
                    mFolderAdapter.setData(mResultFolder);
                }
                // Whichever query finishes second sees the other's flag already true and runs
                // onAllDataLoaded; the first to finish only stores its rows.
                if (mVideoLoaded) {
                    //都读取完毕后才进行排序
                    onAllDataLoaded();
                }
                return;
            }

            if (id == LOADER_VIDEO) {
                if (data != null && data.getCount() > 0) {
                    data.moveToFirst();
                    do {
                        String path = data.getString(data.getColumnIndexOrThrow(VIDEO_PROJECTION[0]));
                        String name = data.getString(data.getColumnIndexOrThrow(VIDEO_PROJECTION[1]));
                        long dateTime = data.getLong(data.getColumnIndexOrThrow(VIDEO_PROJECTION[2]));
                        long mediaId = data.getLong(data.getColumnIndexOrThrow(VIDEO_PROJECTION[3]));
                        Video video = new Video(path, name, dateTime);
                        video.setMediaId(mediaId);
                        mAllMedias.add(video);
                    } while (data.moveToNext());
                }
                LoaderManager.getInstance(getActivity()).destroyLoader(id);

                mVideoLoaded = true;
                // Same early-open path as the image branch, used when the video query is the first
                // to finish with data.
                if (mFirstOpen && !mAllMedias.isEmpty()) {
                    mFirstOpen = false;
                    //直接打开时
                    mCurrentShowMedias.clear();
                    mCurrentShowMedias.addAll(mAllMedias);
                    mImageViewPager.setCurrentItem(0, false);
                    mAlbumLayout.setVisibility(View.VISIBLE);
                    mAlbumLayout.startAnimation(mOpenAnim);
                    dealFolder();
                    cutMediaIntoGroup();
                    setDetailViewPager();
                    mFolderAdapter.setData(mResultFolder);
                }
                if (mImageLoaded) {
                    //都完成时
                    onAllDataLoaded();
                }
            }
        }

        // Runs once both queries have landed. It rebuilds the folders, grid and pager from the
        // merged list and resets the category label to the all-media folder.
        private void onAllDataLoaded() {
            // Orders by getAddDate descending; for example, values 300, 100 and 200 give 300, 200,
            // 100. dealFolder then sorts mAllMedias again by MediaBase's natural order.
            Collections.sort(mAllMedias, (o1, o2) -> Long.compare(o2.getAddDate(), o1.getAddDate()));
            dealFolder();
            mCurrentShowMedias.clear();
            mCurrentShowMedias.addAll(mAllMedias);
            cutMediaIntoGroup();
            setDetailViewPager();
            mFolderAdapter.setData(mResultFolder);
            mCategoryText.setText(R.string.folder_all);

            // Clearing both flags means the next reload again waits for two fresh results before
            // merging.
            mImageLoaded = false;
            mVideoLoaded = false;
        }

    };

    /**
     * Called after every change to mCurrentShowMedias so the pager reflects the same list as the
     * grid.
     */
    protected abstract void setDetailViewPager();

    /**
     * Turns mCurrentShowMedias into adapter rows: a type 0 date header, type 1 rows of up to
     * mColumn items, and one type 2 blank at the end. Each media's position is set to the adapter
     * index of the row that holds it, which lets the pager and grid map to each other.
     */
    protected void cutMediaIntoGroup() {
        // An empty selection gives an empty list, with no trailing blank row.
        if (mCurrentShowMedias.size() == 0) {
            mAdapter.replaceData(new ArrayList<>());
            return;
        }
        // Works on a copy so that removing the first element does not change mCurrentShowMedias.
        List<MediaBase> temAllMedia = new ArrayList<>(mCurrentShowMedias);
        List<RvDataBean> dataBeanList = new ArrayList<>();//用来分组的图片总集合
        ArrayList<MediaBase> rowMedia = new ArrayList<>();//存放每一行的图片，最多mColumn个
        ArrayList<MediaBase> dayMedia = new ArrayList<>();//每一组共用的集合

        //用于判断下一张图片是否与上一张同组，同组的在同一行
        MediaBase preMedia = temAllMedia.get(0);

        rowMedia.add(temAllMedia.get(0));
        dayMedia.add(temAllMedia.remove(0));

        // Header rows carry no row items; setItemData later gives each header the whole day's (or
        // month's) media.
        RvDataBean dataBean = new RvDataBean(null, preMedia.getDateStr(), preMedia.getMonthStr(), preMedia.getWeek(), 0);
        dataBeanList.add(dataBean);
        // The first media sits in the row right after the first header, at index 1, which equals
        // the list size at this point.
        preMedia.setPosition(dataBeanList.size());

        for (MediaBase tMedia : temAllMedia) {
            // With mColumn 4, six items on one day and a seventh on the next give: H1, R1(items
            // 1-4), R2(items 5-6), H2, R3(item 7), blank. Items 1-4 get position 1, items 5-6 get
            // 2 and item 7 gets 4.
            if (!checkIsAGroup(preMedia, tMedia)) {//如果不是同一组的，直接加到下一行的数据中
                // Copies are stored because rowMedia and dayMedia are cleared and reused.
                dataBean.setItemData(new ArrayList<>(dayMedia));

                RvDataBean dInfo = new RvDataBean(new ArrayList<>(rowMedia), preMedia.getDateStr(), preMedia.getMonthStr(), preMedia.getWeek(), 1);
                dataBeanList.add(dInfo);//添加items

                preMedia = tMedia;
                dataBean = new RvDataBean(null, tMedia.getDateStr(), tMedia.getMonthStr(), tMedia.getWeek(), 0);
                dataBeanList.add(dataBean);//添加date

                rowMedia.clear();
                dayMedia.clear();
            } else if (rowMedia.size() == mColumn) {//同组，但是已经达到了总列数
                RvDataBean dInfo = new RvDataBean(new ArrayList<>(rowMedia), preMedia.getDateStr(), preMedia.getMonthStr(), preMedia.getWeek(), 1);
                dataBeanList.add(dInfo);//添加items
                rowMedia.clear();
            }

            rowMedia.add(tMedia);
            dayMedia.add(tMedia);

            // Recorded after any header or row has been added, so this is the index the row
            // containing tMedia will have.
            tMedia.setPosition(dataBeanList.size());//当前集合添加
        }

        //把剩余的图片集合添加到列表中
        if (rowMedia.size() != 0) {
            // Because the first item is always added, rowMedia is never empty here; this flushes
            // the last group and gives its header the media list.
            dataBean.setItemData(new ArrayList<>(dayMedia));
            RvDataBean dInfo = new RvDataBean(new ArrayList<>(rowMedia), preMedia.getDateStr(), preMedia.getMonthStr(), preMedia.getWeek(), 1);
            dataBeanList.add(dInfo);
        }
        //添加留白
        RvDataBean dInfo = new RvDataBean(null, "", "", "", 2);
        // Trailing blank entry, type 2, added after the last group.
        dataBeanList.add(dInfo);

        // Clearing rowMedia and dayMedia does not touch the rows passed here, because every
        // RvDataBean received its own copy.
        mAdapter.replaceData(dataBeanList);
    }

    /**
     * preMedia is the first item of the current group, so each item is compared with the group's
     * start rather than with its direct neighbour.
     */
    private boolean checkIsAGroup(MediaBase previous, MediaBase current) {
        // Below MONTH_COLUMN columns each day is its own group; at 6 or more, every item in the
        // same month shares one header.
        if (mColumn < MONTH_COLUMN) {
            return TextUtils.equals(previous.getDateStr(), current.getDateStr());
        } else {
            return TextUtils.equals(previous.getMonthStr(), current.getMonthStr());
        }
    }

    /**
     * Rebuilds mResultFolder from mAllMedias by parent directory, sorts folders and their media,
     * then puts a synthetic all-media folder first when any media exists.
     */
    protected void dealFolder() {
        mResultFolder.clear();

        // 文件夹名对应在mResultFolder中的位置
        HashMap<String, Integer> folderPaths = new HashMap<>();

        for (MediaBase media : mAllMedias) {

            File imageFile = new File(media.getPath());
            File folderFile = imageFile.getParentFile();
            if (folderFile == null) {
                continue;
            }

            Folder folder;
            // Lookup is by the directory's simple name, so two directories with the same name
            // collect into the first Folder created, which keeps that directory's path.
            Integer folderIndex = folderPaths.get(folderFile.getName());
            if (folderIndex != null) {
                folder = mResultFolder.get(folderIndex);
                folder.medias.add(media);
            } else {
                // Every Folder is created with one media already added, so f.medias.get(0) below
                // always has an element.
                folder = new Folder(folderFile.getName(), folderFile.getAbsolutePath(), folderFile.lastModified());
                folder.medias.add(media);
                mResultFolder.add(folder);
                folderPaths.put(folderFile.getName(), mResultFolder.size() - 1);
            }
        }

        // Folder order comes from Folder's own compareTo, and the all-media entry is inserted at
        // index 0 only after this sort.
        Collections.sort(mResultFolder);

        for (Folder f : mResultFolder) {
            Collections.sort(f.medias);
            // The cover is the first media under MediaBase's natural order.
            f.cover = f.medias.get(0);
        }

        // 最近图片
        Collections.sort(mAllMedias);
        // With no media, mResultFolder stays empty and has no all-media entry; onDeleteComplete
        // handles that case.
        if (mAllMedias.size() == 0) {
            return;
        }

        // Path "all" is the key onDeleteComplete compares to find this entry again after a
        // rebuild.
        Folder allFolder = new Folder(getString(R.string.folder_all), "all", 0);
        allFolder.cover = mAllMedias.get(0);
        allFolder.medias = new ArrayList<>(mAllMedias);

        // Takes a copy of mAllMedias, so later changes to mAllMedias do not change this folder's
        // list.
        mResultFolder.add(0, allFolder);
    }


    /**
     * Builds the folder popup once. It is sized to the screen width and 3/5 of the screen height,
     * and it is closed by an item tap, an outside touch or a downward drag while the list is at
     * the top.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void createPopupFolderList() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout
                .popup_folder_selecter_content_layout, null);
        mFolderListView = contentView.findViewById(R.id.folder_list_view);
        mFolderListView.setAdapter(mFolderAdapter);
        mFolderPopupWindow = new PopupWindow(getActivity());
        mFolderPopupWindow.setContentView(contentView);
        mFolderPopupWindow.setOutsideTouchable(true);
        mFolderPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bgGray)));
        mFolderPopupWindow.setWidth(mScreenWidth);
        mFolderPopupWindow.setHeight(mScreenHeight * 3 / 5);
        // The tap first marks the new selection, then after a 100 ms delay dismisses the popup and
        // swaps the grid to that folder.
        mFolderListView.setOnItemClickListener((parent, view, position, id) -> {
            mFolderAdapter.setSelectIndex(position);
            new Handler().postDelayed(() -> {
                mFolderPopupWindow.dismiss();
                changeFolder(parent, position);
            }, 100L);
        });
        // The 200 ms delay keeps mFolderPopupWindowShowing true while the root view plays
        // mWindowShowAnim, then resets the drag tracker for the next opening.
        mFolderPopupWindow.setOnDismissListener(() -> {
            mRootView.startAnimation(mWindowShowAnim);
            getActivity().getWindow().getDecorView().postDelayed(() -> {
                mFolderPopupWindowShowing = false;
                mScrollOrientationUtil.reset();
            }, 200);
        });

        //解决popwindow滑动冲突
        mFolderPopupWindow.setTouchInterceptor((v, event) -> {

            // Every event is fed to the tracker first, so its orientation and count are based on
            // the full gesture.
            mScrollOrientationUtil.handleTouchEvent(event);

            int position = mFolderListView.getFirstVisiblePosition();
            View topChildView = mFolderListView.getChildAt(0);
            // Counts gestures only while the list is scrolled fully to the top; once
            // ScrollOrientationUtil reaches its count at ORIENTATION_DOWN, the popup is dismissed.
            if (position == 0 && topChildView != null && topChildView.getTop() == 0) {
                if (mScrollOrientationUtil.getOrientation() == ScrollOrientationUtil.ORIENTATION_DOWN) {
                    mScrollOrientationUtil.increaseCount();
                    if (mScrollOrientationUtil.isCountReached()) {
                        mFolderPopupWindow.dismiss();
                    }
                }
            }

            // Returning false lets the list still receive and scroll with every event.
            return false;
        });
    }


    /**
     * Uses the adapter item at the tapped position; a null item leaves the current folder, label
     * and grid as they were.
     */
    private void changeFolder(AdapterView parent, int position) {
        Folder folder = (Folder) parent.getAdapter().getItem(position);
        if (folder != null) {
            mCategoryText.setText(folder.name);

            mCurrentShowMedias.clear();
            mCurrentShowMedias.addAll(folder.medias);
            cutMediaIntoGroup();
            setDetailViewPager();
            mRecyclerView.scrollToPosition(0);//滑动到最上面
        }
    }

    /**
     * Deletes the page currently in the pager by adding it to mDeleteMap, using the same flow as
     * multi-select deletion.
     */
    protected void deleteSingleImage() {
        MediaBase currentMedia = mBigImageAdapter.getResources().get(mCurrentPagerP);
        // The map is keyed by file path, so adding the same path twice keeps one entry.
        mDeleteMap.put(currentMedia.getPath(), currentMedia);
        delete();
    }

    protected void deleteManyImages() {
        delete();
    }

    /**
     * Chooses the route by API level: R and above hands every item to the system delete request, Q
     * uses ID-based deletion after a confirm dialog, and older versions delete by path after a
     * confirm dialog.
     */
    private void delete() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            deleteWithCreateDeleteRequest();
            return;
        }

        // Cancelling either dialog does nothing and leaves mDeleteMap as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.confirm_delete_multiple, mDeleteMap.size()))
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.confirm), (d, w) ->
                            deleteWithRecoverableSecurity())
                    .setNegativeButton(getString(R.string.cancel_label), (d, w) -> {
                    })
                    .show();
            return;
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.confirm_delete_multiple, mDeleteMap.size()))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.confirm), (d, w) ->
                        deleteDirectly())
                .setNegativeButton(getString(R.string.cancel_label), (d, w) -> {
                })
                .show();
    }

    /**
     * For each item, removes its media-store row by file path and then the file itself. A failure
     * is logged and the loop moves on, so one bad item does not stop the rest.
     */
    private void deleteDirectly() {
        for (MediaBase media : mDeleteMap.values()) {
            try {
                // The media type decides which table the row is removed from.
                Uri externalContentUri = media.getType() == MediaBase.MediaType.IMAGE ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                getActivity().getContentResolver().delete(externalContentUri,
                        MediaStore.Images.Media.DATA + "=?", new String[]{media.getPath()});
                File file = new File(media.getPath());
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                LogUtil.getInstance().errorWithThrowable(TAG, "delete media failed", e);
            }
        }
        // Runs after all items have been tried, whether or not any deletion failed.
        CommonUtils.refreshMediaStore(getContext());
        onDeleteComplete();
    }

    @SuppressLint("NewApi")
    private void deleteWithCreateDeleteRequest() {
        // Builds one content URI per item from its media ID and asks the system for a single
        // delete request covering all of them.
        try {
            List<Uri> contentUris = new ArrayList<>();
            for (MediaBase media : mDeleteMap.values()) {
                Uri externalContentUri = media.getType() == MediaBase.MediaType.IMAGE ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                Uri uri = ContentUris.withAppendedId(externalContentUri, media.getMediaId());
                contentUris.add(uri);
            }
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(getActivity().getContentResolver(), contentUris);
            // The result goes to the host activity with REQUEST_DELETE_PERMISSION, so the flow
            // continues only when handleDeletePermissionResult is called.
            getActivity().startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_DELETE_PERMISSION, null, 0, 0, 0);
        } catch (Exception e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "request delete permission failed", e);
            // If the request cannot be built or started, falls back to path-based deletion without
            // showing a confirm dialog.
            deleteDirectly();
        }
    }

    /**
     * Deletes each item by its content URI, then removes the file if it still exists.
     */
    private void deleteWithRecoverableSecurity() {
        for (MediaBase media : mDeleteMap.values()) {
            try {
                Uri uri = ContentUris.withAppendedId(media.getType() == MediaBase.MediaType.IMAGE ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, media.getMediaId());
                getActivity().getContentResolver().delete(uri, null, null);
                File file = new File(media.getPath());
                if (file.exists()) {
                    file.delete();
                }
            } catch (SecurityException e) {
                // On a SecurityException the order is reversed: the file is removed first, and
                // then the row is removed by matching its file path.
                try {
                    File file = new File(media.getPath());
                    if (file.exists()) {
                        file.delete();
                    }
                    Uri externalContentUri = media.getType() == MediaBase.MediaType.IMAGE ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    getActivity().getContentResolver().delete(externalContentUri,
                            MediaStore.Images.Media.DATA + "=?", new String[]{media.getPath()});
                } catch (Exception e1) {
                    LogUtil.getInstance().errorWithThrowable(TAG, "delete media file failed", e1);
                }
            }
        }
        CommonUtils.refreshMediaStore(getContext());
        onDeleteComplete();
    }

    /**
     * Applies a finished deletion to every view: drops the items, rebuilds folders, restores or
     * resets the folder selection, refreshes grid, pager and indicator, and leaves delete mode.
     */
    private void onDeleteComplete() {
        // Removes the map's values from mAllMedias before dealFolder runs, so the rebuilt folders
        // no longer contain them.
        mAllMedias.removeAll(mDeleteMap.values());
        // The selected folder's path is read before dealFolder replaces mResultFolder, because the
        // index may point to a different folder afterwards.
        Folder folder = mFolderAdapter.getItem(mFolderAdapter.getSelectIndex());
        String path = folder.path;
        dealFolder();
        boolean hasFolder = false;
        int i = 0;
        for (Folder fd : mResultFolder) {
            if (TextUtils.equals(fd.path, path)) {
                hasFolder = true;
                break;
            }
            i++;
        }
        // If the open folder no longer exists (its last item was deleted), the viewer is closed
        // and the selection falls back to index 0.
        if (!hasFolder) {
            exitImageViewModeSimple();
        }
        mFolderAdapter.setData(mResultFolder);
        mFolderAdapter.setSelectIndex(hasFolder ? i : 0);
        mCurrentShowMedias.clear();
        // If no media is left, there are no folders at all, so the label becomes the all-images
        // string and the grid is left empty.
        if (mResultFolder.size() != 0) {
            mCategoryText.setText(mResultFolder.get(mFolderAdapter.getSelectIndex()).name);
            mCurrentShowMedias.addAll(mResultFolder.get(mFolderAdapter.getSelectIndex()).medias);
        } else {
            mCategoryText.setText(getString(R.string.all_images));
        }
        mAdapter.setDeleteMode(false);
        cutMediaIntoGroup();

        mBigImageAdapter.notifyDataSetChanged();
        // For example, page 3 of 10 remaining shows "3/10".
        mIndicator.setText((mImageViewPager.getCurrentItem() + 1) + "/" + mBigImageAdapter.getResources().size());
        mDeleteMode = false;
        mDeleteBtn.setText(getString(R.string.delete_label));
        mDeleteBtn.setVisibility(View.GONE);
        mCancelBtn.setVisibility(View.GONE);
        mDeleteMap.clear();
    }

    /**
     * Shows the number of items queued in mDeleteMap on the delete button.
     */
    protected void setDeleteBtn() {
        mDeleteBtn.setText(getString(R.string.delete_count, mDeleteMap.size()));
    }


    /**
     * A null bitmap shows a read-failure toast and opens no editor.
     */
    protected void openEditMultiple(Bitmap bitmap, String path) {
        if (bitmap == null) {
            Toast.makeText(getContext(), getString(R.string.read_image_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        // Rotates the bitmap according to the EXIF data of the file at path before it is passed to
        // the editor.
        Bitmap newBitmap = ImageUtils.rotateImageByExif(bitmap, path);
        TuSdkComponent.TuSdkComponentDelegate delegate = (result, err, comp) -> {
            TLog.d("onEditMultipleComponentReaded: %s | %s", result, err);
            // Reloads every time the component reports back, whatever the result or error, so
            // saved edits appear in the grid.
            reloadAllMedia();
        };
        TuSdkGeeV1.editMultipleCommponent(getActivity(), delegate).
                setImage(newBitmap).
                setAutoDismissWhenCompleted(true).
                showComponent();
    }


    /**
     * 简单的退出方式，退后立即显示
     */
    protected void exitImageViewModeSimple() {

        // Nothing happens while the option menu reports isShowing2.
        if (mBtnOptionUtil != null && mBtnOptionUtil.isShowing2()) {
            return;
        }

        // Does nothing while an exit is running or when the viewer is already hidden.
        if (animating || mAlbumLayout.getVisibility() != View.VISIBLE) return;
        mCloseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAlbumLayout.setVisibility(View.GONE);
                mSwipBackLayout.reset();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mAlbumLayout.startAnimation(mCloseAnim);
        // animating is cleared by this fixed 1 s timer, not when the animation ends.
        mAlbumLayout.postDelayed(() -> animating = false, 1000L);
        // The grid is shown straight away, under the closing viewer.
        mGridLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 退出图片detail界面（滑动退出时结束动画）
     */
    protected void exitImageViewModeComplex() {
        // Same guard as the simple exit, so only one exit animation runs at a time.
        if (animating || mAlbumLayout.getVisibility() != View.VISIBLE) return;
        float distance = mSwipBackLayout.getSwipeDistance();
        int totalDistance = mSwipBackLayout.getMeasuredHeight();
        // For example, a 300 px swipe on a 1000 px layout gives 0.3.
        float percentage = distance / totalDistance;//滑动的距离占总距离的百分比
        // Moves the rest of the way off screen in the swipe direction: direction -1 ends at 1 -
        // 0.3 = 0.7 of the view's height, and any other direction ends at -0.7.
        mTransAnim = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, mSwipBackLayout.getSwipeDir() == -1 ? 1 - percentage : percentage - 1);
        //设置动画监听，如果动画结束，那么退出到列表布局
        mTransAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAlbumLayout.setVisibility(View.GONE);
                mSwipBackLayout.reset();
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The remaining fraction scales the 400 ms duration, so a 0.3 swipe finishes in 280 ms.
        mTransAnim.setDuration((int) ((1 - percentage) * 400F));
        mFadeAnim.setDuration((int) ((1 - percentage) * 400F));
        mSwipBackLayout.startAnimation(mTransAnim);
        mAlbumLayout.startAnimation(mFadeAnim);
        mGridLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Also false before initView has run, when the viewer layout is still null.
     */
    public boolean albumOpened() {
        return mAlbumLayout != null && mAlbumLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Leaves multi-select deletion without deleting anything: clears the queue and hides the
     * delete and cancel buttons.
     */
    public void quitDeleteMode() {
        mDeleteMode = false;
        mAdapter.setDeleteMode(false);
        mAdapter.notifyDataSetChanged();
        mDeleteBtn.setText(getString(R.string.delete_label));
        mDeleteBtn.setVisibility(View.GONE);
        mCancelBtn.setVisibility(View.GONE);
        mDeleteMap.clear();
    }

    /**
     * Handles the result of the system delete request. On success it removes any files still on
     * disk, refreshes the media store and finishes through onDeleteComplete.
     */
    public void handleDeletePermissionResult(int result) {
        if (result == Activity.RESULT_OK) {
            for (MediaBase media : mDeleteMap.values()) {
                File file = new File(media.getPath());
                if (file.exists()) {
                    file.delete();
                }
            }
            CommonUtils.refreshMediaStore(getContext());
            onDeleteComplete();
        } else {
            // When refused, a single-item queue is dropped, but in multi-select mode the selection
            // is kept so the user can retry.
            if (!mDeleteMode) {
                mDeleteMap.clear();
            }
        }
    }


    /**
     * Starts a fresh load of both queries. The viewer is not reopened here once mFirstOpen has
     * been cleared; the grid is rebuilt when onAllDataLoaded runs.
     */
    public void reloadAllMedia() {
        mAllMedias.clear();
        mResultFolder.clear();
        // The all-media folder will again be at index 0 once the load is done.
        mFolderAdapter.setSelectIndex(0);

        // This starts a new query because each loader is destroyed after its result has been
        // handled.
        LoaderManager.getInstance(getActivity()).initLoader(LOADER_IMAGE, null, mImageLoaderCallback);
        LoaderManager.getInstance(getActivity()).initLoader(LOADER_VIDEO, null, mImageLoaderCallback);
    }
}
