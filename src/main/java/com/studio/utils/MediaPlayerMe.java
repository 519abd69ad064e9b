/*
 * Extends the platform media player with a lazily made shared player, a static registry of players
 * that can be paused or stopped together, and loading of a sound by name. reloadName resets the
 * player and sets its source from the download directory or else from an app asset; play then
 * prepares and starts it. Players join the registry only through newInstance or
 * SyncedMediaPlayer.create.
 */
package com.studio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.studio.FirstPage;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class MediaPlayerMe extends MediaPlayer {

	protected static Vector allInstances = new Vector();
	protected static MediaPlayerMe instance;
	private static String[] _assetsLst;
	public String _fileName;
	/**
	 * When true, pauseAllIfBack pauses this player; pauseAll ignores the flag.
	 */
	public boolean _stopOnBackPress = false;
	protected Activity _context;
	
	public MediaPlayerMe(Activity context) {
		this._context = context;
	}
	
	public static void clearAll() {
		Enumeration aux = allInstances.elements();
		while(aux.hasMoreElements()) {
			MediaPlayerMe player = (MediaPlayerMe) aux.nextElement();
			player.stop();
		}
	}
	
	/**
	 * Clears the shared instance.
	 */
	public static void clearInstance() {
		// Only the reference and its file name are cleared, so the next getInstance builds a new
		// player.
		if (instance != null) {
			instance._fileName = null;
			instance = null;
		}
	}
	
	private boolean existsInAssets(String name) {
		// Exact, case-sensitive match against the cached root listing of the assets folder, which
		// is read once and shared by all players.
		MediaPlayerMe.loadFileList(this._context);
		
		for (String fileName : MediaPlayerMe._assetsLst) {
			if (fileName.compareTo(name) == 0) {
				return true;
			}
		}
		return false;
	}
	
	public static String[] getAssetsList(Context context){
		if(_assetsLst == null){
			loadFileList(context);
		}
		return _assetsLst;
	}
	
	public static MediaPlayerMe getInstance(Activity context) {
		if (instance == null) {
			instance = new MediaPlayerMe(context);
		}
		return instance;
	}

	
	public static void loadFileList(Context context) {
		if(_assetsLst == null){
			try {
				_assetsLst =  context.getAssets().list("");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static MediaPlayerMe newInstance(FirstPage context) {
		MediaPlayerMe mediaPlayer = new MediaPlayerMe(context);
		allInstances.addElement(mediaPlayer);
		return mediaPlayer;
	}
	
	public static void pauseAll() {
		Enumeration aux = allInstances.elements();
		while(aux.hasMoreElements()) {
			MediaPlayerMe player = (MediaPlayerMe) aux.nextElement();
			if(player.isPlaying()){
				player.pause();
			}
		}
	}
	
	public static void pauseAllIfBack() {
		Enumeration aux = allInstances.elements();
		while(aux.hasMoreElements()) {
			MediaPlayerMe player = (MediaPlayerMe) aux.nextElement();
			if(player._stopOnBackPress && player.isPlaying()){
				player.pause();
			}
		}
	}
	
	/**
	 * The platform call throws IllegalStateException in some player states; any exception here is
	 * reported as not playing, so pauseAll and reloadName can probe any player.
	 */
	@Override
	public boolean isPlaying() {
		try {
			return super.isPlaying();
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Prepares synchronously before starting; a failed prepare is only printed and start is still
	 * called.
	 */
	public void play() {
		try {
			super.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		super.start();
	}
	
	/**
	 * A file under the base path takes precedence over an asset with the same name. The player is
	 * stopped if it is currently playing, and always reset, so a paused or prepared player takes the
	 * new sound too.
	 */
	public void reloadName(String fileName) {
		try {
			if (isPlaying()) {
				stop();
			}
			// reset returns the player to the idle state, which setDataSource requires.
			reset();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The name is recorded before the lookup, so it is kept even when no source is found.
		_fileName = fileName;
		
		File file = new File(JsonUtils.getDownloadDir(_context) + fileName);
		if (file.exists()) {
			FileDescriptor fd = null;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				fd = fis.getFD();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// Without a descriptor there is nothing to set, so the method ends without trying
				// assets.
				return;
			}
			
			try {
				setDataSource(fd);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// setDataSource keeps its own copy of the descriptor, so the stream is closed here.
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			return;
		}
		
		/**
		 * Tests if the preferred file exists in ASSETS or not
		 */
		try {
			// Reached only when no file exists under the download directory; the offset and length
			// are passed because an asset descriptor can point into the packed application file.
			if (existsInAssets(_fileName)) {
				AssetFileDescriptor afd = _context.getAssets().openFd(_fileName);
				try {
					this.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
}
