/*
 * Feeds a grid from a replaceable image list and shifts positions by one when the camera cell is
 * on. Cells are built in code as a FrameLayout holding a cropped ImageView and a top-end checkbox
 * indicator, and are reused through convertView. Image cells load nothing until setItemSize has
 * set a positive size, so the screen calls it once the column width is known.
 */
package com.brinono.androidcamera.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brinono.androidcamera.bean.Image;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片网格的适配器: square cells of the given size, each image loaded by Picasso with the
 * context as its tag (the album screen pauses that tag while the grid flings). With showCamera the
 * first cell is the camera cell and holds no image.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context mContext;
    private final boolean showCamera;
    private boolean showSelectIndicator = true;
    /**
     * This is never null after construction or setData.
     */
    private List<Image> mImages = new ArrayList<>();
    /**
     * Zero until setItemSize runs; until then the layout params stay match-parent.
     */
    private int mItemSize;
    private AbsListView.LayoutParams mItemLayoutParams;

    public ImageGridAdapter(Context context, boolean showCamera) {
        mContext = context;
        this.showCamera = showCamera;
        mItemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT);
    }

    /** 是否显示选择指示器 */
    public void showSelectIndicator(boolean show) {
        showSelectIndicator = show;
    }

    public void setData(List<Image> images) {
        // A null list becomes empty. A given list is held, not copied, so later changes to it need
        // another setData or notifyDataSetChanged.
        mImages = images == null ? new ArrayList<Image>() : images;
        notifyDataSetChanged();
    }

    /** 设置每个格子的边长 */
    public void setItemSize(int columnWidth) {
        // Skips the refresh when the column width is unchanged, so repeated layout passes do not
        // rebind the grid.
        if (mItemSize == columnWidth) {
            return;
        }
        mItemSize = columnWidth;
        mItemLayoutParams = new AbsListView.LayoutParams(mItemSize, mItemSize);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, 10 images with the camera cell give 11 cells.
        return showCamera ? mImages.size() + 1 : mImages.size();
    }

    @Override
    public Image getItem(int position) {
        if (showCamera) {
            // Position 0 is the camera cell and returns null; position 3 maps to image index 2.
            return position == 0 ? null : mImages.get(position - 1);
        }
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Assumes every recycled view is a cell this method built, with the image at child 0 and
        // the indicator at child 1.
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new FrameLayout(mContext);
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            View indicator = new View(mContext);
            indicator.setBackgroundResource(android.R.drawable.checkbox_off_background);
            cell.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.END));
        }
        // Applied on every bind so that a recycled cell picks up a changed item size.
        cell.setLayoutParams(mItemLayoutParams);
        ImageView image = (ImageView) cell.getChildAt(0);
        Image item = getItem(position);
        // The indicator is hidden on the camera cell and whenever indicators are switched off.
        cell.getChildAt(1).setVisibility(showSelectIndicator && item != null ? View.VISIBLE : View.GONE);
        if (item == null) {
            image.setImageResource(android.R.drawable.ic_menu_camera);
        } else if (mItemSize > 0) {
            // Tagging with the context lets the screen pause or resume all of this context's loads
            // together; centerCrop fills the square after the resize.
            Picasso.with(mContext).load(new File(item.path)).resize(mItemSize, mItemSize).centerCrop()
                    .tag(mContext).into(image);
        }
        return cell;
    }
}
