/*
 * Supplies spinner rows that each show one image, taking the drawable resource ID stored at that
 * position in the adapter's integer list.
 */
package com.brinono.androidcamera.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinono.androidcamera.R;
import base.BaseListAdapter;

import java.util.List;

public class ThemeSpinnerAdapter extends BaseListAdapter<Integer> {


    public ThemeSpinnerAdapter(List<Integer> list, Context context) {
        super(list, context);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused; passing parent with
        // false takes its layout params without attaching the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_theme_type, parent, false);
        ImageView imageView = view.findViewById(R.id.item_theme_type_image);
        imageView.setImageResource(data.get(position));
        return view;
    }
}
