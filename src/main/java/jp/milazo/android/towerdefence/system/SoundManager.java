/*
 * Wraps the library's sound-effect and background-music singletons behind static calls.
 * createObject creates both, loads two music tracks and registers effects under game IDs in a
 * sparse array, which the play methods then look up. onPause records which of music tracks 0 or 1
 * was playing and pauses it, and onResume restarts that same track.
 */
package jp.milazo.android.towerdefence.system;

import android.content.Context;
import android.util.SparseArray;

import jp.melvono.milazo.meepolib.soud.SoundUtil.SoundBackGroundMusic;
import jp.melvono.milazo.meepolib.soud.SoundUtil.SoundEffect;
import jp.milazo.android.towerdefence.R;

/**
 * サウンド系の処理をまとめて行うクラス
 *
 */
public class SoundManager {
	/**
	 * Maps game effect IDs to the values SoundEffect.load returned; IDs 3, 16 and 17 have no
	 * entry.
	 */
	private static SparseArray<Integer> soundEffect_pool;
	/**
	 * -1 means no music was playing at the last onPause, so onResume starts nothing.
	 */
	private static int nowPlayingSoundId = -1;
	private static boolean isCreate;
	/**
	 * インスタンス生成
	 */
	public static void createObject(Context context) {

		// 重複生成対策
		if(!isCreate){
			// Reset so that a resume before any pause starts no music.
			nowPlayingSoundId = -1;
			// インスタンスを作成
			SoundEffect.createInstance();
			SoundBackGroundMusic.createInstance();
			// BGMロード
			SoundBackGroundMusic.loadSoundResource(context,
					R.raw.bg_01, true);
			SoundBackGroundMusic.loadSoundResource(context,
					R.raw.bg_02, true);

			// エフェクト音ロード
			if (soundEffect_pool == null) {
				soundEffect_pool = new SparseArray<Integer>();
			} else {
				// A repeated setup clears the old entries instead of allocating a new array.
				soundEffect_pool.clear();
			}

			// Idとエフェクト音を関連づけ
			soundEffect_pool.put(0,
					SoundEffect.load(context, R.raw.se_00));
			soundEffect_pool.put(1,
					SoundEffect.load(context, R.raw.se_01));
			soundEffect_pool.put(2,
					SoundEffect.load(context, R.raw.se_02));
			soundEffect_pool.put(4,
					SoundEffect.load(context, R.raw.se_04));
			soundEffect_pool.put(5,
					SoundEffect.load(context, R.raw.se_05));
			soundEffect_pool.put(6,
					SoundEffect.load(context, R.raw.se_06));
			soundEffect_pool.put(7,
					SoundEffect.load(context, R.raw.se_07));
			soundEffect_pool.put(8,
					SoundEffect.load(context, R.raw.se_08));
			soundEffect_pool.put(9,
				SoundEffect.load(context, R.raw.se_09));
			soundEffect_pool.put(10,
					SoundEffect.load(context, R.raw.se_10));
			soundEffect_pool.put(11,
					SoundEffect.load(context, R.raw.se_11));
			soundEffect_pool.put(12,
				SoundEffect.load(context, R.raw.se_12));
			soundEffect_pool.put(13,
					SoundEffect.load(context, R.raw.se_13));
			soundEffect_pool.put(14,
					SoundEffect.load(context, R.raw.se_14));
			soundEffect_pool.put(15,
				SoundEffect.load(context, R.raw.se_15));

			soundEffect_pool.put(18,
					SoundEffect.load(context, R.raw.se_18));
			soundEffect_pool.put(19,
					SoundEffect.load(context, R.raw.se_19));

			soundEffect_pool.put(20,
					SoundEffect.load(context, R.raw.se_20));

		}

	}

	public static void onResume(){
		// 一時停止    の時、画面が戻ってきた時に音も再開させる
		if(nowPlayingSoundId != -1){
			SoundBackGroundMusic.start(nowPlayingSoundId);
		}
	}

	public static void onPause(){

		// Track 0 is checked first, so if both play, only track 0 is paused and remembered.
		if(SoundBackGroundMusic.isPlaying(0)){
			nowPlayingSoundId = 0;
			SoundBackGroundMusic.pause(0);
		}
		else if(SoundBackGroundMusic.isPlaying(1)){

			SoundBackGroundMusic.pause(1);
			nowPlayingSoundId = 1;
		}else{
			// Clearing the ID keeps onResume from starting music that was stopped rather than
			// paused.
			nowPlayingSoundId = -1;
		}
	}

	/**
	 * インスタンスを削除します。
	 */
	public static void delete() {
		// Clearing Sound instance
		SoundEffect.release();
		// soundEffect_pool and nowPlayingSoundId are left unchanged here.
		SoundBackGroundMusic.release();
	}

	/**
	 * あらかじめロードされたBGMを再生します。
	 *
	 * @param id
	 */
	public static void playBGM(int id) {
		SoundBackGroundMusic.start(id);
	}

	/**
	 * あらかじめロードされたBGMを一時停止します。
	 *
	 * @param id
	 */
	public static void pauseBGM(int id) {
		SoundBackGroundMusic.pause(id);
	}

	/**
	 * あらかじめロードされたBGMを停止します。
	 *
	 * @param id
	 */
	public static void stopBGM(int id) {
		SoundBackGroundMusic.stop(id);
	}

	/**
	 * あらかじめロードされたBGMをすべて停止します。
	 */
	public static void stopAllBGM() {
		SoundBackGroundMusic.allStop();
	}

	/**
	 * 指定したエフェクトを再生します。
	 *
	 * @param effectId
	 */
	public static void playSE(int effectId) {
		// effectId should be one registered in createObject; SparseArray.get gives null for any
		// other, such as 3.
		SoundEffect.play(soundEffect_pool.get(effectId));
	}

	/**
	 * 指定したエフェクトを音量とスピードを指定して再生します。
	 *
	 * @param effectId
	 *            再生するエフェクトのID
	 * @param volume
	 *            再生音量(半分にして渡す)
	 * @param speed
	 *            再生の速さ
	 */
	public static void playSE(int effectId, float volume, float speed) {
		// Volume is halved here, so callers pass full-scale values; for example 1.0 plays at 0.5.
		SoundEffect.play(soundEffect_pool.get(effectId), volume / 2, speed);
	}

}
