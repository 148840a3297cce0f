/*
 * Tracks the routed audio output and reports it to the native engine, and links hardware media
 * keys and media-session state to the DJ decks. updateDevices keeps knownDevices current and
 * probes a throwaway AudioTrack to find routedDevice. refreshOutputDevice then turns that device,
 * or DjState's mode when only the fallback receiver exists, into a product name and channel count,
 * and publishes only changes. All state is static, and the class lock taken by the synchronized
 * methods and blocks serialises updates to it.
 */
package com.raldavia.WeDJ;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import app.tasks.TaskRunner;
import app.theme.DeckUtils;
import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.nativeio.Alert.AlertIO;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public abstract class AudioDeviceManager {

	/**
	 * When non-null, refreshOutputDevice reads routedDevice instead of DjState; while it is null,
	 * updateDevices does nothing.
	 */
	public static AudioDeviceWatcher connection;
	public static HeadsetReceiver fallbackConnection;
	public static boolean suppressed;
	/**
	 * Last published pair. Because it starts as an empty name and 2 channels, a refresh that finds
	 * no device posts nothing.
	 */
	public static String productName = "";
	public static int channelCount = 2;
	public static AudioDeviceInfo routedDevice;
	public static ArrayList knownDevices;
	public static android.support.v4.media.session.m_2 mediaSession;
	public static android.support.v4.media.session.n_2 playbackState;

	/**
	 * Computes a name and the widest channel count, then publishes them only if either differs
	 * from the stored pair. On the fallback path, unless suppressed, DjState selects one of two
	 * fixed names with 4 channels. Every other case gives an empty name and 2 channels.
	 */
	public static synchronized void refreshOutputDevice() {
		String product = "";
		int count = 2;

		if (connection != null) {
			if (routedDevice != null) {
				// Get the product name of the device
				product = routedDevice.getProductName().toString();

				// Find the maximum channel count among all channel counts
				for (int i : routedDevice.getChannelCounts()) {
					// Counts below the starting 2 never lower it: counts {1, 2} give 2, and counts
					// {2, 6, 8} give 8.
					if (count < i)
						count = i;
				}
			}
		}

		else if (fallbackConnection != null && !suppressed) {

			if (DjState.isSubModeTwo()) {
				product = "DDJ-WeGO4";
				count = 4;
			} else {
				boolean isWeGO3 = false;

				// Synchronize access to the DjState class members
				synchronized (DjState.class) {
					if (DjState.mode == 1 && DjState.subMode == 1) {
						isWeGO3 = true;
					}
				}

				if (isWeGO3) {
					product = "DDJ-WeGO3";
					count = 4;
				}
			}

		}

		// Re-enters the lock this static synchronized method already holds, so it never blocks
		// here.
		synchronized (AudioDeviceManager.class) {

			// Names compare ignoring case, so a case-only difference with the same count triggers
			// no update.
			if (!productName.equalsIgnoreCase(product) || channelCount != count) {

				t0_2.l();

				productName = product;
				channelCount = count;

				DJSystemFunctionIO.setOutputDeviceInfo(product, count);

				// A 4-channel output (layout 1) offers the routing rows; 2 channels (layout 0) split.
				synchronized (DjState.class) {
					DjState.layout = count < 4 ? 0 : 1;
				}
				EventBus.getDefault().post(new OutputSplitEvent(DjState.layout));

			}
		}
	}

	/**
	 * Acts only on key-down of play, pause or play/pause, returning true for those and false for
	 * anything else. Play-state 2 counts as playing, so play and pause press the play button only
	 * when that changes the state; otherwise they just republish the state to the media session.
	 */
	public static synchronized boolean handleMediaKeyIntent(Intent intent) {
		KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		} else {
			// A position of zero or below picks deck 0. updatePlaybackState uses the same test, so
			// both target the same deck.
			int deckIndex = DeckUtils.getFaderPosition(2) <= 0.0F ? 0 : 1;
			int playState = DJSystemFunctionIO.getPlayState(deckIndex);
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_MEDIA_PLAY:
					if (playState != 2) {
						DJSystemFunctionIO.playButtonDown(deckIndex);
					} else {
						updatePlaybackState(deckIndex, playState);
					}
					break;
				case KeyEvent.KEYCODE_MEDIA_PAUSE:
					if (playState == 2) {
						DJSystemFunctionIO.playButtonDown(deckIndex);
					} else {
						updatePlaybackState(deckIndex, playState);
					}
					break;

				case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
					DJSystemFunctionIO.playButtonDown(deckIndex);
					break;
				default:
					return false;
			}
			return true;
		}
	}

	public static void showNoDeviceAlert(WeDJActivity activity) {
		if (!DjState.isModeZero()) {
			if (connection == null && fallbackConnection != null) {
				String message = activity.getString(2131755041);
				TaskRunner task = new TaskRunner(20, message);
				AlertIO.show(1042, null, task);
			}
		}
	}

	/**
	 * Adds or removes devices in knownDevices by getId, then probes the routed output. The class
	 * lock is held throughout, including up to 10 seconds of retries, so the synchronized methods
	 * wait until it finishes.
	 */
	public static void updateDevices(ArrayList devices, boolean added) {
		ArrayList knownDevices;
		synchronized (AudioDeviceManager.class) {
			if (connection == null)
				return;

			knownDevices = AudioDeviceManager.knownDevices;
			if (knownDevices == null)
				return;

			// Check to add new devices
			if (added) {

				// A device is added only if no known entry shares its id, so duplicate ids are
				// kept once.
				for (Object obj : devices) {
					AudioDeviceInfo device = (AudioDeviceInfo) obj;
					boolean found = false;

					// Check if the device already exists in the known devices list
					for (int i = 0; i < AudioDeviceManager.knownDevices.size(); i++) {

						// Check IDs of known devices and the current device
						if (((AudioDeviceInfo) AudioDeviceManager.knownDevices.get(i)).getId() == device.getId()) {
							found = true;
							break;
						}
					}

					// If device was not found in the known devices, add it
					if (!found) {
						AudioDeviceManager.knownDevices.add(device);
					}
				}
			}

			// Check to remove devices
			else {

				// Walks backwards so that remove(i) only shifts entries already visited.
				for (int i = AudioDeviceManager.knownDevices.size() - 1; i >= 0; i--) {

					// Loop through the removed devices
					for (Object obj : devices) {
						AudioDeviceInfo device = (AudioDeviceInfo) obj;

						// Check if the IDs match
						if (((AudioDeviceInfo) AudioDeviceManager.knownDevices.get(i)).getId() == device.getId()) {
							AudioDeviceManager.knownDevices.remove(i);
							break;
						}
					}
				}
			}

			// Asks for quad 16-bit PCM first. A non-positive minimum buffer size signals an
			// unsupported format, so stereo is used instead.
			int sampleRate = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
			int channelConfig = AudioFormat.CHANNEL_OUT_QUAD;
			int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);

			// Check buffer size and update channel configuration if needed
			if (bufferSize <= 0) {
				bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
				channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
			}

			long startTime = System.currentTimeMillis();
			AudioTrack audioTrack = null;

			// Retries until a track builds. An UnsupportedOperationException retries with the same
			// settings, while an IllegalArgumentException first re-reads the rate and buffer size,
			// with the same stereo fallback.
			do {
				// Release the previous AudioTrack instance if it exists
				if (audioTrack != null) {
					audioTrack.release();
				}

				try {

					audioTrack = new AudioTrack.Builder()
							.setAudioAttributes(new AudioAttributes.Builder()
									.setLegacyStreamType(AudioManager.STREAM_MUSIC)
									.setUsage(AudioAttributes.USAGE_MEDIA).build())
							.setAudioFormat(new AudioFormat.Builder().setSampleRate(sampleRate)
									.setChannelMask(channelConfig).setEncoding(AudioFormat.ENCODING_PCM_16BIT).build())
							.setBufferSizeInBytes(bufferSize).setTransferMode(AudioTrack.MODE_STREAM).build();

				} catch (UnsupportedOperationException e) {

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					sampleRate = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
					bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
					if (bufferSize <= 0) {
						bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_STEREO,
								AudioFormat.ENCODING_PCM_16BIT);
						channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
					}

				}

				// Past 10 seconds the loop stops even without a track, leaving routedDevice
				// unchanged.
				if (System.currentTimeMillis() - startTime > 10000L) {
					break;
				}

				if (audioTrack == null) {
					try {
						Thread.sleep(100L);
					} catch (InterruptedException ignored) {
					}
				}

			} while (audioTrack == null);

			if (audioTrack != null) {
				routedDevice = audioTrack.getRoutedDevice();
				audioTrack.release();
				// If no route is reported, the last entry of knownDevices is assumed; an empty
				// list leaves routedDevice null.
				if (routedDevice == null && knownDevices.size() > 0) {
					routedDevice = (AudioDeviceInfo) knownDevices.get(knownDevices.size() - 1);
				}
			}
		}
	}

	/**
	 * Publishes playing or paused for the given deck to the media session. It ignores decks the
	 * fader test does not select and does nothing before a session exists. The action holder is
	 * built once and then reused.
	 */
	public static void updatePlaybackState(int deckIndex, int playState) {
		android.support.v4.media.session.m_2 session = mediaSession;
		if (session == null) {
			return;
		}

		synchronized (session) {
			int desiredDeckIndex = ((DeckUtils.getFaderPosition(2) <= 0.0F) ? 0 : 1);
			if (deckIndex == desiredDeckIndex) {

				if (playbackState == null) {
					android.support.v4.media.session.n_2 builder = new android.support.v4.media.session.n_2();
					// Pause, play and play/pause actions
					builder.b = 518L;
					playbackState = builder;
				}

				// Play-state 2 is playing; every other value is reported as paused.
				int state = playState == 2 ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
				android.support.v4.media.session.m_2 currentSession = mediaSession;
				android.support.v4.media.session.n_2 builder = playbackState;
				long updateTime = SystemClock.elapsedRealtime();
				PlaybackStateCompat currentState = new PlaybackStateCompat(state, 0L, 0L, 1.0F, builder.b, 0, null,
						updateTime, builder.a, builder.c, null);
				currentSession.c(currentState);
			}
		}
	}

}
