package com.studio.event;

import android.app.Activity;
import android.content.Intent;

import com.studio.FirstPage;
import com.studio.billing.StoreBilling;
import com.studio.fragment.JsonPageFragment;

/**
 * Joins the running FirstPage with the app store's billing: starts a purchase and, when the
 * store's screen returns through onActivityResult, opens the page the bought item unlocks.
 */
public class AppEventHub {
	static final int PURCHASE_REQUEST = 10001;

	private static AppEventHub instance;
	private FirstPage page;
	private String pendingSku;
	private String pendingNextPageId;

	public static AppEventHub getInstance() {
		if (instance == null) {
			instance = new AppEventHub();
		}
		return instance;
	}

	public void register(FirstPage page) {
		this.page = page;
	}

	public void unregister() {
		page = null;
	}

	public static boolean isPurchased(String sku, String nextPageId, FirstPage page) {
		return StoreBilling.isPurchased(sku);
	}

	/** Opens the store's purchase screen; throws when no page is registered or no store answers. */
	public void purchase(String sku, String nextPageId) {
		pendingSku = sku;
		pendingNextPageId = nextPageId;
		page.startActivityForResult(StoreBilling.purchaseIntent(sku), PURCHASE_REQUEST);
	}

	public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PURCHASE_REQUEST || page == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK && StoreBilling.isPurchased(pendingSku)) {
			page.pushFragment(new JsonPageFragment(pendingNextPageId, page));
		}
		pendingSku = null;
		pendingNextPageId = null;
	}
}
