/*
 * Callback that receives the BookPayInfoDialog on which an action was taken.
 */
package com.studio.components.library;

public interface DialogActionListener {
    void onAction(BookPayInfoDialog bookPayInfoDialog);
}
