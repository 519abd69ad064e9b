/*
 * Timer job, scheduled by SyncedMediaPlayer.play, that reports the player's position and current
 * cue index to its listener.
 */
package com.studio.utils;

import java.util.TimerTask;

class PlaybackTimerTask extends TimerTask {
	final SyncedMediaPlayer player;

	PlaybackTimerTask(SyncedMediaPlayer player) {
		this.player = player;
	}

	private int findSegmentIndex(int toFind) {
		for (int i = 0; i < this.player.cues.size() - 1; i++) {
			TimeCue segment = (TimeCue) this.player.cues.elementAt(i);
			TimeCue nextSegment = (TimeCue) this.player.cues.elementAt(i + 1);

			// Boundaries go to the earlier cue: with cues at 0, 10000 and 25000 ms, 10000 gives 0,
			// 12000 gives 1 and 30000 falls through to 2.
			if (segment.timeMs <= toFind && nextSegment.timeMs >= toFind) {
				return i;
			}
		}
		return this.player.cues.size() - 1;
	}

	public void run() {
		try {
			this.player.currentPosition = this.player.getCurrentPosition();
			int index = findSegmentIndex(this.player.currentPosition);			
			this.player.listener.onPositionChanged(index, this.player.currentPosition);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
