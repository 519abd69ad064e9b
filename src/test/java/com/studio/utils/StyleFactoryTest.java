package com.studio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StyleFactoryTest {

    @Test
    public void namedStyleFromFoundationIsAppliedToView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StyleFactory factory = StyleFactory.getInstance(activity);
        WidgetStyle style = factory.getStyle("button");
        assertNotNull(style);

        Button button = new Button(activity);
        style.applyStyle(button, activity);
        button.setBackground(style.getBackgroundDrawable(activity));

        assertEquals(Color.WHITE, button.getCurrentTextColor());
        assertEquals(16f, button.getTextSize(), 0.01f);
        assertEquals(48, style.getHeightPx());
        assertEquals(StateListDrawable.class, button.getBackground().getClass());

        assertNull(factory.getStyle("noSuchStyle"));
        assertEquals(12f, factory.getStyle("{\"textSize\":\"12\"}").textSize, 0.01f);
        WidgetStyle copy = factory.createStyle("button");
        copy.textColor = Color.BLACK;
        assertEquals(Color.WHITE, factory.getStyle("button").textColor);
    }

    @Test
    public void aStyleWithoutLineSpacingOrHeightKeepsSingleLinesAndTheImageHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WidgetStyle style = StyleFactory.getInstance(activity).getStyle("{\"backgroungImage\":\"logo.png\"}");
        TextView text = new TextView(activity);
        style.applyStyle(text, activity);
        assertEquals(1f, text.getLineSpacingMultiplier(), 0.01f);

        BitmapDrawable scaled = (BitmapDrawable) style.getScaledBackgroundDrawable(activity);
        assertEquals(style.getBitmap(activity).getHeight(), scaled.getBitmap().getHeight());
    }
}
