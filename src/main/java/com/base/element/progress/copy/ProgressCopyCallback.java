/*
 * Declares an empty public interface that has no methods.
 */
package com.base.element.progress.copy;

public interface ProgressCopyCallback {
}
