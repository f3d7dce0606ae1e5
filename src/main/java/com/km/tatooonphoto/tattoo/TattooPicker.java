package com.km.tatooonphoto.tattoo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.km.tatooonphoto.R;
import com.km.tatooonphoto.designs.AnimalImages;
import com.km.tatooonphoto.designs.ArcherImages;
import com.km.tatooonphoto.designs.ArtImages;
import com.km.tatooonphoto.designs.BirdImages;
import com.km.tatooonphoto.designs.DragonTattooImages;
import com.km.tatooonphoto.designs.DrawableRef;
import com.km.tatooonphoto.designs.HeartBreakImages;
import com.km.tatooonphoto.designs.LoveSymbolImages;
import com.km.tatooonphoto.designs.LoveTattooImages;
import com.km.tatooonphoto.designs.PeaceImages;
import com.km.tatooonphoto.designs.ReligionImages;
import com.km.tatooonphoto.designs.SkullTattooImages;
import com.km.tatooonphoto.designs.TattooImages;
import com.km.tatooonphoto.designs.WildAnimalImages;
import com.km.tatooonphoto.tattoo.TattooPickCallbacks.TattooPickListener;

/**
 * Tattoo chooser: a row of category buttons with, above it, a panel listing the open category's
 * designs. The panel starts hidden; tapping the open category again hides it.
 */
public class TattooPicker extends Fragment {

    public enum ShowMode { SHOW_ONLY_CATEGORY }

    public enum CategoryPosition { TATTOO_ABOVE_CATEGORY }

    private static final DrawableRef[][] CATEGORIES = {
            TattooImages.tattooRefs, DragonTattooImages.dragonTattooRefs,
            SkullTattooImages.skullTattooRefs, LoveTattooImages.loveTattooRefs,
            LoveSymbolImages.loveSymbolRefs, HeartBreakImages.heartBreakRefs,
            AnimalImages.animalRefs, WildAnimalImages.wildAnimalRefs, BirdImages.birdRefs,
            ArcherImages.archerRefs, ArtImages.artRefs, PeaceImages.peaceRefs,
            ReligionImages.religionRefs,
    };

    private TattooPickListener pickListener;
    private HorizontalScrollView panel;
    private LinearLayout itemRow;
    private int openCategory = -1;

    public static TattooPicker newInstance(ShowMode showMode, CategoryPosition position, int itemLayout, int itemWidth) {
        Bundle args = new Bundle();
        args.putSerializable("showMode", showMode);
        args.putSerializable("categoryPosition", position);
        args.putInt("itemLayout", itemLayout);
        args.putInt("itemWidth", itemWidth);
        TattooPicker picker = new TattooPicker();
        picker.setArguments(args);
        return picker;
    }

    /**
     * May be called before the view exists; the listener is read when a design is tapped.
     */
    public void setPickListener(TattooPickListener listener) {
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
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0x99000000);

        // Only TATTOO_ABOVE_CATEGORY exists, so the design panel always sits above the categories.
        itemRow = new LinearLayout(context);
        itemRow.setTag("item_row");
        panel = new HorizontalScrollView(context);
        panel.addView(itemRow);
        panel.setVisibility(View.GONE);
        root.addView(panel);

        LinearLayout categoryRow = new LinearLayout(context);
        categoryRow.setTag("category_row");
        for (int i = 0; i < CATEGORIES.length; i++) {
            final int category = i;
            ImageView button = new ImageView(context);
            button.setImageResource(CATEGORIES[i][0].getResId());
            button.setScaleType(ImageView.ScaleType.FIT_CENTER);
            button.setPadding(padding, padding, padding, padding);
            button.setOnClickListener(v -> toggleCategory(category));
            categoryRow.addView(button, new LinearLayout.LayoutParams(itemWidth, itemWidth));
        }
        HorizontalScrollView categoryScroll = new HorizontalScrollView(context);
        categoryScroll.addView(categoryRow);
        root.addView(categoryScroll);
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
            for (final DrawableRef ref : CATEGORIES[category]) {
                View item = inflater.inflate(itemLayout, itemRow, false);
                ((ImageView) item.findViewById(R.id.tattoo_item_image)).setImageResource(ref.getResId());
                item.getLayoutParams().width = itemWidth;
                item.setOnClickListener(v -> {
                    if (pickListener != null) {
                        pickListener.onTattooSelected(ref);
                    }
                });
                itemRow.addView(item);
            }
            panel.scrollTo(0, 0);
        }
        panel.setVisibility(View.VISIBLE);
    }
}
