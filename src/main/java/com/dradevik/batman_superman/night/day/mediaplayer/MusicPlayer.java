/*
 * A MediaPlayer subclass that plays a list of Sound entries from the app's assets and mirrors the
 * current track in an ongoing notification with play/pause, next, back and close buttons. init
 * picks a track and starts it. Later tracks go through loadTrack, reached from onCompletion, next
 * or back, and each of these then calls MusicPlayerListener.onTrackChanged. Notification taps
 * arrive as broadcasts at the nested SwitchButtonListener, which calls back into the player
 * through a static listener set in the constructor. The static started flag decides whether a new
 * track starts on its own and whether the play button pauses or resumes. setSounds and
 * setMusicPlayerListener must be called before init or any track change, since those read the list
 * and call the listener directly.
 */
package com.dradevik.batman_superman.night.day.mediaplayer;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.dradevik.batman_superman.night.day.R;
import com.dradevik.batman_superman.night.day.activities.MediaPlayerActivity;
import com.dradevik.batman_superman.night.day.db.tables.items.Sound;
import com.dradevik.batman_superman.night.day.interfaces.OnButtonsClickListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener,OnButtonsClickListener{

    /**
     * Broadcast actions for the notification buttons; the constructor's receiver filters on these
     * four. WIDGET_BUTTON toggles between play and pause.
     */
    public static final String WIDGET_BUTTON = "com.dradevik.batman_superman.night.day.WIDGET_BUTTON";
    public static final String WIDGET_BUTTON_NEXT = "com.dradevik.batman_superman.night.day.WIDGET_BUTTON_NEXT";
    public static final String WIDGET_BUTTON_BACK = "com.dradevik.batman_superman.night.day.WIDGET_BUTTON_BACK";
    public static final String WIDGET_BUTTON_CLOSE = "com.dradevik.batman_superman.night.day.WIDGET_BUTTON_CLOSE";
    /**
     * Values for repeateMode. SINGLE_TRACK_REPEATE is carried out by setLooping, so onCompletion
     * does nothing in that mode.
     */
    public static final int NO_REPEATE=0;
    public static final int SINGLE_TRACK_REPEATE=1;
    public static final int REPEATE_ALL=2;
    /**
     * Index into sounds. next and back wrap it within 0..size-1, and shuffle picks any index
     * uniformly, including the current one.
     */
    private int currentSound=0;
    private int repeateMode=NO_REPEATE;
    public boolean shuffleEnabled =false;
    /**
     * Static, so SwitchButtonListener.onReceive can read it. loadTrack also reads it, to decide
     * whether a newly loaded track starts by itself.
     */
    private static boolean started;
    private Random r =new Random();
    private final Context context;
    private NotificationManager mNotificationManager;
    private List<Sound> sounds;
    private MusicPlayerListener musicPlayerListener;
    private String name;
    private String track;
    private String artist;
    /**
     * Retriever for the current track. loadTrack and release free it, so callers of
     * getMediaMetadataRetriever should not keep it past a track change.
     */
    private MediaMetadataRetriever mmr;
    /**
     * Opens MediaPlayerActivity with its parent stack when the notification body is tapped.
     */
    private PendingIntent resultPendingIntent;
    /**
     * Built in addNotification16; startPlay and stopPlay re-post it after swapping the play/pause
     * icon.
     */
    private Notification musicNotification;
    private final SwitchButtonListener listener;

    public MusicPlayer(final Context context){
        this.context=context;
        mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        sounds=new ArrayList<>();
        setLooping(false);
        setOnCompletionListener(this);

        listener = new SwitchButtonListener();
        // The listener is static, so each MusicPlayer constructed replaces the previous one as the
        // target of every button broadcast.
        SwitchButtonListener.setListener(this);
        IntentFilter filter = new IntentFilter(WIDGET_BUTTON);
        filter.addAction(WIDGET_BUTTON_NEXT);
        filter.addAction(WIDGET_BUTTON_BACK);
        filter.addAction(WIDGET_BUTTON_CLOSE);
        context.registerReceiver(listener, filter);

        Intent resultIntent = new Intent(context, MediaPlayerActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MediaPlayerActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        // One RemoteViews is reused for every notification. init and loadTrack write the cover,
        // title and artist into it, and addNotification16 attaches the button intents.
        view = new RemoteViews(context.getPackageName(), R.layout.player_notification);

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if(repeateMode!=SINGLE_TRACK_REPEATE){
           if(shuffleEnabled){
                   currentSound=r.nextInt(sounds.size());
               try {
                   loadTrack();
                   musicPlayerListener.onTrackChanged();
               } catch (IOException e) {
                   e.printStackTrace();
               }
           }else {
               switch (repeateMode){
                   case NO_REPEATE:
                       if(currentSound<sounds.size()-1){
                           currentSound++;
                           try {
                               loadTrack();
                               musicPlayerListener.onTrackChanged();
                           } catch (IOException e) {
                               e.printStackTrace();
                           }
                       }else{
                           currentSound=0;
                           // Cleared before loadTrack, so wrapping back to the first track ends
                           // playback instead of restarting it.
                           started=false;
                           try {
                               loadTrack();
                               musicPlayerListener.onTrackChanged();
                           } catch (IOException e) {
                               e.printStackTrace();
                           }

                       }
                       break;
                   case REPEATE_ALL:
                       if(currentSound<sounds.size()-1){
                           currentSound++;
                           try {
                               loadTrack();
                               musicPlayerListener.onTrackChanged();
                           } catch (IOException e) {
                               e.printStackTrace();
                           }
                       }else{
                           currentSound=0;
                           try {
                               loadTrack();
                               musicPlayerListener.onTrackChanged();
                           } catch (IOException e) {
                               e.printStackTrace();
                           }
                       }
                       break;
               }
           }
        }
    }
    /**
     * Stores the given list itself; currentSound keeps its value.
     */
    public void setSounds(List<Sound> sounds){
        this.sounds=sounds;
    }
    public boolean isEmpty(){
        return sounds.size()==0;
    }
    /**
     * Linear search on getSoundId, where the first match wins. If nothing matches, currentSound is
     * left unchanged.
     */
    private void selectSound(String id){
        for(int i=0;i<sounds.size();i++){
            if(sounds.get(i).getSoundId().equals(id)){
                currentSound=i;
                break;
            }
        }
    }
    /**
     * Reads the metadata, reloads the player, prepares it synchronously and refreshes the
     * notification views. The refreshed views reach the screen only when start re-posts the
     * notification, which happens here only if started is true.
     */
    private void loadTrack() throws IOException {
        AssetFileDescriptor afd = context.getAssets().openFd(sounds.get(currentSound).getValue());
        // Metadata comes from a separate retriever so title and artist are ready for setName and
        // the views; the previous track's retriever is released first.
        if(mmr!=null){
            mmr.release();
        }
        mmr=new MediaMetadataRetriever();
        mmr.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
        track=mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        artist=mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        // Returns the player to the idle state so setDataSource is accepted whatever state the
        // previous track left it in.
        reset();
        setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
        afd.close();
        prepare();
        setName();
        // Embedded artwork becomes the cover; without it the music_disk drawable is shown.
        byte [] artBytes =  mmr.getEmbeddedPicture();
        if(artBytes!=null) {
            InputStream is = new ByteArrayInputStream(mmr.getEmbeddedPicture());
            Bitmap bm = BitmapFactory.decodeStream(is);
            view.setImageViewBitmap(R.id.notificationCover,bm);
        }else {
            view.setImageViewResource(R.id.notificationCover,R.drawable.music_disk);
        }
        view.setTextViewText(R.id.notificationTitle,track);
        view.setTextViewText(R.id.notificationArtist,artist);
        // Carries playing state across tracks. start also rebuilds and re-posts the notification
        // with the new views.
        if(started){
            start();
        }
    }
    /**
     * A null or empty id keeps the current index. setDataSource is called without reset, so the
     * player must be idle, as it is after construction. Playback always starts.
     */
    public void init(String id) throws IOException {
        if(!TextUtils.isEmpty(id)){
            selectSound(id);
        }
        /*
        * Get file info
        * */
        AssetFileDescriptor afd = context.getAssets().openFd(sounds.get(currentSound).getValue());
        mmr=new MediaMetadataRetriever();
        mmr.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
        track=mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        artist=mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        byte [] artBytes =  mmr.getEmbeddedPicture();
        if(artBytes!=null) {
            InputStream is = new ByteArrayInputStream(mmr.getEmbeddedPicture());
            Bitmap bm = BitmapFactory.decodeStream(is);
            view.setImageViewBitmap(R.id.notificationCover,bm);
        }else {
            view.setImageViewResource(R.id.notificationCover,R.drawable.music_disk);
        }
        view.setTextViewText(R.id.notificationTitle,track);
        view.setTextViewText(R.id.notificationArtist,artist);
        setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
        afd.close();
        prepare();
        // Full volume on both left and right channels.
        setVolume(1, 1);
        setName();
        start();
    }
    public MediaMetadataRetriever getMediaMetadataRetriever(){
        return mmr;
    }
    public void setMusicPlayerListener(MusicPlayerListener musicPlayerListener){
        this.musicPlayerListener=musicPlayerListener;
    }

    /**
     * Defaults are written back into artist and track, so views set after this call show them.
     * Example: artist null, track "Intro" gives "Unknown artist - Intro".
     */
    public void setName() {
        if(TextUtils.isEmpty(artist)){
            artist="Unknown artist";
        }
        if(TextUtils.isEmpty(track)){
            track="Unknown track";
        }
        name=artist + " - " +  track;
    }
    /**
     * Only SINGLE_TRACK_REPEATE turns looping on. Any other value, unknown ones included, turns it
     * off. An unknown value matches no case in onCompletion, so without shuffle playback stops
     * after the track.
     */
    public void setRepeateMode(int mode){
        repeateMode=mode;
        switch (mode){
            case SINGLE_TRACK_REPEATE:
                setLooping(true);
                break;
            default:setLooping(false);
                break;
        }
    }
    public void enableShuffleRepeate(boolean isEnabled){
        shuffleEnabled =isEnabled;
    }
    public boolean isShuffleEnabled(){
        return shuffleEnabled;
    }
    public int getRepeateMode(){
        return repeateMode;
    }
    /**
     * Posts a notification after super.start. Below Jelly Bean it is a plain one with no buttons.
     * started is set last.
     */
    @Override
    public void start() {
        super.start();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            addNotification();
        } else {
            addNotification16();
        }
        started=true;
    }
    private RemoteViews view;
    /**
     * Each button gets a broadcast PendingIntent with request code 0 but its own action, so the
     * four do not overwrite one another. The button layout is only set as bigContentView, so it
     * shows only when the notification is expanded. The play button shows the pause icon because
     * playback is running.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void addNotification16() {
        Intent intent = new Intent(WIDGET_BUTTON);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        view.setOnClickPendingIntent(R.id.notificationPlay, pendingIntent);

        intent = new Intent(WIDGET_BUTTON_NEXT);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        view.setOnClickPendingIntent(R.id.notificationNext, pendingIntent);

        intent = new Intent(WIDGET_BUTTON_CLOSE);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        view.setOnClickPendingIntent(R.id.notificationClose, pendingIntent);

        intent = new Intent(WIDGET_BUTTON_BACK);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        view.setOnClickPendingIntent(R.id.notificationBack, pendingIntent);


        musicNotification = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.player)
                    .setContentTitle("Now playing:")
                    .setTicker(name)
                    .setContentText(name)
                    .setContentIntent(resultPendingIntent)
                    .setOngoing(true)
                    .build();
        view.setImageViewResource(R.id.notificationPlay,R.drawable.pause_button_bg);
        musicNotification.bigContentView = view;
        mNotificationManager.notify(0, musicNotification);
    }

    /**
     * Re-fetches the manager and posts a text-only ongoing notification with id 0, the same id the
     * Jelly Bean path uses.
     */
    private void addNotification() {
        mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.player)
                        .setContentTitle("Now playing:")
                        .setContentText(name)
                .setOngoing(true);

        mBuilder.setContentIntent(resultPendingIntent);
        mNotificationManager.notify(0, mBuilder.build());

    }
    /**
     * cancelAll removes every notification this app posted, not only id 0. Unlike pause, the
     * MusicPlayerListener is not told. A later loadTrack's reset makes the player usable again.
     */
    @Override
    public void stop() {
        mNotificationManager.cancelAll();
        super.stop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay,R.drawable.play_button_bg);
        }
        started=false;
    }
    /**
     * Also unregisters this player's button receiver and releases its last retriever.
     */
    @Override
    public void release() {
        context.unregisterReceiver(listener);
        if(mmr!=null){
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.release();
    }
    /**
     * Reached from the notification's close button. It removes the notification instead of
     * updating it and reports the paused state to the listener.
     */
    @Override
    public void pause() {
        mNotificationManager.cancelAll();
        super.pause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay,R.drawable.play_button_bg);
        }
        musicPlayerListener.onStateChanged(true);
        started=false;
    }

    /**
     * Without shuffle, index 2 of three wraps to 0. The listener is told of the change even if
     * loadTrack threw.
     */
    @Override
    public void next() {
        if(shuffleEnabled){
            currentSound=r.nextInt(sounds.size());
        }else {
            if(currentSound<sounds.size()-1){
                currentSound++;
            }else {
                currentSound=0;
            }
        }
        try {
            loadTrack();
        } catch (IOException e) {
            e.printStackTrace();
        }
        musicPlayerListener.onTrackChanged();
    }

    /**
     * Without shuffle, index 0 wraps to the last index (2 of three).
     */
    @Override
    public void back() {
        if(shuffleEnabled){
            currentSound=r.nextInt(sounds.size());
        }else {
            if(currentSound>0){
                currentSound--;
            }else {
                currentSound=sounds.size()-1;
            }
        }
        try {
            loadTrack();
        } catch (IOException e) {
            e.printStackTrace();
        }
        musicPlayerListener.onTrackChanged();
    }

    /**
     * Resumes without rebuilding the notification: on Jelly Bean and later it re-posts the
     * existing musicNotification with the pause icon, so a prior start must have built it.
     */
    @Override
    public void startPlay() {
        super.start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.pause_button_bg);
            mNotificationManager.notify(0, musicNotification);
        }
        musicPlayerListener.onStateChanged(false);
        started=true;
    }

    /**
     * Pauses but keeps the notification, now showing the play icon, where pause removes it.
     */
    @Override
    public void stopPlay() {
        super.pause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay,R.drawable.play_button_bg);
            mNotificationManager.notify(0, musicNotification);
        }
        musicPlayerListener.onStateChanged(true);
        started=false;
    }

    /**
     * Registered at runtime by the MusicPlayer constructor. It reads the static started flag to
     * pick stopPlay or startPlay for the play button.
     */
    public static class SwitchButtonListener extends BroadcastReceiver {
        private static OnButtonsClickListener clickListener;
        private static void setListener(OnButtonsClickListener listener){
            clickListener=listener;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(WIDGET_BUTTON)){
                if(started){
                    if(clickListener!=null){
                        clickListener.stopPlay();
                    }
                }else {
                    if(clickListener!=null){
                        clickListener.startPlay();
                    }
                }
            }else if(intent.getAction().equals(WIDGET_BUTTON_NEXT)){
                if(clickListener!=null){
                    clickListener.next();
                }
            }else if(intent.getAction().equals(WIDGET_BUTTON_BACK)){
                if(clickListener!=null){
                    clickListener.back();
                }
            }else if(intent.getAction().equals(WIDGET_BUTTON_CLOSE)){
                if(clickListener!=null){
                    clickListener.pause();
                }
            }
            Log.d("BUTTON_INTENT",intent.getAction());
        }
    }
    /**
     * onTrackChanged follows each track change in onCompletion, next and back. onStateChanged gets
     * true from pause and stopPlay, and false from startPlay.
     */
    public interface MusicPlayerListener{
        void onTrackChanged();
        void onStateChanged(boolean isPaused);
    }
}
