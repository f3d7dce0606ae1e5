package com.km.tatooonphoto.emoji;

import android.view.View;
import android.widget.TextView;

import com.km.tatooonphoto.R;
import com.km.tatooonphoto.emoji.EmojiCategoryPosition.EmojiItem;
import com.km.tatooonphoto.emoji.EmojiPickCallbacks.OnEmojiSelectedListener;
import com.km.tatooonphoto.tattoo.CategoryPicker;

/**
 * Emoji chooser: the emoji categories, with the open category's emoji above them.
 */
public class EmojiPicker extends CategoryPicker {

    public enum ShowMode { SHOW_ONLY_CATEGORY }

    public enum CategoryPosition { EMOJIS_ABOVE_CATEGORY }

    private OnEmojiSelectedListener pickListener;

    /**
     * Only SHOW_ONLY_CATEGORY and EMOJIS_ABOVE_CATEGORY exist, so the emoji always sit above the
     * categories.
     */
    public static EmojiPicker newInstance(ShowMode showMode, CategoryPosition position, int itemLayout, int itemWidth) {
        // Only the layout and width go into the arguments Bundle. The pick listener is a plain
        // field.
        EmojiPicker picker = new EmojiPicker();
        picker.setArguments(arguments(itemLayout, itemWidth));
        return picker;
    }

    /**
     * May be called before the view exists; the listener is read when an emoji is tapped.
     */
    public void setPickListener(OnEmojiSelectedListener listener) {
        this.pickListener = listener;
    }

    @Override
    protected int categoryCount() {
        // One category per row of CATEGORY_EMOJIS.
        return EmojiCategoryPosition.CATEGORY_EMOJIS.length;
    }

    @Override
    protected int itemCount(int category) {
        return EmojiCategoryPosition.CATEGORY_EMOJIS[category].length;
    }

    @Override
    protected void bindItem(View item, int category, int index) {
        ((TextView) item.findViewById(R.id.emoji_item_text)).setText(EmojiCategoryPosition.CATEGORY_EMOJIS[category][index]);
    }

    @Override
    protected void onItemPicked(int category, int index) {
        // A fresh EmojiItem is made for every tap.
        pickListener.onEmojiSelected(new EmojiItem(EmojiCategoryPosition.CATEGORY_EMOJIS[category][index]));
    }
}
