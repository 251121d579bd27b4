// Small replacement for the SoundTouch record-and-play library (not the library itself): it waits
// for a phrase on the microphone, records it until about a second of quiet, and plays it back a
// fifth higher by resampling. The listener is called on the main thread.
package com.soundtouch;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class RecordAndPlay {

	/** What the game hears about a cycle. */
	public interface RPListener {

		void RP_OnError();

		void RP_OnStartPlay();

		void RP_OnStartRecord();

		void RP_OnStopPlay();

		void RP_OnStopRecord();
	}

	private static final int RATE = 16000;
	/** One read: a tenth of a second. */
	private static final int CHUNK = RATE / 10;
	/** A chunk whose loudest sample passes this is speech. */
	private static final int LOUD = 2000;
	/** Ten quiet chunks, about a second, end a phrase. */
	private static final int QUIET_CHUNKS = 10;
	/** A phrase is at most ten seconds. */
	private static final int MAX_SAMPLES = RATE * 10;
	/** Playback is this much faster, which raises the pitch. */
	private static final float PITCH = 1.5f;

	private final RPListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** The running cycle's thread; null when none runs or it was stopped. */
	private volatile Thread worker;

	public RecordAndPlay(RPListener listener) {
		this.listener = listener;
	}

	public boolean isRunning() {
		return worker != null;
	}

	/** Starts one cycle: wait for a phrase, record it, play it back. */
	public void ReadyRecordAndPlay() {
		worker = new Thread(this::cycle);
		worker.start();
	}

	/** Ends recording or playback at once; the listener hears nothing more of this cycle. */
	public void StopRecordOrPlay() {
		worker = null;
	}

	private void cycle() {
		short[] phrase = record();
		if (phrase == null) {
			return;
		}
		int length = (int) (phrase.length / PITCH);
		byte[] pcm = new byte[length * 2];
		for (int i = 0; i < length; i++) {
			short sample = phrase[(int) (i * PITCH)];
			pcm[2 * i] = (byte) sample;
			pcm[2 * i + 1] = (byte) (sample >> 8);
		}
		report(RPListener::RP_OnStartPlay, false);
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE,
				AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
				Math.max(CHUNK * 2, AudioTrack.getMinBufferSize(RATE, AudioFormat.CHANNEL_OUT_MONO,
						AudioFormat.ENCODING_PCM_16BIT)), AudioTrack.MODE_STREAM);
		track.play();
		for (int at = 0; at < pcm.length && isCurrent(); at += CHUNK * 2) {
			track.write(pcm, at, Math.min(CHUNK * 2, pcm.length - at));
		}
		track.stop();
		track.release();
		report(RPListener::RP_OnStopPlay, true);
	}

	/** Returns the phrase, or null when the cycle was stopped or the microphone failed. */
	private short[] record() {
		AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
				Math.max(CHUNK * 2, AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT)));
		if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
			report(RPListener::RP_OnError, true);
			return null;
		}
		recorder.startRecording();
		short[] phrase = new short[MAX_SAMPLES];
		short[] chunk = new short[CHUNK];
		int length = 0;
		int quiet = 0;
		while (isCurrent() && length < MAX_SAMPLES && quiet < QUIET_CHUNKS) {
			int read = recorder.read(chunk, 0, CHUNK);
			int level = 0;
			for (int i = 0; i < read; i++) {
				level = Math.max(level, Math.abs(chunk[i]));
			}
			if (length == 0 && level <= LOUD) {
				continue;
			}
			if (length == 0) {
				report(RPListener::RP_OnStartRecord, false);
			}
			quiet = level > LOUD ? 0 : quiet + 1;
			read = Math.min(read, MAX_SAMPLES - length);
			System.arraycopy(chunk, 0, phrase, length, read);
			length += read;
		}
		recorder.stop();
		recorder.release();
		if (!isCurrent()) {
			return null;
		}
		report(RPListener::RP_OnStopRecord, false);
		short[] result = new short[length];
		System.arraycopy(phrase, 0, result, 0, length);
		return result;
	}

	private boolean isCurrent() {
		return worker == Thread.currentThread();
	}

	/** Calls the listener on the main thread if this cycle still runs; last ends the cycle. */
	private void report(Consumer<RPListener> call, boolean last) {
		Thread cycle = Thread.currentThread();
		handler.post(() -> {
			if (worker == cycle) {
				if (last) {
					worker = null;
				}
				call.accept(listener);
			}
		});
	}
}
