package com.studio.fragment;

import android.view.View;
import android.widget.Button;

/**
 * Listens to a click on one of the page transformer preset buttons of the
 * full-screen image slider, and applies the selected transformer.
 */
class TransformerClickListener implements View.OnClickListener {

    final FullScreenImageSliderOnline slider;

    TransformerClickListener(FullScreenImageSliderOnline slider) {
        this.slider = slider;
    }

    @Override
    public void onClick(View v) {
        Button b = (Button) v;
        // The button's label is used directly as the preset name, so button texts must match the
        // preset names. The panel is hidden after a choice.
        slider.sliderLayout
                .setPresetTransformer(b.getText().toString());
        slider.transformerLayout
                .setVisibility(View.INVISIBLE);
    }
}
