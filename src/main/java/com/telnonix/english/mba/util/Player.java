/*
 * Wraps one MediaPlayer that loads a URL asynchronously and starts by itself once prepared. The
 * prepared flag gates every control and query, so calls made before preparation do nothing or
 * return 0. While audio plays, a Handler message repeats every 500 ms to refresh the SeekBar and
 * time text. It is cancelled on completion, on a new URL and on stop. subTexts must be set for the
 * sentence jumps to work.
 */
package com.telnonix.english.mba.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;

import com.telnonix.english.mba.entity.SubTextAB;
import com.telnonix.english.mba.listener.OnPlayStateChangedListener;

import java.util.ArrayList;

/**
 * Plays one audio file through MediaPlayer. While it plays it moves the SeekBar (if it has one)
 * and tells the listener the time; every change of state goes to the listener too.
 */
public class Player {
	private MediaPlayer mediaPlayer;
	private OnPlayStateChangedListener listener;
	private SeekBar seekBar;
	/**
	 * Set only in onPrepared; cleared on a new URL, on error and on stop.
	 */
	private boolean prepared = false;
	// 当前音频的字幕，上一句/下一句按其Timing(秒)跳转
	public ArrayList<SubTextAB> subTexts;

	/**
	 * Bound to the constructing thread's Looper, so a Player must be built on a thread that has
	 * one, such as the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			update();
			if (isPlaying()) {
				sendEmptyMessageDelayed(0, 500);
			}
		}
	};

	public Player(Context context, OnPlayStateChangedListener listener) {
		this(context, listener, null);
	}

	public Player(Context context, OnPlayStateChangedListener onPlayStateChangedListener, SeekBar bar) {
		listener = onPlayStateChangedListener;
		seekBar = bar;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				mp.start();
				listener.playSuccess();
				handler.sendEmptyMessage(0);
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				handler.removeMessages(0);
				update();
				listener.playCompletion();
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returning true marks the error handled, so MediaPlayer does not also call
				// onCompletion.
				prepared = false;
				listener.playFaild();
				return true;
			}
		});
	}

	public void playUrl(String url) {
		handler.removeMessages(0);
		prepared = false;
		try {
			// reset returns the player to its idle state so a new data source can be set.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			listener.playFaild();
		}
	}

	// 停掉当前的，播放另一个文件
	public void playAnother(String url) {
		playUrl(url);
	}

	public void play() {
		if (prepared && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
			listener.playResume();
			handler.removeMessages(0);
			handler.sendEmptyMessage(0);
		}
	}

	public void pause() {
		if (isPlaying()) {
			mediaPlayer.pause();
			listener.playPause();
		}
	}

	public boolean isPlaying() {
		return prepared && mediaPlayer.isPlaying();
	}

	public void stop() {
		handler.removeMessages(0);
		prepared = false;
		// release frees the MediaPlayer for good; this Player cannot play again afterwards.
		mediaPlayer.release();
		listener.playStop();
	}

	// 上一句
	public void preSpeed() {
		toSentence(-1);
	}

	// 下一句
	public void nextSpeed() {
		toSentence(1);
	}

	private void toSentence(int step) {
		if (!prepared || subTexts == null || subTexts.size() == 0) {
			return;
		}
		// With Timings 0, 5 and 12 at 7.3 s, now is 7 and cur 1. Next goes to 12 s and previous to
		// 0 s; steps past either end stay on the first or last sentence.
		int now = getCurrentPosition() / 1000;
		int cur = 0;
		for (int i = 0; i < subTexts.size(); i++) {
			if (now >= subTexts.get(i).Timing) {
				cur = i;
			}
		}
		cur = Math.max(0, Math.min(subTexts.size() - 1, cur + step));
		seekTo(subTexts.get(cur).Timing * 1000);
		update();
	}

	public int getDur() {
		return prepared ? mediaPlayer.getDuration() : 0;
	}

	public void seekTo(int msec) {
		if (prepared) {
			mediaPlayer.seekTo(msec);
		}
	}

	public int getCurrentPosition() {
		return prepared ? mediaPlayer.getCurrentPosition() : 0;
	}

	private void update() {
		int dur = getDur();
		int now = getCurrentPosition();
		if (seekBar != null && dur > 0) {
			// The long cast keeps now * max from overflowing: 3,000,000 ms times a max of 1000
			// exceeds int range.
			seekBar.setProgress((int) ((long) now * seekBar.getMax() / dur));
		}
		listener.setPlayTime(time(now), time(dur));
	}

	private String time(int msec) {
		// Minutes are not wrapped at 60: 3,700,000 ms prints as "61:40".
		return String.format("%02d:%02d", msec / 60000, msec / 1000 % 60);
	}
}
