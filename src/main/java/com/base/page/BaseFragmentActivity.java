package com.base.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import app.dialog.ActionCallback;
import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;

import java.util.Stack;

/**
 * Keeps the pages the user opened as a stack of fragments laid one over another in one container:
 * back removes the top one and shows the page under it; with the stack empty, back ends the
 * activity. A fragment added without the stack (the first page) stays at the bottom for good.
 */
public class BaseFragmentActivity extends FragmentActivity {
	public Stack<Fragment> fragmentStack = new Stack<Fragment>();
	/** Animations of a page opened on the stack and of a page removed from it; 0 is none. */
	public int pageInAnim, pageOutAnim;
	/** Animations of a page added outside the stack. */
	public int startInAnim, startOutAnim;
	/** The kind under which downloaded packages are indexed. */
	public int downloadKey = 0;
	private int containerId;

	public void addFragment(Fragment fragment, int container) {
		addFragment(fragment, container, true);
	}

	public void addFragment(Fragment fragment, int container, boolean addToStack) {
		containerId = container;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (addToStack) {
			ft.setCustomAnimations(pageInAnim, pageOutAnim);
			fragmentStack.push(fragment);
		} else {
			ft.setCustomAnimations(startInAnim, startOutAnim);
		}
		ft.add(container, fragment);
		ft.commit();
	}

	public void removeFragment(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(pageInAnim, pageOutAnim);
		ft.remove(fragment);
		ft.commit();
	}

	public Fragment getCurrentFragment() {
		if (fragmentStack.isEmpty()) {
			return null;
		}
		return fragmentStack.peek();
	}

	/**
	 * Opens the page in place of the top of the stack, so back leads to the page under both.
	 */
	public void openFragment(Fragment fragment) {
		if (!fragmentStack.isEmpty()) {
			removeFragment(fragmentStack.pop());
		}
		addFragment(fragment, containerId, true);
	}

	@Override
	public void onBackPressed() {
		if (fragmentStack.isEmpty()) {
			super.onBackPressed();
		} else {
			removeFragment(fragmentStack.pop());
		}
	}

	/** A message with an OK button; safe to call from any thread. */
	public void showMessage(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new MessageDialog(BaseFragmentActivity.this, message, "", null).show();
			}
		});
	}

	/** Safe to call from any thread. */
	public void showToast(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseFragmentActivity.this, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	public void showConfirmDialog(String message, String title, ActionCallback okCallback) {
		new ConfirmDialog(this, message, title, okCallback).show();
	}

	/** In pixels. */
	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	/** In pixels. */
	public int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}
