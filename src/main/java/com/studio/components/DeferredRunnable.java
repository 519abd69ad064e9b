/*
 * Hides the layouts of the owning timer task's owner, passing that owner's activity.
 */
package com.studio.components;

class DeferredRunnable implements Runnable {
		final PostToUiTimerTask owner;

		DeferredRunnable(PostToUiTimerTask postToUiTimerTask) {
			owner = postToUiTimerTask;
		}

		@Override
		public void run() {
			owner.owner.hideLayouts(owner.owner.activity);
		}
	}
