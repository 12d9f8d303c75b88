package com.core.app.ui.exo;

import android.widget.TextView;

import com.core.app.ui.base.BaseActivity;
import com.core.app.utils.LogUtils;
import com.easy.all.videodownloader2021.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;

/**
 * Plays the media items carried by the intent (see ExoIntentHelper). Extras: "TITLE" is shown
 * above the video, "EXTRA_COOKIE" and "EXTRA_REFERER" go out as request headers, and
 * "prefer_extension_decoders" picks the renderer mode. The player lives from onStart to onStop.
 */
public class ExoPlayerActivity extends BaseActivity {

    ExoPlayerPresenterProvider<Object> presenter;
    private PlayerView playerView;
    private TextView titleView;
    private SimpleExoPlayer player;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exo_player;
    }

    @Override
    public void initViews() {
        // Injection must come first because presenter stays null until then.
        getAppComponent().injectExoPlayer(this);
        presenter.attachView(this);
        playerView = findViewById(R.id.player_view);
        titleView = findViewById(R.id.title_view);
    }

    @Override
    protected void initPresenter() {
        titleView.setText(getIntent().getStringExtra("TITLE"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        initializePlayer();
    }

    @Override
    protected void onStop() {
        releasePlayer();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) presenter.detachView();
        super.onDestroy();
    }

    private void initializePlayer() {
        if (player != null) {
            return;
        }
        List<MediaItem> mediaItems = ExoIntentHelper.createMediaItemsFromIntent(getIntent());
        // Nothing to play: the screen closes instead of showing an empty player.
        if (mediaItems.isEmpty()) {
            finish();
            return;
        }
        player = ExoPlayerHelper.createPlayer(this,
                ExoPlayerHelper.buildRequestHeaders(getIntent().getStringExtra("EXTRA_COOKIE"),
                        getIntent().getStringExtra("EXTRA_REFERER")),
                getIntent().getBooleanExtra("prefer_extension_decoders", false));
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                LogUtils.logError("Player error " + error.getMessage());
            }
        });
        playerView.setPlayer(player);
        player.setMediaItems(mediaItems);
        player.setPlayWhenReady(true);
        player.prepare();
    }

    private void releasePlayer() {
        if (player == null) {
            return;
        }
        playerView.setPlayer(null);
        player.release();
        player = null;
    }
}
