/*
 * Callback that a dialog calls with itself when one of its buttons is pressed.
 */
package app.dialog;

import android.app.Dialog;

public interface ActionCallback {
	void onAction(Dialog dialog);
}
