/*
 * Adds time cues to the media player: reloadName reads a JSON description naming the audio and its
 * cue times, play starts a timer that reports progress to the listener, and pause or stop cancel
 * it. Its own static shared instance and clearInstance hide the parent's, so each class keeps a
 * separate singleton.
 */
package com.studio.utils;

import android.app.Activity;

import com.studio.FirstPage;

import java.util.Timer;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncedMediaPlayer extends MediaPlayerMe {

	/**
	 * Last position read by the timer task, in milliseconds.
	 */
	int currentPosition;
	public PositionListener listener;
	private Timer timer;
	private static SyncedMediaPlayer instance;

	Vector cues = new Vector();

	public static MediaPlayerMe create(FirstPage activity, PositionListener listener) {
		MediaPlayerMe player = new SyncedMediaPlayer(activity, listener);
		allInstances.addElement(player);
		return player;
	}
	
	public static SyncedMediaPlayer getSharedInstance(Activity context, PositionListener listener) {
		if (instance == null) {
			instance = new SyncedMediaPlayer(context, listener);
		}
		return instance;
	}
	
	/**
	 * Clears the shared instance.
	 */
	public static void clearInstance() {
		if (instance != null) {
			instance._fileName = null;
			instance = null;
		}
	}
	
	public SyncedMediaPlayer(Activity context, PositionListener listener) {
		super(context);
		this.listener = listener;
	}

	public TimeCue getCue(int segmentIndex) {
		
		// Negative indexes, such as the -1 the timer reports when there are no cues, fall back to
		// the first cue; an index past the end gives null.
		if (segmentIndex < 0) {
			segmentIndex = 0;
		}
		
		if (cues.size() > segmentIndex) {
			return (TimeCue) cues.elementAt(segmentIndex);
		}
		else
			return null;
		
	}

	public void pause() {
		super.pause();
		if (this.timer != null) {
			this.timer.cancel();
		}
	}

	public void play() {
		super.play();
		// A cancelled Timer cannot be rescheduled, so a new one is made on each play; the old one
		// is cancelled first so only one task runs.
		if (this.timer != null) {
			this.timer.cancel();
		}
		this.timer = new Timer();
		this.timer.schedule(new PlaybackTimerTask(this), 50, 150);
	}

	public void reloadName(String fileName) {
		// fileName names a JSON text. Its "fileName" is the audio given to the parent, and "items"
		// holds h/m/s cues in ascending time, as findSegmentIndex expects. They replace the cues of
		// an earlier call.
		cues.removeAllElements();
		String cueText = JsonUtils.readStorageFile(fileName, this._context);
		try {
			JSONObject json = new JSONObject(cueText);
			String audioFile = json.getString("fileName");
			super.reloadName(audioFile);
			JSONArray itemsArray = json.getJSONArray("items");
			for (int i = 0; i < itemsArray.length(); i++) {
				JSONObject obj = itemsArray.getJSONObject(i);
				TimeCue cue = new TimeCue(this, obj.getInt("h"), obj.getInt("m"), obj.getInt("s"));
				cues.addElement(cue);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		super.stop();
		if (this.timer != null) {
			this.timer.cancel();
		}
	}
}
