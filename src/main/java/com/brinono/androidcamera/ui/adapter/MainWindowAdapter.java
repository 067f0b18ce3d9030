/*
 * Lists the modes from ModeRegistry as rows with a checkbox and records the checked row positions
 * in a set. Checkbox changes and whole-row clicks both end in onCheckedChanged, which adds or
 * removes the position.
 */
package com.brinono.androidcamera.ui.adapter;

import base.BaseListAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.bean.ListItem;
import com.brinono.androidcamera.ui.fragment.mirror.ModeRegistry;
import com.brinono.androidcamera.utils.view.ThrottledClickListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainWindowAdapter extends BaseListAdapter<ListItem> {

    /**
     * setCheckedPositions stores the caller's set itself, so later checks change that set.
     */
    private Set<Integer> checkedPositions = new HashSet<>();

    public MainWindowAdapter(List<ListItem> data, Context context) {
        super(data, context);
    }

    public void setCheckedPositions(Set<Integer> checkedPositions) {
        this.checkedPositions = checkedPositions;
    }

    private void onCheckedChanged(int position, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            checkedPositions.add(position);
        } else {
            checkedPositions.remove(position);
        }
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call; convertView is not reused.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_main_window, parent, false);

        TextView title = inflate.findViewById(R.id.item_main_window_title);

        // The title comes from ModeRegistry by position, not from the ListItem data.
        title.setText(ModeRegistry.modeAt(position).getNameResId());

        CheckBox checkBox = inflate.findViewById(R.id.item_main_window_checkbox);
        // Set before the listener is attached, so restoring the saved state does not write back to
        // the set.
        checkBox.setChecked(checkedPositions.contains(position));

        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    onCheckedChanged(position, buttonView, isChecked);
        });

        // 点击整行切换勾选状态
        inflate.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Toggles through the checkbox so that its listener updates the set.
                checkBox.setChecked(!checkedPositions.contains(position));
            }
        });

        return inflate;
    }
}
