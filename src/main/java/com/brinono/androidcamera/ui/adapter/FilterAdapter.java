/*
 * Shows a fixed list of filter thumbnails with one row marked as selected. convert binds each
 * row's image, name and colour from FilterResources and draws the selection overlay. A row click
 * moves the mark, rebinds the two affected rows and reports the filter to the listener.
 */
package com.brinono.androidcamera.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinono.androidcamera.R;
import com.brinono.androidcamera.filter.helper.FilterResources;
import com.brinono.androidcamera.filter.helper.FilterType;

import java.util.ArrayList;
import java.util.Arrays;

public class FilterAdapter extends BaseQuickAdapter<FilterType, BaseViewHolder> {
    /**
     * Adapter position of the highlighted row; starting at 0 marks the first entry, NONE, before
     * any click.
     */
    private int selectedPosition = 0;
    private Context context;
    private OnFilterSelectedListener listener;

    /**
     * Display order of the thumbnails; an index here equals the adapter position that
     * selectedPosition refers to.
     */
    private final FilterType[] filters = {
            FilterType.NONE,
            FilterType.FAIRYTALE,
            FilterType.SUNRISE,
            FilterType.SUNSET,
            FilterType.WHITECAT,
            FilterType.BLACKCAT,
            FilterType.SKINWHITEN,
            FilterType.HEALTHY,
            FilterType.SWEETS,
            FilterType.ROMANCE,
            FilterType.SAKURA,
            FilterType.WARM,
            FilterType.ANTIQUE,
            FilterType.NOSTALGIA,
            FilterType.CALM,
            FilterType.LATTE,
            FilterType.TENDER,
            FilterType.COOL,
            FilterType.EMERALD,
            FilterType.EVERGREEN,
            FilterType.INKWELL ,
            FilterType.EARLYBIRD,
            FilterType.KEVIN,
            FilterType.N1977,
            FilterType.NASHVILLE,
            FilterType.TOASTER2
    };

    public interface OnFilterSelectedListener {
        void onFilterSelected(FilterType filterType);
    }

    public FilterAdapter(Context context, OnFilterSelectedListener listener) {
        super(R.layout.item_filter);
        this.context = context;
        this.listener = listener;
        // Copies into an ArrayList because Arrays.asList returns a fixed-size view of the array.
        replaceData(new ArrayList<>(Arrays.asList(filters)));
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, FilterType item) {
        holder.setImageResource(R.id.filter_thumb_image, FilterResources.getImageResId(item))
                .setText(R.id.filter_thumb_name, FilterResources.getNameResId(item))
                .setBackgroundColor(R.id.filter_thumb_name, context.getResources().getColor(FilterResources.getColorResId(item)));
        // The selected row also gets an overlay tinted with the filter's own colour at alpha 0.7.
        if (holder.getAdapterPosition() == selectedPosition) {
            holder.setGone(R.id.filter_thumb_selected, true)
                    .setBackgroundColor(R.id.filter_thumb_selected_bg, context.getResources().getColor(FilterResources.getColorResId(item)));
            holder.setAlpha(R.id.filter_thumb_selected_bg, 0.7f);
        } else {
            holder.setGone(R.id.filter_thumb_selected, false);
        }

        // Reattached on every bind and reads the holder's position at click time, so it follows
        // the row if it moves.
        holder.getView(R.id.filter_root).setOnClickListener(v -> onItemClick(holder, item, v));

    }

    private void onItemClick(BaseViewHolder baseViewHolder, FilterType filterEntity, View view) {
        // Clicking the row that is already selected does nothing, so the listener is not called
        // twice for the same filter.
        if (this.selectedPosition == baseViewHolder.getAdapterPosition()) {
            return;
        }

        int prePosition = selectedPosition;
        selectedPosition = baseViewHolder.getAdapterPosition();
        // Only the old and new rows are rebound; moving from 0 to 3 refreshes rows 0 and 3.
        notifyItemChanged(prePosition);
        notifyItemChanged(baseViewHolder.getAdapterPosition());
        listener.onFilterSelected(filterEntity);
    }

    /**
     * Moves the mark without calling the listener, then rebinds every row.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
