/*
 * Owns the twelve selector buttons, forwards initialise, create, update and draw calls to them,
 * and keeps a single selection. The constructor and onInitialize both pair buttons with
 * TowerManager.getAllInfo() by index. onTouchEvent marks the touched button selected and clears
 * the rest. onUpdate then resets the animation of every unselected button each tick, so a button's
 * frame cycle restarts whenever selection moves away from it.
 */
package jp.milazo.android.towerdefence.drawingobject.game.towerselect;

import android.content.Context;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL11;

import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.drawingobject.BaseDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;

/**
 * @note キャラクタセレクター用ボタンを管理するクラス
 */
public class SelecterButtonManager extends BaseDrawingObjectAbstract {
	/** @note 選択中のボタンのID */
	protected int selectButtonId;
	/** @note 全ボタンオブジェクト */
	protected ArrayList<BaseSelecterButtonAbstract> buttons;

	public SelecterButtonManager() {
		this.buttons = new ArrayList<BaseSelecterButtonAbstract>();

		final ArrayList<DBBaseTowerInfoAbstract> infos = TowerManager.getAllInfo();

		// List position equals tower ID for each button whose ID is shown (Leprechaun 3 through
		// JackFrost 8), and getButtonObject relies on that. getAllInfo must return at least 12
		// entries.
		this.buttons.add(new ButtonElf(infos.get(0)));
		this.buttons.add(new ButtonCusith(infos.get(1)));
		this.buttons.add(new ButtonCaitsith(infos.get(2)));
		this.buttons.add(new ButtonLeprechaun(infos.get(3)));
		this.buttons.add(new ButtonPixie(infos.get(4)));
		this.buttons.add(new ButtonSpriggan(infos.get(5)));
		this.buttons.add(new ButtonJackOLantern(infos.get(6)));
		this.buttons.add(new ButtonSelkie(infos.get(7)));
		this.buttons.add(new ButtonJackFrost(infos.get(8)));
		this.buttons.add(new ButtonDaoinesdhe(infos.get(9)));
		this.buttons.add(new ButtonBrownie(infos.get(10)));
		this.buttons.add(new ButtonDwarf(infos.get(11)));
	}

	@Override
	public void onInitialize() {
		final ArrayList<DBBaseTowerInfoAbstract> infos = TowerManager.getAllInfo();

		// Iterates over the info count, so it expects exactly as many infos as buttons. Each
		// button gets its current info before its own onInitialize.
		for (int i = 0; i < infos.size(); i++) {
			BaseSelecterButtonAbstract p = this.buttons.get(i);
			p.resetInfo(infos.get(i));
			p.onInitialize();
		}
	}

	@Override
	public void onCreateObject(GL11 gl, Context context) {
		for(BaseSelecterButtonAbstract sb : this.buttons) {
			sb.onCreateObject(gl, context);
		}
	}

	public void onAnimationInitialize() {
		for(BaseSelecterButtonAbstract sb : this.buttons) {
			sb.onAnimationReset();
		}
	}

	@Override
	public void onDraw(GL11 gl) {
		// Draws from index 11 down to 0, so lower-index buttons land on top where they overlap.
		for(int i = 11; i >= 0; i--) {
			this.buttons.get(i).onDraw(gl);
		}
	}

	/**
	 * @note チュートリアルの描画
	 * @param gl
	 */
	public void onDrawTutorial(GL11 gl) {
		for(int i = 11; i >= 0; i--) {
			this.buttons.get(i).onDrawTutorial(gl);
		}
	}

	/**
	 * @note キャラのインフォ描画
	 * @param gl
	 */
	public void onCharacterSelecterInfoDraw(final GL11 gl) {
		for(BaseSelecterButtonAbstract sb : this.buttons) {
			sb.onCharacterSelecterDraw(gl);
		}
	}

	@Override
	public void onUpdate() {
		for(BaseSelecterButtonAbstract sb : this.buttons) {
			sb.onUpdate();
			/** 選択中のボタンでない時 */
			if(!sb.isSelect) {
				/** アニメーションを停止 */
				sb.onAnimationReset();
			}
		}
	}

	@Override
	public void onDelete(GL11 gl) {
	}

	@Override
	public Object onTouchEvent(int action, float x, float y) {
		/** ボタンを選択するタッチでないか */
		boolean noButtonTouched = true;
		// If several buttons report a hit, the last one in list order wins.
		int touchedId = 0;
		/** 各ボタンをチェック */
		for(BaseSelecterButtonAbstract sb : this.buttons) {
			/** タッチされていたら */
			if((Integer)sb.onTouchEvent(action, x, y) != -1) {
				/** 選択したボタンのIDを格納 */
				touchedId = sb.id;
				noButtonTouched = false;
			}
		}
		/** ボタンタッチだった時 */
		if(!noButtonTouched) {
			/** 選択したボタン以外の選択状態を解除 */
			for(BaseSelecterButtonAbstract sb : this.buttons) {
				/** 選択状態にする */
				if(touchedId == sb.id) {
					sb.isSelect = true;
				/** 選択解除する */
				} else {
					sb.isSelect = false;
				}
			}

			/** 選択したボタンのIDを保持 */
			this.selectButtonId = touchedId;
		}

		// 0 before any button has been touched, since the field is never set elsewhere here.
		return this.selectButtonId;
	}

	public BaseSelecterButtonAbstract getButtonObject(int id) {
		// id is a list index, valid for 0–11.
		return this.buttons.get(id);
	}
}
