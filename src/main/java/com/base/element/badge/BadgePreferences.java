/*
 * Keeps one process-wide handle to the private SharedPreferences file "Badge.Main". The handle is
 * created lazily on the first getInstance call.
 */
package com.base.element.badge;

import android.content.Context;
import android.content.SharedPreferences;

public class BadgePreferences {
    private static BadgePreferences instance;
    final SharedPreferences prefs;

    private BadgePreferences(Context context) {
        this.prefs = context.getSharedPreferences("Badge.Main", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls create only one instance; later calls ignore their
     * Context.
     */
    public static synchronized BadgePreferences getInstance(Context context) {
        if(instance == null) {
            instance = new BadgePreferences(context);
        }

        return instance;
    }
}
