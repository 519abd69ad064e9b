/*
 * Opens the owner's slideshow at the index stored as an Integer in the clicked view's tag.
 */
package com.studio.components;

import android.view.View;

class SlideshowClickListener implements View.OnClickListener {
    final DetailAdapter owner;

    SlideshowClickListener(DetailAdapter owner2) {
        this.owner = owner2;
    }

    public void onClick(View v) {
        this.owner.owner.openSlideshow(null, (View) null, ((Integer) v.getTag()).intValue(), 0L);
    }
}
