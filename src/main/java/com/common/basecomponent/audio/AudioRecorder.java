/*
 * Records mono AAC audio from the microphone into temp.m4a under a given directory. While
 * recording, it polls every 200 ms on a Handler to report a scaled amplitude and, after 50 s, the
 * time left before a 60 s cap. startRecording configures and starts the MediaRecorder, then begins
 * the poll loop; run re-enters the loop only while recording is true, so stopRecording ends it.
 * timeMark holds the start time while recording and the elapsed milliseconds after stopping, and
 * release nulls the recorder, so it must come last.
 */
package com.common.basecomponent.audio;

import android.media.MediaRecorder;
import android.os.Handler;

import com.common.basecomponent.font.ValueCallback;

import java.io.IOException;

/**
 * 录音机
 */
public class AudioRecorder implements Runnable {

	private static final int WARNING_DURATION_MS = 50 * 1000;
	private static final int MAX_RECORD_DURATION_MS = 60 * 1000;

	private MediaRecorder recorder;
	private String filePath;
	private long timeMark;
	private int amplitudeScale = 5; // 波形幅度缩放
	private Handler handler;
	private ValueCallback<Integer> amplitudeCallback;
	private ValueCallback<Long> remainingTimeCallback;
	private boolean recording;

	public AudioRecorder() {
		recorder = new MediaRecorder();
		// Handler() binds to the constructing thread's Looper, so polls and callbacks run on that
		// thread.
		handler = new Handler();
	}

	@SuppressWarnings("deprecation")
	public void startRecording(String dir, ValueCallback<Integer> amplitudeCallback, ValueCallback<Long> remainingTimeCallback) {
		this.amplitudeCallback = amplitudeCallback;
		this.remainingTimeCallback = remainingTimeCallback;
		filePath = String.format("%s/temp.m4a", dir);
		try {
			// reset clears any earlier configuration so the same recorder can serve a later
			// session; an IOException from prepare leaves recording false and no poll starts.
			recorder.reset();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 麦克风输入
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setAudioEncodingBitRate(16000);
			recorder.setAudioSamplingRate(44100);
			recorder.setAudioChannels(1); // 单声道
			recorder.setOutputFile(filePath);
			recorder.prepare();
			recorder.start();
			timeMark = System.currentTimeMillis();
			recording = true;
			pollAmplitude();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void stopRecording() {
		if (recording) {
			recording = false;
			// Turns the start time into the elapsed duration that getDuration returns, e.g.
			// started at 1000 and stopped at 8500 gives 7500 ms.
			timeMark = System.currentTimeMillis() - timeMark;
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isRecording() {
		return recording;
	}

	public int getDuration() {
		return (int) timeMark;
	}

	public String getFilePath() {
		return this.filePath;
	}

	@Override
	public void run() {
		if (recording && amplitudeCallback != null && recorder != null) {
			// Drops any other pending post of this runnable so only one poll chain stays
			// scheduled.
			handler.removeCallbacks(this);
			pollAmplitude();
		}
	}

	private void pollAmplitude(){
		// getMaxAmplitude is at most 32767, so with scale 5 the value is 0..4 and the callback
		// gets 1..5; e.g. 16384*5/32768 = 2, reported as 3.
		int amplitude = recorder.getMaxAmplitude() * amplitudeScale / 32768;
		amplitudeCallback.onValue(amplitude + 1);
		long duration = System.currentTimeMillis() - timeMark;
		if (duration > WARNING_DURATION_MS && remainingTimeCallback != null) {
			long remainingTime = MAX_RECORD_DURATION_MS - duration;
			if (remainingTime > 0) {
				remainingTimeCallback.onValue(remainingTime);
			} else {
				// Once 60 s have passed the recording stops; the post below still happens, but run
				// then sees recording false and the loop ends.
				stopRecording();
			}
		}
		handler.postDelayed(this, 200);
	}

	public void release() {
		if (recording) {
			stopRecording();
		}
		if (recorder != null) {
			recorder.release();
		}
		recorder = null;
	}

	public int getAmplitudeScale() {
		return amplitudeScale;
	}

	public void setAmplitudeScale(int amplitudeScale) {
		this.amplitudeScale = amplitudeScale;
	}
}
