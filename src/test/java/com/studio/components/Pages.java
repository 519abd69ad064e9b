package com.studio.components;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.studio.FirstPage;
import com.studio.FirstPageTest;
import com.studio.fragment.JsonPageFragment;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Starts the app and walks its views, for the tests of the list pages. */
final class Pages {

	/** Starts the app on bg.sto and taps the button with that text. */
	static FirstPage open(String button) {
		ValueAnimator.clearAllAnimations();
		FirstPage page = FirstPageTest.pastSplash(Robolectric.buildActivity(FirstPage.class).setup().get());
		idle(500);
		find(page.getMainLayout(), TextView.class, button).performClick();
		idle(1000);
		return page;
	}

	static JsonPageFragment top(FirstPage page) {
		return (JsonPageFragment) page.getCurrentFragment();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The first view of that type under root (depth first), with that text when text is set. */
	static <T extends View> T find(View root, Class<T> type, String text) {
		if (type.isInstance(root) && root.getVisibility() == View.VISIBLE
				&& (text == null || text.equals(((TextView) root).getText().toString())))
			return type.cast(root);
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static <T extends View> T find(View root, Class<T> type) {
		return find(root, type, null);
	}
}
