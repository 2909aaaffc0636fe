/*
 * Shows and drives the music player held by MusicPlayerHelper, so playback continues after this
 * activity closes. When a sound id arrives that differs from the id saved in SharedPrefs, or when
 * no player exists yet, the old player is stopped and released and a new one is built over all
 * sounds in the database, starting at that id. If there is still no player, the activity closes.
 * Otherwise it registers itself as the player's listener, wires the buttons to the player, and
 * redraws the track info, the play icon and the mode labels from the player's state.
 */
package com.dradevik.batman_superman.night.day.activities;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradevik.batman_superman.night.day.R;
import com.dradevik.batman_superman.night.day.db.factory.HelperFactory;
import com.dradevik.batman_superman.night.day.mediaplayer.MusicPlayer;
import com.dradevik.batman_superman.night.day.mediaplayer.MusicPlayerHelper;
import com.dradevik.batman_superman.night.day.sharedpreferences.SharedPrefs;

/**
 * Plays every sound, starting from the one of the extra "SONG_ID"; without it, as from the
 * notification, it shows the running player.
 */
public class MediaPlayerActivity extends AppCompatActivity implements MusicPlayer.MusicPlayerListener {

    private static final String SONG_ID = "SONG_ID";
    /**
     * The repeat mode indexes this array, so it holds one label for each mode from 0 to 2.
     */
    private static final String[] REPEAT_LABELS = {"Repeat: off", "Repeat: one", "Repeat: all"};

    private MusicPlayer player;
    private ImageView cover;
    private TextView name;
    private ImageButton play;
    private Button repeat;
    private Button shuffle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_player_layout);
        cover = (ImageView) findViewById(R.id.playerCover);
        name = (TextView) findViewById(R.id.playerName);
        play = (ImageButton) findViewById(R.id.playerPlay);
        repeat = (Button) findViewById(R.id.playerRepeat);
        shuffle = (Button) findViewById(R.id.playerShuffle);

        String id = getIntent().getStringExtra(SONG_ID);
        SharedPrefs prefs = new SharedPrefs(this);
        player = MusicPlayerHelper.getMusicPlayer();
        // A new sound gets a new player; the one already playing is only shown.
        if (id != null && (player == null || !id.equals(prefs.getSoundID()))) {
            if (player != null) {
                // The old player is stopped through the helper, then released through the local
                // reference before a new one is created.
                MusicPlayerHelper.stopMusicPlayer();
                player.release();
            }
            try {
                // Uses the application context, because the player outlives this activity.
                MusicPlayerHelper.initMusicPlayer(getApplicationContext());
                player = MusicPlayerHelper.getMusicPlayer();
                player.setSounds(HelperFactory.getHelper().getSoundDao().getAllSounds());
                player.init(id);
                // The id is saved only after init succeeds; if it throws, the previously saved id
                // stays.
                prefs.setSoundID(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (player == null) {
            finish();
            // Returns at once, because every line below uses player.
            return;
        }
        player.setMusicPlayerListener(this);

        findViewById(R.id.playerBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.back();
            }
        });
        findViewById(R.id.playerNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.next();
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) {
                    player.stopPlay();
                } else {
                    player.startPlay();
                }
            }
        });
        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles the repeat mode 0 → 1 → 2 → 0; the modulo keeps it a valid index into
                // REPEAT_LABELS.
                player.setRepeateMode((player.getRepeateMode() + 1) % REPEAT_LABELS.length);
                showModes();
            }
        });
        shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.enableShuffleRepeate(!player.isShuffleEnabled());
                showModes();
            }
        });
        onTrackChanged();
        // The listener takes isPaused, so a playing player passes false and shows the pause icon.
        onStateChanged(!player.isPlaying());
        showModes();
    }

    private void showModes() {
        // Indexes by the player's mode, which must be between 0 and 2.
        repeat.setText(REPEAT_LABELS[player.getRepeateMode()]);
        shuffle.setText(player.isShuffleEnabled() ? "Shuffle: on" : "Shuffle: off");
    }

    @Override
    public void onTrackChanged() {
        MediaMetadataRetriever mmr = player.getMediaMetadataRetriever();
        // With no retriever there is nothing to read, so the name and cover stay as they were.
        if (mmr == null) {
            return;
        }
        String artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        String track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        // Missing or empty tags are replaced; for example, a track with no artist shows "Unknown
        // artist - Song".
        name.setText((TextUtils.isEmpty(artist) ? "Unknown artist" : artist) + " - "
                + (TextUtils.isEmpty(track) ? "Unknown track" : track));
        byte[] art = mmr.getEmbeddedPicture();
        if (art != null) {
            // Decodes the cover image embedded in the file; without one, the default disk drawable
            // is shown.
            cover.setImageBitmap(BitmapFactory.decodeByteArray(art, 0, art.length));
        } else {
            cover.setImageResource(R.drawable.music_disk);
        }
    }

    @Override
    public void onStateChanged(boolean isPaused) {
        play.setImageResource(isPaused ? R.drawable.play_button_bg : R.drawable.pause_button_bg);
    }
}
