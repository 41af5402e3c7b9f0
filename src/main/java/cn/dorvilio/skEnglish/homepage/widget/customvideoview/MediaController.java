/*
 * Builds a bottom control bar for a VideoView and keeps it in step with the player. The setters
 * only store references; build inflates the bar, wires its play, seek and full-screen controls,
 * removes any earlier bar with the same tag from the parent and adds this one. While the bar is
 * attached to a window, a main-thread task polls the player every 500 ms to update the seek bar,
 * the times and the play label. The drag flag is shared between the seek listener and the poll, so
 * a drag is never overwritten.
 */
package cn.dorvilio.skEnglish.homepage.widget.customvideoview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;

import java.util.Locale;

/**
 * 视频控制条：播放/暂停、进度条、时间和全屏按钮，放在播放器父布局的底部。
 * Built fluently: new MediaController(activity).setPlayerParent(..).setPlayer(..)...build().
 * Building a new controller for the same parent replaces the previous bar.
 */
public class MediaController {

    private static final String TAG = "MediaController";
    private static final long PROGRESS_INTERVAL = 500;

    private Activity activity;
    private ViewGroup playerParent;
    private VideoView player;
    private FullScreenListener fullScreenListener;
    private PlayPauseListener playPauseListener;

    private View controllerView;
    private TextView btnPlay;
    private TextView tvCurrentTime;
    private TextView tvTotalTime;
    private SeekBar seekBar;
    private TextView btnFullScreen;
    private boolean isFullScreen = false;
    /**
     * True while the user drags the seek bar, so updateProgress does not move the thumb away from
     * the user's finger.
     */
    private boolean isTracking = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reschedules itself on every run; only removeCallbacks on detach stops the loop.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public MediaController(Activity activity) {
        this.activity = activity;
    }

    public MediaController setPlayerParent(ViewGroup playerParent) {
        this.playerParent = playerParent;
        return this;
    }

    public MediaController setPlayer(VideoView player) {
        this.player = player;
        return this;
    }

    public MediaController setFullScreenListener(FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
        return this;
    }

    public MediaController setPlayPauseListener(PlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
        return this;
    }

    @SuppressLint("InflateParams")
    public MediaController build() {
        controllerView = LayoutInflater.from(activity).inflate(R.layout.view_media_controller, null);
        // The tag lets a later build find and remove this bar from the same parent.
        controllerView.setTag(TAG);
        btnPlay = controllerView.findViewById(R.id.mc_play);
        tvCurrentTime = controllerView.findViewById(R.id.mc_current_time);
        tvTotalTime = controllerView.findViewById(R.id.mc_total_time);
        seekBar = controllerView.findViewById(R.id.mc_seek);
        btnFullScreen = controllerView.findViewById(R.id.mc_full_screen);

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Pause restores the "play" label through setPlayBtnResource, while start sets the
                // "pause" label directly; the poll also corrects the label within 500 ms.
                if (player.isPlaying()) {
                    player.pause();
                    setPlayBtnResource();
                    if (playPauseListener != null) {
                        playPauseListener.onPause();
                    }
                } else {
                    player.start();
                    btnPlay.setText(R.string.media_controller_pause);
                    if (playPauseListener != null) {
                        playPauseListener.onPlay();
                    }
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags update the time text here; programmatic changes come from
                // updateProgress, which sets the text itself.
                if (fromUser) {
                    tvCurrentTime.setText(stringForTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTracking = false;
                if (player != null) {
                    // Seeking happens once, on release, and uses milliseconds because the seek
                    // bar's max is the duration.
                    player.seekTo(seekBar.getProgress());
                }
            }
        });
        btnFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes only the window flag and the button label; the new state goes to the
                // listener if one is set.
                isFullScreen = !isFullScreen;
                if (isFullScreen) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    btnFullScreen.setText(R.string.media_controller_exit_full_screen);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    btnFullScreen.setText(R.string.media_controller_full_screen);
                }
                if (fullScreenListener != null) {
                    fullScreenListener.onFullScreen(isFullScreen);
                }
            }
        });
        controllerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing first means a second attach does not start a second polling loop.
                handler.removeCallbacks(progressTask);
                handler.post(progressTask);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops the polling so the handler no longer posts updates for a bar that is off
                // screen.
                handler.removeCallbacks(progressTask);
            }
        });

        // Without a parent the bar is built but never added, so it is never attached and the
        // progress is never polled.
        if (playerParent != null) {
            // A controller built earlier for the same parent (previous clip) is replaced.
            View old = playerParent.findViewWithTag(TAG);
            // Repeats until no tagged view is left, in case more than one earlier bar is present.
            while (old != null) {
                playerParent.removeView(old);
                old = playerParent.findViewWithTag(TAG);
            }
            // Only a RelativeLayout can pin the bar to the bottom; other parents get full width
            // and wrapped height with no placement rule.
            if (playerParent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                playerParent.addView(controllerView, lp);
            } else {
                playerParent.addView(controllerView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        return this;
    }

    /**
     * 播放按钮恢复为“播放”状态（播放结束或暂停时）
     */
    public void setPlayBtnResource() {
        // btnPlay is null until build has run, so the method can be called before that without
        // effect.
        if (btnPlay != null) {
            btnPlay.setText(R.string.media_controller_play);
        }
    }

    private void updateProgress() {
        if (player == null || controllerView == null) {
            return;
        }
        int duration;
        int position;
        boolean playing;
        // The player can throw IllegalStateException when it is not ready; that tick is then
        // skipped and the loop goes on.
        try {
            duration = player.getDuration();
            position = player.getCurrentPosition();
            playing = player.isPlaying();
        } catch (IllegalStateException e) {
            return;
        }
        // A duration of zero or less means it is not known yet, so the max and the total time are
        // left as they were.
        if (duration > 0) {
            seekBar.setMax(duration);
            tvTotalTime.setText(stringForTime(duration));
        }
        if (!isTracking) {
            seekBar.setProgress(position);
            tvCurrentTime.setText(stringForTime(position));
        }
        // The label follows the player's real state, so pauses and the end of the clip that happen
        // elsewhere show up within one tick.
        btnPlay.setText(playing ? R.string.media_controller_pause : R.string.media_controller_play);
    }

    private static String stringForTime(int timeMs) {
        // Negative times count as 0. For example, 3,725,000 ms gives 3725 s, which is "1:02:05",
        // and 65,000 ms gives "01:05".
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    public interface FullScreenListener {
        void onFullScreen(boolean isFullScreen);
    }

    public interface PlayPauseListener {
        void onPlay();

        void onPause();
    }
}
