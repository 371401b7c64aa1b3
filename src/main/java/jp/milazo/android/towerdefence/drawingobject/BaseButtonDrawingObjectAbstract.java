/*
 * A push button drawn from a pool of per-state textures: onCreateObject loads them or borrows them
 * from the ResourceManager cache, onTouchEvent runs touchCheck to move state between DEFAULT and
 * PUSH and then shows the texture at index state, and onDelete frees the pool unless it is cached.
 * touchCheck reports true only for a press released inside the button, after playing a sound
 * effect. The last position given to an onDraw overload is kept and is also the hit area for later
 * touches.
 */
package jp.milazo.android.towerdefence.drawingobject;

import android.content.Context;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.system.ResourceManager;
import jp.milazo.android.towerdefence.system.SoundManager;

/**
 * プッシュボタン用の共通処理が施されたDrawingObject
 * 
 * 
 */
public class BaseButtonDrawingObjectAbstract extends
		BaseDrawingObjectAbstract {

	/** Button Type（テクスチャ数） 2:Default | 3:Selector */
	public static final int TYPE_DEFAULT = 2;
	/**
	 * The type is also the number of textures loaded per button; SELECTER adds a third one for
	 * STATE_SELECT.
	 */
	public static final int TYPE_SELECTER = 3;
	/** Button State */
	public static final int STATE_DEFAULT = 0;
	public static final int STATE_PUSH = 1;
	/**
	 * State doubles as the index into texturePool, so STATE_SELECT needs a TYPE_SELECTER button.
	 */
	public static final int STATE_SELECT = 2;
	/** 初期状態のタイプ */
	public int type;
	/** State(Default/Push/Select) */
	public int state;
	/**
	 * Key for both texture resource names and the ResourceManager button cache.
	 */
	public String name;
	/** texture pool bank*/
	protected int [] texturePool;
	/** Count [ ボタンの使うドローイングオブジェクトの数 */
	public int count = 1;
	/** タッチが有効フラグ */
	private boolean isTouch;
	/** 描画色 RGB */
	public float red, green, blue;
	/** テクスチャがキャッシュ(ResourceManager)のものか。キャッシュのものは削除しない */
	private boolean isCacheTexture;
	
	/**
	 * Position is the button's centre; each button starts as TYPE_DEFAULT with count 1, so its
	 * pool holds two textures.
	 */
	public BaseButtonDrawingObjectAbstract(String buttonName, float x, float y, float width, float height)
	{
		this.name = buttonName;
		/* デフォルトは2タイプで、それ以外は定数指定 */
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.type = TYPE_DEFAULT;
		this.count = 1;
	}
	
	@Override
	public void onInitialize() {
		// ボタンの状態を変化させる、デフォルトの状態に再設定
		this.state = STATE_DEFAULT;
		// 各ボタンごとの設定を初期化
		this.red = 0f;
		this.green = 0f;
		this.blue = 0f;
	}
	
	@Override
	public void onCreateObject(GL11 gl, Context context) {
		/* 既存のテクスチャを破棄してテクスチャプールを作り直す */
		if(this.texturePool != null && !this.isCacheTexture) {
			for(int texture : texturePool) {
				GLUtil.deleteTexture(gl, texture);
			}
			this.texturePool = null;
			this.texturePool = new int[this.type * this.count];
		}
		else {
			this.texturePool = new int[this.type * this.count];
		}
		for(int i = 0; i < this.type; i++) {
			StringBuffer resName = new StringBuffer();
			/* ボタン用のdrawふォルダ参照 */
			resName.append("button");
			resName.append("_");
			/* 名前 */
			resName.append(this.name);
			resName.append("_");
			/* 状態 */
			resName.append(i);
			// Looks up the drawable button_<name>_<i> by name, e.g. button_return_0 for the
			// default look and button_return_1 for pushed.
			int resId = context.getResources().getIdentifier(resName.toString(), "drawable", context.getPackageName());
			this.texturePool[i] = GLUtil.loadTexture(gl, context, resId);
		}
		/* 描画用テクスチャバンクからテクスチャ情報をコントロールしやすい場所に移動させる */
		vbo = ResourceManager.globalVerticesBufferObject;
		this.texture = this.texturePool[0];
		// Marks the pool as owned so onDelete and a later reload free it.
		this.isCacheTexture = false;
	}
	
	/**
	 * キャッシュテクスチャから作成
	 */
	public void onCreateObject() {
		/* テクスチャプールを作り直す */
		if(this.texturePool != null) {
			this.texturePool = null;
			this.texturePool = new int[this.type * this.count];
		}
		else {
			this.texturePool = new int[this.type * this.count];
		}
		for(int i = 0; i < type; i++) {
			// Copies texture ids from the cache entry for this name, which must exist and hold at
			// least type ids.
			this.texturePool[i] = ResourceManager.texture_button_pool.get(this.name).texture_button_pool[i];
		}
		/* 描画用テクスチャバンクからテクスチャ情報をコントロールしやすい場所に移動させる */
		vbo = ResourceManager.globalVerticesBufferObject;
		this.texture = this.texturePool[0];
		// Cached textures are never deleted by this button.
		this.isCacheTexture = true;
	}
	
	/**
	 * 現在の位置とサイズで描画
	 * @param gl
	 */
	@Override
	public void onDraw(GL11 gl) {
		GLUtil.draw2D(gl, this.texture, vbo, this.x, this.y, this.width, this.height);
	}
	
	/**
	 * 位置だけ変更
	 * @param gl
	 * @param x
	 * @param y
	 */
	public void onDraw(GL11 gl, float x, float y) {
		// Stored so that the next touchCheck tests the new position.
		this.x = x;
		this.y = y;
		GLUtil.draw2D(gl, this.texture, vbo, x, y, this.width, this.height);
	}
	
	/**
	 * 位置とサイズを変更
	 * @param gl
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void onDraw(GL11 gl, float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		GLUtil.draw2D(gl, this.texture, vbo, x, y, this.width, this.height);
	}
	
	/**
	 * 位置とアルファ値を変換
	 * @param gl
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param alpha
	 */
	public void onDraw(GL11 gl, float x, float y, float width, float height, float alpha) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.alpha = alpha;
		GLUtil.draw2D(gl, this.texture, vbo, x, y, this.width, this.height, alpha);
	}
	
	/**
	 * 位置とRGBAを変換
	 * @param gl
	 * @param x
	 * @param y
	 * @param red
	 * @param green
	 * @param blue
	 * @param alpha
	 */
	public void onDraw(GL11 gl, float x, float y,float red, float green, float blue, float alpha) {
		this.x = x;
		this.y = y;
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
		GLUtil.draw2D(gl, this.texture, vbo, x, y, this.width, this.height, red, green, blue, alpha);
	}
	
	/**
	 * Default UPDATE
	 */
	@Override
	public void onUpdate() {
	}
	
	/** Default DELETE */
	@Override
	public void onDelete(GL11 gl) {
		if(this.isCacheTexture) {
			// Cached textures are shared, so only textures this button loaded are deleted.
			return;
		}
		for(int texture : this.texturePool) {
			GLUtil.deleteTexture(gl, texture);
		}
	}
	
	/**
	 * Default TOUCH EVENT
	 */
	@Override
	public Object onTouchEvent(int action, float x, float y) {
		/**
		 * each check event 全状態チェックして状態を確定させる
		 * 最終的にStateとTypeによって有効なボタンのドローイングオブジェクトを使う
		 */
		boolean isTouch = touchCheck(action, x, y);
		// Applies the state left by touchCheck, so the pushed texture shows while held and the
		// default one after a release or cancel.
		this.texture = this.texturePool[this.state];
		return isTouch;
	}
	
	/**
	 * 共通ボタンコントロール
	 * @param action
	 * @param x
	 * @param y
	 */
	public boolean touchCheck(int action, float x, float y) {
		// ボタン自分のテクスチャ内のX,Y領域を算出する
		float x_region = (this.x - (this.width / 2));
		float x_region_2 = x_region + this.width;
		float y_region = (this.y + (this.height / 2));
		float y_region_2 = y_region - this.height;
		
		switch (action) {
			
			/* ボタンを押す->プッシュ処理 */
			case MotionEvent.ACTION_DOWN:{
				/* 押す->ボタンを押している段階 */
				if(x_region <= x && x <= x_region_2){
					// A press inside starts a push; a press outside resets to DEFAULT.
					if(y_region >= y && y_region_2 <= y){
						// 対応する領域の色に図形を変更 state[PUSH]
						this.state = STATE_PUSH;
						break;
					}
				}
				this.state = STATE_DEFAULT;
				break;
			}
			
			/* ボタンを離す->反応処理 */
			case MotionEvent.ACTION_UP: {
				/* 離す->ボタンを離すと処理 */
				if(this.state == STATE_PUSH){
					
					/* 範囲内にいることを確認 */
					// X座標範囲 | Y座標範囲
					if(x_region <= x && x <= x_region_2){
						// Only a release inside after a push fires; this is the only path that
						// returns true.
						if(y_region >= y && y_region_2 <= y){
							// 対応する領域の色に図形を変更 state[DEFAULT]
							this.state = STATE_DEFAULT;
							// 処理は終了, trueで返す
							SoundManager.playSE(14, 1f, 1f);
							return true;
						}
					}
					
					/* 範囲外にいるのでCANCEL処理を行う。テキスチャは初期状態に戻す */
					// state[DEFAULT]
					this.state = STATE_DEFAULT;
					return false;
				}
				break;
			}
			
			/* ボタンを動かす->すり抜け処理 */
			case MotionEvent.ACTION_MOVE: {
				/* 動かす->ボタンを押したまま移動している段階 */
				if(this.state == STATE_PUSH){
					
					/* 範囲内にいることを確認 */
					// X座標範囲 | Y座標範囲
					if(x_region <= x && x <= x_region_2){
						// Dragging out of the rectangle cancels the push, so a later release
						// inside does not fire, and moving back in does not re-arm it.
						if(y_region >= y && y_region_2 <= y){
							// 範囲内で押したまま
							// state[PUSH->PUSH]
							this.state = STATE_PUSH;
							/* すり抜けは処理は終了, false */
							return false;
						}
					}
					
					/* 範囲外にいるのでCANCEL処理を行う。テキスチャは初期状態に戻す */
					// state[DEFAULT]
					this.state = STATE_DEFAULT;
					return false;
				}
				break;
			}
			
			// Other actions, such as ACTION_CANCEL, leave the state as it is.
			default: {
				break;
			}
		}
		/* どれにも該当しない無効なタッチ */
		return false;
	}
}
