/*
 * Builds one row per theme, with a preview image and a name from ThemeUtils.THEME_NAMES taken by
 * position.
 */
package com.brinono.androidcamera.ui.adapter;

import base.BaseListAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinono.androidcamera.R;
import com.brinono.common.utils.view.ThemeUtils;

import java.util.List;

public class ThemeTypeAdapter extends BaseListAdapter<Integer> {

    public ThemeTypeAdapter(List<Integer> data, Context context) {
        super(data, context);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {

        // Rows other than the last treat the data item as a drawable resource id, so data must
        // line up index by index with THEMES and THEME_NAMES.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_theme_type, parent, false);

        // 最后一项为自定义主题
        if (position == ThemeUtils.THEMES.length - 1) {
            // In the last slot (with 5 themes, position 4), a set custom theme shows as its colour
            // behind a transparent image; otherwise a placeholder drawable is shown.
            if (ThemeUtils.hasCustomTheme()) {
                ((ImageView) inflate.findViewById(R.id.item_theme_type_image)).setImageResource(R.color.transparent);
                ((ImageView) inflate.findViewById(R.id.item_theme_type_image)).setBackgroundColor(ThemeUtils.getCustomThemeColor(context));
            } else {
                ((ImageView) inflate.findViewById(R.id.item_theme_type_image)).setImageResource(R.drawable.self_define_theme);
            }
        } else
            ((ImageView) inflate.findViewById(R.id.item_theme_type_image)).setImageResource(data.get(position));
        ((TextView) inflate.findViewById(R.id.item_theme_type_title)).setText(ThemeUtils.THEME_NAMES[position]);
        return inflate;
    }
}
