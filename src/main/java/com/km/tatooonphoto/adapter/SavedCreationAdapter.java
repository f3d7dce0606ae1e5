package com.km.tatooonphoto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.tatooonphoto.R;
import com.km.tatooonphoto.model.CreationItem;

import java.util.List;

/**
 * Grid of saved creations: each cell shows the picture and the date it was saved.
 */
public class SavedCreationAdapter extends ArrayAdapter<CreationItem> {

    private int layoutResId;
    private ThumbnailLoader imageLoader;

    public SavedCreationAdapter(Context context, int layoutResourceId, List<CreationItem> objects) {
        super(context, layoutResourceId, objects);
        this.layoutResId = layoutResourceId;
        imageLoader = new ThumbnailLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // Inflated without a parent, so the AdapterView gives the row its layout params.
            row = View.inflate(getContext(), layoutResId, null);
        }
        CreationItem item = getItem(position);
        ((TextView) row.findViewById(R.id.item_date)).setText(item.getDate());
        imageLoader.displayImage(item.getPath(), (ImageView) row.findViewById(R.id.item_image));
        return row;
    }
}
