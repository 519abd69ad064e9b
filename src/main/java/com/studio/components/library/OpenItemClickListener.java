package com.studio.components.library;

import android.view.View;

/**
 * Click handler that forwards the captured grid position to the library.
 */
class OpenItemClickListener implements View.OnClickListener {
	final GridLibrary library;
	final int position;

	OpenItemClickListener(GridLibrary library, int position) {
		this.library = library;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		library.onItemClick(position);
	}

}
