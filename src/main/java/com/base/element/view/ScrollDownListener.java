package com.base.element.view;

/**
 * Receiver of the scroll events of a {@link LockableScrollView}.
 */
public interface ScrollDownListener {
}
