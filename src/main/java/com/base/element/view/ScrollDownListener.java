package com.base.element.view;

/**
 * Receiver of the scroll events of a {@link LockableScrollView}.
 */
public interface ScrollDownListener {
	/** The content moved up by dy px (the user scrolls down). */
	void hideOnScroll(int dy);

	/** The content moved down by dy px (the user scrolls up). */
	void showOnScroll(int dy);
}
