/*
 * Answers a tap on a sortable list's delete control with a confirmation dialog, handing the tapped
 * view on to a RemoveClickListener.
 */
package com.studio.components;

import android.view.View;

import com.studio.StringRes;

class DeleteClickListener implements View.OnClickListener {
		final SortableList sortableList;
		
		@Override
		public void onClick(View view) {
			sortableList.page.showConfirmDialog(
					sortableList.page.getString(StringRes.confirm_delete), 
					sortableList.page.getString(StringRes.app_name),
					new RemoveClickListener(this, view));
		}
	
		DeleteClickListener(SortableList sortableList) {
			this.sortableList = sortableList;
		}
	}
