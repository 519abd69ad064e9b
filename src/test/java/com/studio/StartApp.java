package com.studio;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stub.ContentServer;

/**
 * Starts the app on this machine under Robolectric, with the stub content server: builds
 * FirstPage, waits past the splash, prints the texts on screen and writes a PNG of the window to
 * the path given as the first argument (start.png by default). Drawing needs Robolectric's native
 * graphics; where they do not load, the texts are still printed and the reason given.
 * Run: mvn -q test-compile exec:exec
 */
public class StartApp {

	public static void main(String[] args) throws Exception {
		System.setProperty("studio.start.png", args.length > 0 ? args[0] : "start.png");
		ContentServer server = new ContentServer().start();
		System.out.println("stub server: " + server.url("/"));
		Result result = new JUnitCore().run(Native.class);
		if (!result.wasSuccessful()) {
			System.out.println("no PNG: the native graphics run failed: " + result.getFailures().get(0).getMessage());
			result = new JUnitCore().run(Plain.class);
		}
		if (!result.wasSuccessful()) {
			System.out.println(result.getFailures().get(0).getTrace());
		}
		server.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	static void show(boolean draw) throws Exception {
		FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
		System.out.println("splash: " + (FirstPageTest.topPage(page) == null ? "shown" : "none"));
		// past the splash time and the page's animations
		FirstPageTest.pastSplash(page);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ViewGroup main = (ViewGroup) page.findViewById(IdRes.rlMain);
		System.out.println("on screen:");
		printTexts(main.getChildAt(main.getChildCount() - 1));
		if (draw) {
			View window = page.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(bitmap));
			String path = System.getProperty("studio.start.png");
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("window: " + path + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
		}
	}

	static void printTexts(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Native {
		@Test
		public void start() throws Exception {
			show(true);
		}
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.LEGACY)
	public static class Plain {
		@Test
		public void start() throws Exception {
			show(false);
		}
	}
}
