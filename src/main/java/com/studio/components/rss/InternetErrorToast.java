/*
 * Runnable that shows the internet-error string as a long Toast on the given FirstPage; the
 * RSSListView argument is not kept.
 */
package com.studio.components.rss;

import android.widget.Toast;

import com.studio.FirstPage;
import com.studio.StringRes;

class InternetErrorToast implements Runnable {
	final FirstPage page;
	
	InternetErrorToast(RSSListView view, FirstPage firstPage){
		this.page=firstPage;
	}
	
	public void run() {
		Toast.makeText(page,page.getString(
				StringRes.internet_error), Toast.LENGTH_LONG).show();
		
	}

}
