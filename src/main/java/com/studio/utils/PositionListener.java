/*
 * Callback that receives the current cue index and position in milliseconds.
 */
package com.studio.utils;

public interface PositionListener {
	void onPositionChanged(int segmentIndex, int timeMs);
}
