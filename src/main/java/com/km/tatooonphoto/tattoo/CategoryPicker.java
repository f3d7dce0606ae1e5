/*
 * Builds the chooser's views in code and leaves content to subclasses through four hooks: the two
 * counts, binding an item view, and reacting to a tap. Item layout and width travel in the
 * fragment arguments. onCreateView fills the category row once, and toggleCategory refills the
 * item row only when a different category opens, tracking it in openCategory.
 */
package com.km.tatooonphoto.tattoo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A chooser fragment: a row of categories, each shown by its first item, with the open
 * category's items in a panel above it. The panel starts hidden; tapping the open category again
 * hides it. Items and category buttons are inflated from the item layout, itemWidth wide.
 */
public abstract class CategoryPicker extends Fragment {

    private HorizontalScrollView panel;
    private LinearLayout itemRow;
    /**
     * -1 means no category has been opened, so the first tap on any category always fills the item
     * row.
     */
    private int openCategory = -1;

    /**
     * Kept as fragment arguments so the system can restore them when it recreates the fragment.
     */
    protected static Bundle arguments(int itemLayout, int itemWidth) {
        Bundle args = new Bundle();
        args.putInt("itemLayout", itemLayout);
        args.putInt("itemWidth", itemWidth);
        return args;
    }

    protected abstract int categoryCount();

    protected abstract int itemCount(int category);

    protected abstract void bindItem(View item, int category, int index);

    protected abstract void onItemPicked(int category, int index);

    /**
     * Reports GONE until onCreateView has built the panel; setVisibility likewise does nothing
     * before then.
     */
    public int getVisibility() {
        return panel == null ? View.GONE : panel.getVisibility();
    }

    public void setVisibility(int visibility) {
        if (panel != null) {
            panel.setVisibility(visibility);
        }
    }

    private View inflateItem(LayoutInflater inflater, ViewGroup parent, int category, int index) {
        // Inflated against the parent but not attached, so the root gets layout params whose width
        // can be overridden.
        View item = inflater.inflate(getArguments().getInt("itemLayout"), parent, false);
        item.getLayoutParams().width = getArguments().getInt("itemWidth");
        bindItem(item, category, index);
        return item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0x99000000);

        itemRow = new LinearLayout(inflater.getContext());
        itemRow.setTag("item_row");
        panel = new HorizontalScrollView(inflater.getContext());
        panel.addView(itemRow);
        panel.setVisibility(View.GONE);
        root.addView(panel);

        LinearLayout categoryRow = new LinearLayout(inflater.getContext());
        categoryRow.setTag("category_row");
        // Each button is bound to item 0, so every category needs at least one item.
        for (int i = 0; i < categoryCount(); i++) {
            final int category = i;
            View button = inflateItem(inflater, categoryRow, category, 0);
            button.setOnClickListener(v -> toggleCategory(inflater, category));
            categoryRow.addView(button);
        }
        HorizontalScrollView categoryScroll = new HorizontalScrollView(inflater.getContext());
        categoryScroll.addView(categoryRow);
        root.addView(categoryScroll);
        return root;
    }

    private void toggleCategory(LayoutInflater inflater, int category) {
        // Example: tapping open category 2 while the panel shows hides it; tapping 2 again shows
        // it without rebuilding, and tapping 3 rebuilds the row for 3.
        if (category == openCategory && panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.GONE);
            return;
        }
        if (category != openCategory) {
            openCategory = category;
            itemRow.removeAllViews();
            for (int i = 0; i < itemCount(category); i++) {
                final int index = i;
                View item = inflateItem(inflater, itemRow, category, index);
                item.setOnClickListener(v -> onItemPicked(category, index));
                itemRow.addView(item);
            }
            // New items start from the left rather than the old scroll offset.
            panel.scrollTo(0, 0);
        }
        panel.setVisibility(View.VISIBLE);
    }
}
