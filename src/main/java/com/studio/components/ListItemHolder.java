/*
 * Holds a list row's view together with its position and id.
 */
package com.studio.components;

import android.view.View;

class ListItemHolder {
	public int position;
	public long id;
	public View view;
}
