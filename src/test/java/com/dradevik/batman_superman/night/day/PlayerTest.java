/*
 * Robolectric tests for the music player activity and the MusicPlayer that MusicPlayerHelper keeps
 * in a static field, for the player's notification buttons, for the video tab, and for the video
 * and YouTube player activities. Before each test the fake media layer gives every sound a fixed
 * length and names each asset by its start offset, and the shared player is cleared. track() uses
 * that same offset naming to turn the player's data source back into a sound name. player() and
 * broadcast() start the player screen or send a notification action. The tests then compare
 * playback state, the current sound and drawables with what each click should produce.
 */
package com.dradevik.batman_superman.night.day;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dradevik.batman_superman.night.day.activities.MediaPlayerActivity;
import com.dradevik.batman_superman.night.day.activities.ScreenActivity;
import com.dradevik.batman_superman.night.day.activities.VideoPlayerActivity;
import com.dradevik.batman_superman.night.day.activities.YoutubePlayerActivity;
import com.dradevik.batman_superman.night.day.mediaplayer.MusicPlayer;
import com.dradevik.batman_superman.night.day.mediaplayer.MusicPlayerHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The music player, the video tab and the video and YouTube players.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Runs before every test, so each test starts with the same fake media and with no player.
     */
    @Before
    public void knowTheMedia() {
        // The device's part: every sound is 500 ms long, and an asset is known by its offset.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // track() builds its lookup keys the same way, from each asset's start offset, so both
        // sides compare equal strings.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Each test is a new start of the app, so no player is left from another test.
        ReflectionHelpers.setStaticField(MusicPlayerHelper.class, "musicPlayer", null);
    }

    /** "tone_a" or "tone_b": the sound that the player holds. */
    static String track() throws Exception {
        // Only these two sounds are tried; null comes back when the player holds neither of them.
        for (String name : new String[]{"tone_a", "tone_b"}) {
            long offset = RuntimeEnvironment.getApplication().getAssets().openFd("sounds/" + name + ".wav").getStartOffset();
            // The key for an asset is built the same way the player's key was built, so equals()
            // matches only the same asset.
            if (DataSource.toDataSource("asset@" + offset).equals(shadowOf(MusicPlayerHelper.getMusicPlayer()).getDataSource())) {
                return name;
            }
        }
        return null;
    }

    /**
     * Starts the player screen for one sound id and returns it resumed.
     */
    static MediaPlayerActivity player(String soundId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class);
        // A null id adds no SONG_ID extra; the notification test opens the player this way.
        if (soundId != null) {
            intent.putExtra("SONG_ID", soundId);
        }
        return Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
    }

    /**
     * Sends an action from the player's notification and runs Launch.idle afterwards, the step
     * every test takes before it asserts.
     */
    static void broadcast(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        Launch.idle();
    }

    @Test
    public void anAudioItemOpensThePlayerOnItsSound() throws Exception {
        // Home item 3 asks for "snd_a", so the player starts on tone_a.
        MediaPlayerActivity activity = ScreenTypesTest.openHomeItem(3, MediaPlayerActivity.class);
        MusicPlayer player = MusicPlayerHelper.getMusicPlayer();
        assertTrue(player.isPlaying());
        assertEquals("tone_a", track());
        // This placeholder is the name shown for the sound, and the cover shows the default disk
        // image.
        assertEquals("Unknown artist - Unknown track",
                ((TextView) activity.findViewById(R.id.playerName)).getText().toString());
        assertEquals(R.drawable.music_disk, shadowOf(((ImageView) activity.findViewById(R.id.playerCover))
                .getDrawable()).getCreatedFromResId());
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted while the sound plays.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void nextAndBackMoveThroughTheSoundsAndWrap() throws Exception {
        // There are two sounds, so Next goes from tone_a to tone_b and then wraps back to tone_a,
        // and Back from tone_a wraps to tone_b.
        MediaPlayerActivity activity = player("snd_a");
        activity.findViewById(R.id.playerNext).performClick();
        assertEquals("tone_b", track());
        activity.findViewById(R.id.playerNext).performClick();
        assertEquals("tone_a", track());
        activity.findViewById(R.id.playerBack).performClick();
        assertEquals("tone_b", track());
        // Changing the sound keeps it playing.
        assertTrue(MusicPlayerHelper.getMusicPlayer().isPlaying());
    }

    @Test
    public void playAndPauseToggle() {
        MediaPlayerActivity activity = player("snd_a");
        ImageButton play = (ImageButton) activity.findViewById(R.id.playerPlay);
        // The sound is already playing, so the first click pauses it and the button shows the play
        // image.
        play.performClick();
        assertFalse(MusicPlayerHelper.getMusicPlayer().isPlaying());
        assertEquals(R.drawable.play_button_bg, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertTrue(MusicPlayerHelper.getMusicPlayer().isPlaying());
        assertEquals(R.drawable.pause_button_bg, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void completionFollowsTheRepeatModeAndShuffle() throws Exception {
        // "snd_b" is the last of the two sounds, so the first completion shows how wrapping works
        // without repeat.
        MediaPlayerActivity activity = player("snd_b");
        MusicPlayer player = MusicPlayerHelper.getMusicPlayer();
        // No repeat: after the last sound the first is loaded, but does not play.
        player.onCompletion(player);
        assertEquals("tone_a", track());
        assertFalse(player.isPlaying());
        player.startPlay();
        // tone_a is not the last sound, so this time the next one loads and plays.
        player.onCompletion(player);
        assertEquals("tone_b", track());
        assertTrue(player.isPlaying());

        TextView repeat = (TextView) activity.findViewById(R.id.playerRepeat);
        // The first click sets repeat-one, which turns on looping, so completion stays on tone_b.
        repeat.performClick();
        assertEquals("Repeat: one", repeat.getText().toString());
        assertTrue(player.isLooping());
        player.onCompletion(player);
        assertEquals("tone_b", track());

        // The second click sets repeat-all, which turns looping off again.
        repeat.performClick();
        assertEquals(MusicPlayer.REPEATE_ALL, player.getRepeateMode());
        assertFalse(player.isLooping());
        player.onCompletion(player);
        // Unlike the no-repeat case, wrapping from tone_b to tone_a keeps playing.
        assertEquals("tone_a", track());
        assertTrue(player.isPlaying());

        activity.findViewById(R.id.playerShuffle).performClick();
        assertTrue(player.isShuffleEnabled());
        // With shuffle on, the next sound is not predictable, so only continued playback is
        // checked.
        player.onCompletion(player);
        assertTrue(player.isPlaying());
    }

    @Test
    public void theNotificationButtonsActOnThePlayer() throws Exception {
        player("snd_a");
        MusicPlayer player = MusicPlayerHelper.getMusicPlayer();
        // The same action pauses the sound and then resumes it.
        broadcast(MusicPlayer.WIDGET_BUTTON);
        assertFalse(player.isPlaying());
        broadcast(MusicPlayer.WIDGET_BUTTON);
        assertTrue(player.isPlaying());
        broadcast(MusicPlayer.WIDGET_BUTTON_NEXT);
        assertEquals("tone_b", track());
        broadcast(MusicPlayer.WIDGET_BUTTON_BACK);
        assertEquals("tone_a", track());
        // Close stops the sound and removes the notification, so the count drops from 1 to 0.
        broadcast(MusicPlayer.WIDGET_BUTTON_CLOSE);
        assertFalse(player.isPlaying());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void reopeningThePlayingSoundOrFromTheNotificationKeepsThePlayer() throws Exception {
        // The player is moved to tone_b before "snd_a" is opened again.
        player("snd_a").findViewById(R.id.playerNext).performClick();
        MusicPlayer player = MusicPlayerHelper.getMusicPlayer();
        // Opening the same id keeps the player instance and its current sound, so the player is
        // not reset to tone_a.
        Activity again = player("snd_a");
        assertSame(player, MusicPlayerHelper.getMusicPlayer());
        assertEquals("tone_b", track());
        // Opening with no id, as the notification does, also keeps the player running and does not
        // close the screen.
        Activity fromNotification = player(null);
        assertFalse(fromNotification.isFinishing());
        assertSame(player, MusicPlayerHelper.getMusicPlayer());
        assertTrue(player.isPlaying());

        // A different id replaces the player, and the screen opened earlier stays open.
        player("snd_b");
        assertFalse(player == MusicPlayerHelper.getMusicPlayer());
        assertFalse(again.isFinishing());
    }

    @Test
    public void theVideoTabShowsItsVideoAndTheThumbnailOpensTheYoutubePlayer() throws Exception {
        // Page 0 of the "tabs" screen is the video tab.
        ScreenActivity screen = Launch.screen("tabs").get();
        View view = ScreenTypesTest.page(screen, 0);
        assertEquals("A short film", ((TextView) view.findViewById(R.id.videoTitle)).getText().toString());
        assertEquals("An animated short on YouTube.",
                ((TextView) view.findViewById(R.id.videoDescription)).getText().toString());
        view.findViewById(R.id.youtubeIcon).performClick();
        // The thumbnail only starts an activity, so its intent is used to build the YouTube player
        // here.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        Activity youtube = Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup().get();
        // The watch address of the item is loaded as its embed form.
        assertEquals("https://www.youtube.com/embed/aqz-KE-bpKQ", shadowOf(AppTest.webView(youtube)).getLastLoadedUrl());
    }

    @Test
    public void aPlainVideoLinkPlaysInTheVideoPlayer() throws Exception {
        // Home item 5 is a plain video link.
        Activity activity = ScreenTypesTest.openHomeItem(5, VideoPlayerActivity.class);
        VideoView video = (VideoView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The VideoView is the first child of the content view, and it plays exactly the videoLink
        // extra.
        assertEquals(activity.getIntent().getStringExtra("videoLink"), shadowOf(video).getVideoURIString());
    }
}
