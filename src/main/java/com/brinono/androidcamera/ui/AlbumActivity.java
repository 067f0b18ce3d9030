/*
 * Shows a titled grid of images passed in through the intent, and opens a tapped image in
 * CheckPicActivity. The category extra becomes the custom toolbar title, and the imageList extra
 * becomes the list given to the adapter. Column width is computed from the grid width after the
 * first layout and again after each configuration change, each time by a one-shot layout listener.
 * Picasso loading is paused during flings. When the viewer returns RESULT_OK, the tapped image is
 * removed. Leaving by back or by the toolbar button always returns RESULT_OK to the caller.
 */
package com.brinono.androidcamera.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.adapter.ImageGridAdapter;
import com.brinono.androidcamera.bean.Image;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String CATEGORY = "category";
    /**
     * The extra must hold a serializable List of Image. initView puts it in place of the empty
     * default list.
     */
    public static final String IMAGE_LIST = "imageList";
    private Toolbar toolbar;
    public View ab_layout;
    private TextView mCategoryText;
    private GridView mGridView;
    private ImageGridAdapter mGridAdapter;
    /**
     * The list given to the adapter. onActivityResult removes entries from it and then notifies
     * the adapter.
     */
    private List<Image> images = new ArrayList<Image>();
    /**
     * The position of the last tapped item. onActivityResult uses it to decide which image to
     * drop.
     */
    private int checkedPosition;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        mContext = this;
        initView();
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        // Must run first, because it creates mCategoryText, which the next lines set.
        initActionBar();
        mGridView = findViewById(R.id.album_gridView);
        mCategoryText.setText(getIntent().getStringExtra(CATEGORY));
        images = (List<Image>) getIntent().getSerializableExtra(IMAGE_LIST);
        mGridAdapter = new ImageGridAdapter(this, false);
        mGridAdapter.showSelectIndicator(false);
        mGridAdapter.setData(images);
        mGridView.setAdapter(mGridAdapter);
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Picasso requests tagged with mContext pause while the grid flings and resume
                // when it goes idle or is dragged by touch.
                Picasso picasso = Picasso.with(mContext);
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        picasso.resumeTag(mContext);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        picasso.pauseTag(mContext);
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.
                OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // Example: a 1080 px grid with image_size 300 gives 3 columns. With space_size 12,
                // each column is (1080 - 2*12) / 3 = 352 px, which fills the row exactly, gaps
                // included.
                int totalWidth = mGridView.getWidth();
                int columnWidth = getResources().getDimensionPixelOffset(R.dimen.image_size);
                int columnCount = totalWidth / columnWidth;
                int spaceSize = getResources().getDimensionPixelOffset(R.dimen.space_size);
                columnWidth = (totalWidth - (columnCount - 1) * spaceSize) / columnCount;
                mGridAdapter.setItemSize(columnWidth);
                // The listener removes itself, so the sizing runs only once per registration.
                // Below Jelly Bean the older method name is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                checkedPosition = position;
                Image image = (Image) adapterView.getAdapter().getItem(position);
                Intent intent = new Intent(mContext, CheckPicActivity.class);
                intent.putExtra(CheckPicActivity.IMAGE_PATH, image.path);
                startActivityForResult(intent, 123);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs after the next layout, when getWidth reflects the new configuration. The sizing
        // math is the same as in initView.
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.
                OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                int columnWidth = getResources().getDimensionPixelOffset(R.dimen.image_size);
                int columnCount = mGridView.getWidth() / columnWidth;
                int spaceSize = getResources().getDimensionPixelOffset(R.dimen.space_size);
                columnWidth = (mGridView.getWidth() - (columnCount - 1) * spaceSize) / columnCount;
                mGridAdapter.setItemSize(columnWidth);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

            }
        });
        super.onConfigurationChanged(newConfig);

    }

    private void initActionBar() {
        toolbar = findViewById(R.id.toolbar);
        // Inflated with no parent. It becomes the action bar's custom view, holding the title text
        // and its own back button.
        ab_layout = getLayoutInflater().inflate(R.layout.common_ab_layout, null);
        mCategoryText = ab_layout.findViewById(R.id.common_ab_title);
        ab_layout.findViewById(R.id.common_ab_back).setOnClickListener(this);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Hides the default title and up arrow, so only the custom layout shows.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(ab_layout);


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The viewer sets RESULT_OK only after a delete, so only then is the tapped item dropped.
        // requestCode is not checked, since 123 is the only request made.
        if (resultCode == RESULT_OK) {
            images.remove(checkedPosition);
            mGridAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_ab_back:
                // The caller gets RESULT_OK however this screen is left, whether by this button or
                // by back.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

}
