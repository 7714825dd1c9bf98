/*
 * Stand-in for the dueeeke video player library (com.dueeeke.videoplayer.player.IjkVideoView):
 * plays one url (video or audio) with android.media.MediaPlayer onto a SurfaceView, shows a
 * controller view over the picture, and calls UpdateNotify.setNext when the file has played to
 * its end. It has no fullscreen mode.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

public class IjkVideoView extends FrameLayout {

    /** Told when the current file has played to its end. */
    public interface UpdateNotify {
        void setNext();
    }

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private UpdateNotify notify;
    private String url;
    private View controller;
    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;
    private int state = STATE_IDLE;
    private int skipPosition;
    private boolean startWhenPrepared;
    private float speed = 1.0f;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Takes the options; none of them applies to this player (see PlayerConfig). */
    public void setPlayerConfig(PlayerConfig playerConfig) {
    }

    public void setNotify(UpdateNotify notify) {
        this.notify = notify;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Shows controller over the picture, in place of any earlier one. */
    public void setVideoController(View controller) {
        if (controller == this.controller) {
            return;
        }
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Stops whatever plays and starts the current url; playing begins once it is prepared. */
    public void startPlay() {
        release();
        player = new MediaPlayer();
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = STATE_PREPARED;
                if (startWhenPrepared) {
                    mp.start();
                    state = STATE_PLAYING;
                }
                if (skipPosition > 0) {
                    mp.seekTo(skipPosition);
                    skipPosition = 0;
                }
                if (state == STATE_PLAYING) {
                    applySpeed();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = STATE_COMPLETED;
                if (notify != null) {
                    notify.setNext();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                state = STATE_ERROR;
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
            state = STATE_PREPARING;
            startWhenPrepared = true;
        } catch (Exception e) {
            state = STATE_ERROR;
        }
    }

    /** Where playback starts (ms) once the next startPlay has prepared its file. */
    public void skipPositionWhenPlay(int position) {
        skipPosition = position;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (state == STATE_PLAYING) {
            applySpeed();
        }
    }

    public float getSpeed() {
        return speed;
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= 23) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    /** The playing position in ms, 0 when nothing is loaded. */
    public long getCurrentPosition() {
        if (player == null || state == STATE_IDLE || state == STATE_PREPARING || state == STATE_ERROR) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    /** -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 played to the end. */
    public int getCurrentPlayState() {
        return state;
    }

    /** Pauses playback; a file still preparing then stays paused when it is ready. */
    public void pause() {
        startWhenPrepared = false;
        if (state == STATE_PLAYING) {
            player.pause();
            state = STATE_PAUSED;
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        state = STATE_IDLE;
    }

    /** Whether the back press was used to leave fullscreen; this player is never fullscreen. */
    public boolean onBackPressed() {
        return false;
    }
}
