// Stand-in for the app store's in-app billing service (its purchase screen and its record of what
// the user bought). No store is reachable here, so nothing is ever bought through it: every item
// answers unpaid unless a test's own call marks it bought.
package com.studio.billing;

import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class StoreBilling {
	/** The action of the store's purchase screen. */
	public static final String ACTION_PURCHASE = "com.studio.billing.PURCHASE";
	public static final String EXTRA_SKU = "sku";

	private static final Set<String> purchased = new HashSet<String>();

	public static synchronized boolean isPurchased(String sku) {
		return purchased.contains(sku);
	}

	/** The intent that opens the store's purchase screen for the item. */
	public static Intent purchaseIntent(String sku) {
		Intent intent = new Intent(ACTION_PURCHASE);
		intent.putExtra(EXTRA_SKU, sku);
		return intent;
	}

	/** For tests only: the store records the item as bought. */
	public static synchronized void setPurchased(String sku) {
		purchased.add(sku);
	}
}
