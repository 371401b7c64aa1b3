/*
 * Builds the in-game settings button by passing the "config" key and fixed placement values to the
 * base button class.
 */
package jp.milazo.android.towerdefence.drawingobject.game;

import jp.milazo.android.towerdefence.drawingobject.BaseButtonDrawingObjectAbstract;

/**
 * ゲーム中 設定ボタン
 */
public class GameMainConfigButton extends BaseButtonDrawingObjectAbstract {
	public GameMainConfigButton() {
		super("config", -1.15f, 0.875f, 0.2f, 0.2f);
	}
}
