package com.km.tatooonphoto.emoji;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.tatooonphoto.R;
import com.km.tatooonphoto.emoji.EmojiCategoryPosition.EmojiItem;
import com.km.tatooonphoto.emoji.EmojiPickCallbacks.OnEmojiSelectedListener;

/**
 * Emoji chooser: a row of category buttons with, above it, a panel listing the open category's
 * emoji. The panel starts hidden; tapping the open category again hides it.
 */
public class EmojiPicker extends Fragment {

    public enum ShowMode { SHOW_ONLY_CATEGORY }

    public enum CategoryPosition { EMOJIS_ABOVE_CATEGORY }

    private OnEmojiSelectedListener pickListener;
    private HorizontalScrollView panel;
    private LinearLayout itemRow;
    private int openCategory = -1;

    public static EmojiPicker newInstance(ShowMode showMode, CategoryPosition position, int itemLayout, int itemWidth) {
        Bundle args = new Bundle();
        args.putSerializable("showMode", showMode);
        args.putSerializable("categoryPosition", position);
        args.putInt("itemLayout", itemLayout);
        args.putInt("itemWidth", itemWidth);
        EmojiPicker picker = new EmojiPicker();
        picker.setArguments(args);
        return picker;
    }

    /**
     * May be called before the view exists; the listener is read when an emoji is tapped.
     */
    public void setPickListener(OnEmojiSelectedListener listener) {
        this.pickListener = listener;
    }

    public int getVisibility() {
        return panel == null ? View.GONE : panel.getVisibility();
    }

    public void setVisibility(int visibility) {
        if (panel != null) {
            panel.setVisibility(visibility);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int itemWidth = getArguments().getInt("itemWidth");

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0x99000000);

        // Only EMOJIS_ABOVE_CATEGORY exists, so the emoji panel always sits above the categories.
        itemRow = new LinearLayout(context);
        itemRow.setTag("item_row");
        panel = new HorizontalScrollView(context);
        panel.addView(itemRow);
        panel.setVisibility(View.GONE);
        root.addView(panel);

        LinearLayout categoryRow = new LinearLayout(context);
        categoryRow.setTag("category_row");
        categoryRow.setGravity(Gravity.CENTER_HORIZONTAL);
        for (int i = 0; i < EmojiCategoryPosition.CATEGORY_EMOJIS.length; i++) {
            final int category = i;
            TextView button = new TextView(context);
            button.setText(EmojiCategoryPosition.CATEGORY_EMOJIS[i][0]);
            button.setContentDescription(EmojiCategoryPosition.CATEGORY_NAMES[i]);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(v -> toggleCategory(category));
            categoryRow.addView(button, new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(categoryRow);
        return root;
    }

    private void toggleCategory(int category) {
        if (category == openCategory && panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.GONE);
            return;
        }
        if (category != openCategory) {
            openCategory = category;
            itemRow.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(itemRow.getContext());
            int itemLayout = getArguments().getInt("itemLayout");
            int itemWidth = getArguments().getInt("itemWidth");
            for (final String emoji : EmojiCategoryPosition.CATEGORY_EMOJIS[category]) {
                View item = inflater.inflate(itemLayout, itemRow, false);
                ((TextView) item.findViewById(R.id.emoji_item_text)).setText(emoji);
                item.getLayoutParams().width = itemWidth;
                item.setOnClickListener(v -> {
                    if (pickListener != null) {
                        pickListener.onEmojiSelected(new EmojiItem(emoji));
                    }
                });
                itemRow.addView(item);
            }
            panel.scrollTo(0, 0);
        }
        panel.setVisibility(View.VISIBLE);
    }
}
