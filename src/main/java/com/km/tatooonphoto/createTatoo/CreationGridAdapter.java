/*
 * Grid adapter that shows each ImagePathItem as a thumbnail, loading the image at its path into
 * the row's tattoo_icon view through ThumbnailLoader.
 */
package com.km.tatooonphoto.createTatoo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.km.tatooonphoto.R;
import com.km.tatooonphoto.adapter.ThumbnailLoader;

import java.util.List;

class CreationGridAdapter extends ArrayAdapter<ImagePathItem> {

    private int layoutResId;
    private ThumbnailLoader imageLoader;

    public CreationGridAdapter(Context context, int layoutResourceId,
                               List<ImagePathItem> objects) {
        super(context, layoutResourceId, objects);
        this.layoutResId = layoutResourceId;
        imageLoader = new ThumbnailLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // A new row is inflated only when no recycled view is passed in. The holder stored in the
        // row's tag saves the findViewById lookup when the row is reused.
        ViewHolder holder;
        if (row == null) {
            row = View.inflate(getContext(), layoutResId, null);
            holder = new ViewHolder();
            holder.iconView = (ImageView) row.findViewById(R.id.tattoo_icon);
            row.setTag(holder);
        }

        ImagePathItem path = getItem(position);
        holder = (ViewHolder) row.getTag();
        imageLoader.displayImage(path.getPath(), holder.iconView);

        return row;
    }

    /**
     * Holds a row's icon view; it is kept in the row's tag.
     */
    class ViewHolder {
        ImageView iconView;
    }
}
