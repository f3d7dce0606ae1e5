/*
 * Supplies CategoryPicker with the tattoo designs: a fixed table of DrawableRef arrays gives the
 * counts, each item view shows a reference's drawable, and a tap passes that reference to the
 * listener.
 */
package com.km.tatooonphoto.tattoo;

import android.view.View;
import android.widget.ImageView;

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
 * Tattoo chooser: the design lists as categories, with the open category's designs above them.
 */
public class TattooPicker extends CategoryPicker {

    public enum ShowMode { SHOW_ONLY_CATEGORY }

    public enum CategoryPosition { TATTOO_ABOVE_CATEGORY }

    /**
     * Row order is the order of the category buttons, and each button shows its row's first
     * design, so no row may be empty.
     */
    private static final DrawableRef[][] CATEGORIES = {
            TattooImages.tattooRefs, DragonTattooImages.dragonTattooRefs,
            SkullTattooImages.skullTattooRefs, LoveTattooImages.loveTattooRefs,
            LoveSymbolImages.loveSymbolRefs, HeartBreakImages.heartBreakRefs,
            AnimalImages.animalRefs, WildAnimalImages.wildAnimalRefs, BirdImages.birdRefs,
            ArcherImages.archerRefs, ArtImages.artRefs, PeaceImages.peaceRefs,
            ReligionImages.religionRefs,
    };

    /**
     * Must be set before a design is tapped, since onItemPicked calls it directly.
     */
    private TattooPickListener pickListener;

    /**
     * Only SHOW_ONLY_CATEGORY and TATTOO_ABOVE_CATEGORY exist, so the designs always sit above the
     * categories.
     */
    public static TattooPicker newInstance(ShowMode showMode, CategoryPosition position, int itemLayout, int itemWidth) {
        TattooPicker picker = new TattooPicker();
        // The arguments carry the item layout and width that CategoryPicker reads when inflating.
        picker.setArguments(arguments(itemLayout, itemWidth));
        return picker;
    }

    /**
     * May be called before the view exists; the listener is read when a design is tapped.
     */
    public void setPickListener(TattooPickListener listener) {
        this.pickListener = listener;
    }

    @Override
    protected int categoryCount() {
        return CATEGORIES.length;
    }

    @Override
    protected int itemCount(int category) {
        // category comes from CategoryPicker's loops and taps, so it stays below categoryCount.
        return CATEGORIES[category].length;
    }

    /**
     * Expects the item layout to hold an ImageView with id tattoo_item_image; the same layout
     * serves both category buttons and design cells.
     */
    @Override
    protected void bindItem(View item, int category, int index) {
        ((ImageView) item.findViewById(R.id.tattoo_item_image)).setImageResource(CATEGORIES[category][index].getResId());
    }

    @Override
    protected void onItemPicked(int category, int index) {
        // The listener receives the table's own DrawableRef object for that cell.
        pickListener.onTattooSelected(CATEGORIES[category][index]);
    }
}
