/*
 * Keeps one static SoundPool for short effects and a static list of MediaPlayers for music, shared
 * by the whole process. createInstance must run before load or loadSoundResource, because those
 * two use the static without a null check. Track numbers are list indexes in load order. Any
 * lookup that is out of range, or that comes before creation or after release, finds null, and the
 * play, pause and stop calls then do nothing. release frees the native players and nulls the
 * statics.
 */
package jp.melvono.milazo.meepolib.soud;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.util.ArrayList;

/**
 * サウンドに関するユーティリティ
 */
public class SoundUtil {

	/**
	 * 効果音({@link SoundPool})を扱うクラス
	 */
	public static class SoundEffect {
		/**
		 * Null until createInstance and again after release, which is why play checks it.
		 */
		private static SoundPool soundPool;

		/**
		 * インスタンスを生成します。
		 */
		public static void createInstance() {
			// Frees any earlier pool first, so a second createInstance leaves no pool holding
			// native resources.
			release();
			// Allows up to 10 streams at once on the music stream; 0 is the source quality.
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		}

		/**
		 * 効果音をロードします。
		 * @return 再生に使うサウンドID
		 */
		public static int load(Context context, int resource) {
			// Priority 1; SoundPool loads in the background and returns the ID at once.
			return soundPool.load(context, resource, 1);
		}

		public static void play(int soundId) {
			// Plays at full volume on both channels and at normal rate 1.0.
			play(soundId, 1.0f, 1.0f);
		}

		/**
		 * 音量と速さを指定して再生します。
		 */
		public static void play(int soundId, float volume, float rate) {
			if (soundPool != null) {
				// Uses the same volume for left and right, priority 1, and loop 0, so the sound
				// plays once.
				soundPool.play(soundId, volume, volume, 1, 0, rate);
			}
		}

		public static void release() {
			if (soundPool != null) {
				soundPool.release();
				soundPool = null;
			}
		}
	}

	/**
	 * BGM({@link MediaPlayer})を扱うクラス。トラック番号はロードした順番です。
	 */
	public static class SoundBackGroundMusic {
		/**
		 * Index in this list is the track number.
		 */
		private static ArrayList<MediaPlayer> players;

		/**
		 * インスタンスを生成します。
		 */
		public static void createInstance() {
			release();
			players = new ArrayList<MediaPlayer>();
		}

		/**
		 * BGMをロードし、次のトラック番号に割り当てます。
		 */
		public static void loadSoundResource(Context context, int resource, boolean loop) {
			// create returns null on failure, and null is still added so later tracks keep their
			// numbers: if the first load fails, the second is still track 1.
			MediaPlayer player = MediaPlayer.create(context, resource);
			if (player != null) {
				player.setLooping(loop);
			}
			players.add(player);
		}

		private static MediaPlayer get(int track) {
			return (players != null && track >= 0 && track < players.size()) ? players.get(track) : null;
		}

		public static void start(int track) {
			MediaPlayer player = get(track);
			if (player != null && !player.isPlaying()) {
				player.start();
			}
		}

		public static void pause(int track) {
			MediaPlayer player = get(track);
			if (player != null && player.isPlaying()) {
				player.pause();
			}
		}

		/**
		 * 停止し、次の{@link #start(int)}で最初から再生できるよう準備し直します。
		 */
		public static void stop(int track) {
			MediaPlayer player = get(track);
			if (player != null) {
				// A stopped MediaPlayer must be prepared again before start, and seekTo(0) makes
				// the next start begin from the top.
				player.stop();
				try {
					player.prepare();
					player.seekTo(0);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		public static boolean isPlaying(int track) {
			MediaPlayer player = get(track);
			return player != null && player.isPlaying();
		}

		public static void allStop() {
			if (players != null) {
				for (int i = 0; i < players.size(); i++) {
					// Stops by index through get, which skips null entries.
					stop(i);
				}
			}
		}

		public static void release() {
			if (players != null) {
				for (MediaPlayer player : players) {
					if (player != null) {
						player.release();
					}
				}
				// With the list gone, get returns null for every track until createInstance runs
				// again.
				players = null;
			}
		}
	}
}
