/*
 * Checks under Robolectric that numeric resource ids resolve in the app's resources: one loads as
 * an animation whose entry name is slide_left_in, and another as a colour with the expected ARGB
 * value.
 */
package com.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.animation.AnimationUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void numberedResourcesResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertNotNull(AnimationUtils.loadAnimation(context, 2130772025));
        assertEquals(0x99000000, context.getResources().getColor(2131099803));
        assertEquals("slide_left_in", context.getResources().getResourceEntryName(2130772025));
    }
}
