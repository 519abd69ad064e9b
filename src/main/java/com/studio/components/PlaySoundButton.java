/*
 * Toggles playback of one sound file through a MediaPlayerMe, painting itself with the normal or
 * highlight WidgetStyle through the host PageViewBuilder. The constructor reads the item's
 * "attributs" object for an update link, looping, back-press stopping and auto-play. It picks a
 * SyncedMediaPlayer for files ending in ".sto" and a plain MediaPlayerMe otherwise. A click either
 * offers to download a missing file, pauses, or starts playback; a synced player starts at the cue
 * of the host list's top row. Completion restarts the sound, or pauses it and restores the normal
 * style.
 */
package com.studio.components;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.studio.FirstPage;
import com.studio.StringRes;
import com.studio.download.DialogDownloadTask;
import com.studio.fragment.PageViewBuilder;
import com.studio.utils.JsonUtils;
import com.studio.utils.MediaPlayerMe;
import com.studio.utils.PositionListener;
import com.studio.utils.SyncedMediaPlayer;
import com.studio.utils.TimeCue;
import com.studio.utils.WidgetStyle;

import app.cache.db.SettingsManager;
import app.dialog.ConfirmDialog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaySoundButton extends TextView
    implements android.view.View.OnClickListener, android.media.MediaPlayer.OnCompletionListener, PositionListener
{

    String fileName;
    private WidgetStyle highlightStyle;
    MediaPlayerMe player;
    private WidgetStyle normalStyle;
    /**
     * When this is non-empty and the file is missing from the download directory, a click offers a
     * download instead of playing.
     */
    private String updateLink;
    PageViewBuilder host;
    FirstPage page;
    /**
     * Set from the autoPlay attribute. When true, each pause and each non-synced play stores the
     * choice in the "autoPlay" setting.
     */
    private boolean autoPlay;
    private boolean looping;
    private MediaPlayer.OnErrorListener errorListener;
    /**
     * Kept per button, so each new button raises the volume again on its first play.
     */
    private boolean volumeRaised;

    // raises the music stream volume once before the first playback
    private void playWithVolume()
    {
        if(!volumeRaised)
        {
            AudioManager audiomanager = (AudioManager)page.getSystemService(Context.AUDIO_SERVICE);
            // A music volume below 10 is raised to 10 with flags 0, so no
            // volume UI is shown.
            if(audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC) < 10)
                audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
            volumeRaised = true;
        }
        // A failing play reloads the file by name and tries once more; a second failure is not
        // caught.
        try
        {
            player.play();
            return;
        }
        catch(Exception exception)
        {
            reloadFile(fileName);
        }
        player.play();
    }

    public PlaySoundButton(FirstPage mainActivity, JSONObject item, int width, int height, WidgetStyle normalStyle, WidgetStyle highlightStyle, PageViewBuilder host, String fileName)
    {
        super(mainActivity);
        boolean stopOnBackPress = false;
        looping = true;
        autoPlay = false;
        errorListener = new PlaySoundErrorListener(this);
        volumeRaised = false;
        this.fileName = fileName;
        JSONObject attributes = null;
        try
        {
            attributes = item.getJSONObject("attributs");
        }
        catch(JSONException jsonexception) { }
        updateLink = JsonUtils.getString(attributes, "updateLink");
        String repeat = JsonUtils.getString(attributes, "repeat");
        // Only the exact text false turns looping off; a missing attribute keeps it on.
        if(repeat != null && repeat.compareTo("false") == 0)
            looping = false;
        page = mainActivity;
        this.normalStyle = normalStyle;
        this.highlightStyle = highlightStyle;
        this.host = host;
        if(fileName.endsWith(".sto"))
        {
            // Other players are paused before a synced player is created, and a synced player
            // always stops on back press.
            MediaPlayerMe.pauseAll();
            player = SyncedMediaPlayer.create(page, this);
            ((SyncedMediaPlayer)player).listener = this;
            player._stopOnBackPress = true;
        } else
        {
            player = MediaPlayerMe.newInstance(page);
            if(JsonUtils.getString(attributes, "stopOnBackPress").compareTo("true") == 0)
                stopOnBackPress = true;
            player._stopOnBackPress = stopOnBackPress;
        }
        player.setOnErrorListener(errorListener);
        player.reloadName(fileName);
        player.setOnCompletionListener(this);
        WidgetStyle style;
        // The first background shows whether the player already reports playing.
        if(player.isPlaying())
        {
            host.applyBackground(this, highlightStyle);
            style = highlightStyle;
        } else
        {
            host.applyBackground(this, normalStyle);
            style = normalStyle;
        }
        host.applyViewAttributes(item, width, height, this, style);
        setOnClickListener(this);
        String autoPlayAttr = JsonUtils.getString(attributes, "autoPlay");
        // Auto-play starts playback at once unless the saved setting reads false. onClick stores
        // false when the user pauses, so a later button built with autoPlay stays silent until
        // clicked.
        if(autoPlayAttr != null && autoPlayAttr.compareTo("true") == 0)
        {
            autoPlay = true;
            String savedAutoPlay = (new SettingsManager(page)).getString("autoPlay");
            if(savedAutoPlay == null || savedAutoPlay.compareTo("false") != 0)
                onClick(null);
        }
    }

    final void downloadSound()
    {
        DialogDownloadTask task;
        // Downloads updateLink to the player's file name with a progress dialog;
        // PlaySoundRequestCallback receives the result.
        task = new DialogDownloadTask(updateLink, 0, page, player._fileName, new PlaySoundRequestCallback(this));
        task.showProgress();
        task.setMessage(page.getString(StringRes.in_download_file_sound));
        task.start();
    }

    /**
     * Always returns true.
     */
    boolean reloadFile(String name)
    {
        player.reloadName(name);
        return true;
    }

    @Override
    public void onPositionChanged(int segmentIndex, int timeMs)
    {
        // Acts only when the host has a list scroll listener. runOnUiThread runs the runnable at
        // once on the UI thread and queues it from any other thread.
        if(host.scrollListener != null)
            page.runOnUiThread(new ScrollToPlayingRowRunnable(this, segmentIndex));
    }

    @Override
    public void onClick(View view)
    {
        // The file path is the download directory string joined directly with the player's file
        // name.
        if(updateLink != null && updateLink.length() > 0 && !(new File(JsonUtils.getDownloadDir(page) + player._fileName)).exists())
        {
            (new ConfirmDialog(page, page.getString(StringRes.msg_ask_download), "", new PlaySoundDialogListener(this))).show();
            return;
        }
        if(player.isPlaying())
        {
            host.applyBackground(this, normalStyle);
            player.pause();
            if(autoPlay)
                (new SettingsManager(page)).setString("autoPlay", "false");
            return;
        }
        // Compares the exact class, so only a SyncedMediaPlayer itself takes the cue path.
        if(host.scrollListener != null && SyncedMediaPlayer.class == player.getClass())
        {
            // start from the cue of the item shown at the top of the list
            SyncedMediaPlayer syncedPlayer = (SyncedMediaPlayer)player;
            ListView listView = host.scrollListener.getListView();
            // The first visible row gives the cue; in touch mode setSelection selects nothing, so
            // the selected position cannot. Without a cue nothing is played or highlighted.
            listView.setSelection(listView.getFirstVisiblePosition());
            TimeCue cue = syncedPlayer.getCue(listView.getFirstVisiblePosition());
            if(cue != null)
            {
                playWithVolume();
                // Playback jumps to the cue's time in milliseconds before it starts.
                player.seekTo(cue.timeMs);
                player.start();
            } else
            {
                return;
            }
        } else
        {
            // Plays from the player's current position; for auto-play buttons, the setting is
            // stored as true.
            playWithVolume();
            if(autoPlay)
                (new SettingsManager(page)).setString("autoPlay", "true");
        }
        // The highlight is applied only after playback has started.
        host.applyBackground(this, highlightStyle);
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer)
    {
        // Looping calls start on the completed player, which restarts the sound from the
        // beginning. Otherwise the player pauses and the highlight is dropped.
        if(looping)
        {
            mediaplayer.start();
            return;
        } else
        {
            mediaplayer.pause();
            host.applyBackground(this, normalStyle);
            return;
        }
    }
}
