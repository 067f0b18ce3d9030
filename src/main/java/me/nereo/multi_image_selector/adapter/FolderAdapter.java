/*
 * Binds Folder objects to the rows of the popup list, reusing row views and loading covers through
 * Glide. setData swaps the whole list and setSelectIndex moves the mark. Both rebind every row
 * through notifyDataSetChanged. The selected index is a plain position and is not checked against
 * the list size.
 */
package me.nereo.multi_image_selector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.bean.Folder;

/**
 * Rows of the folder popup: cover, name, number of items and a mark on the selected folder. The
 * "all" folder is already at index 0 of the data.
 */
public class FolderAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Never null, because setData turns null into an empty list. The caller's list is stored as
     * passed, so its later changes show after the next notify.
     */
    private List<Folder> mFolders = new ArrayList<>();
    private int mSelectIndex = 0;

    public FolderAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<Folder> folders) {
        mFolders = folders == null ? new ArrayList<>() : folders;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        // Returning early on an unchanged index avoids redrawing every row.
        if (mSelectIndex == selectIndex) return;
        mSelectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFolders.size();
    }

    @Override
    public Folder getItem(int position) {
        return mFolders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row is rebound fully, including the mark and the cover, so nothing from its
        // previous folder remains.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_folder, parent, false);
        }
        Folder folder = getItem(position);
        ((TextView) convertView.findViewById(R.id.folder_name)).setText(folder.name);
        ((TextView) convertView.findViewById(R.id.folder_count)).setText(String.valueOf(folder.medias.size()));
        convertView.findViewById(R.id.folder_indicator).setVisibility(mSelectIndex == position ? View.VISIBLE : View.INVISIBLE);
        ImageView cover = convertView.findViewById(R.id.folder_cover);
        if (folder.cover != null) {
            // Glide shows an image, or the first frame of a video file.
            Glide.with(mContext)
                    .load(folder.cover.getPath())
                    .placeholder(R.drawable.default_error)
                    .error(R.drawable.default_error)
                    .centerCrop()
                    .into(cover);
        } else {
            // A folder without a cover shows the error image at once, with no Glide request.
            cover.setImageResource(R.drawable.default_error);
        }
        return convertView;
    }
}
