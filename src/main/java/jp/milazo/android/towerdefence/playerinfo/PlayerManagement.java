/*
 * Holds one player's record, loaded by row id 1, in static state shared across the app. setInfo
 * must run before getInfo or either updateInfo, because until then info is null.
 */
package jp.milazo.android.towerdefence.playerinfo;

import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.database.DatabaseUtil;
import jp.milazo.android.towerdefence.database.PlayerInfo;

/**
 * Description: プレイヤーの情報を管理する
 */
public class PlayerManagement {
	/** プレイヤーのID */
	private static final int id = 1;
	public static PlayerInfo info;

	/** プレイヤーの情報を取得する。 */
	public static PlayerInfo getInfo() {
		return info;
	}

	/** プレイヤーの情報をセットする */
	public static void setInfo(SQLiteDatabase db) {
		info = new PlayerInfo(db, id);
	}

	/** プレイヤーの情報をアップデートする */
	public static void updateInfo(SQLiteDatabase db) {
		DatabaseUtil.update(db, PlayerInfo.TABLE_NAME, PlayerInfo._ID, info._id,
				info.createContentValues());
	}

	/** プレイヤーの金額をアップデートする */
	public static boolean updateInfo(SQLiteDatabase db, int money) {
		// The amount is added, so a negative value subtracts. The in-memory total keeps the change
		// even when the database update returns false.
		info.money += money;
		return DatabaseUtil.update(db, PlayerInfo.TABLE_NAME, PlayerInfo._ID, info._id,
				info.createContentValues());
	}

	public static void onDelete() {
		if (info != null)
			info = null;
	}
}
