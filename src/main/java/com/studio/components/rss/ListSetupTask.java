/*
 * Closes the waiting dialog and binds view.rssItems to the rss_list ListView. It wraps an
 * RSSAdapter in a swing-in animation adapter and makes the view the item click listener.
 */
package com.studio.components.rss;

import android.widget.ListView;

import com.studio.IdRes;

import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.util.AbsListViewWrapper;

class ListSetupTask implements Runnable { 
	final RSSListView view;

	ListSetupTask(RSSListView rSSListView){ 
		this.view=rSSListView;
	}

	public void run()
	{	
		
		view.waitingDialog.dismiss();
        
		ListView rssListView = (ListView)view.findViewById(IdRes.rss_list); 
		// The online flag is sampled once, when the adapter is built, so a later change in
		// connectivity does not reach this adapter.
		RSSAdapter rssAdapter=new RSSAdapter(view.context,view.pageHelper,view.rssItems,view.itemStyle,view.itemAlterStyle,android.support.v4.app.ConvertUtils.isOnline(view.context),view.urlCode);
        SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(rssAdapter); 
        animationAdapter.setListViewWrapper(new AbsListViewWrapper(rssListView));  
        // A zero delay starts the swing-in animation of each item at once.
        animationAdapter.getViewAnimator().setInitialDelayMillis(0); 
		rssListView.setAdapter(animationAdapter); 
		rssListView.setOnItemClickListener(view);
	}
}
