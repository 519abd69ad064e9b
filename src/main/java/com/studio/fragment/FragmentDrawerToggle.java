/*
 * Drawer toggle that copies the navigation drawer's open or closed state into the fragment's
 * drawerOpen flag, so other fragment code can tell whether the drawer is showing.
 */
package com.studio.fragment;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Drawer toggle that tracks opening/closing state for the navigation drawer.
 */
class FragmentDrawerToggle extends ActionBarDrawerToggle {
	final JsonPageFragment fragment;

	FragmentDrawerToggle(JsonPageFragment jsonpagefragment,
            Activity activity, DrawerLayout drawerlayout,
            int drawerImageRes, int openDrawerContentDescRes,
            int closeDrawerContentDescRes) {
		super(activity, drawerlayout, drawerImageRes, openDrawerContentDescRes,
				closeDrawerContentDescRes);
		fragment = jsonpagefragment;
	}

	@Override
	public void onDrawerOpened(View view) {
		// Set only once the drawer has fully opened; while it slides, the flag keeps its previous
		// value.
		fragment.drawerOpen = true;
	}

	@Override
	public void onDrawerClosed(View view) {
		// Cleared only once the drawer has fully closed.
		fragment.drawerOpen = false;
	}
}
