/*
 * Keeps a pool of 200 floating damage numbers so that showing one never creates a new object.
 * onCreateObject builds the pool and the active list, and it must run before the other methods.
 * onActive claims the first idle object, sets its text and position and appends it to the active
 * list. onUpdate moves each listed object upward and removes it from the list once it goes
 * inactive. onDraw renders only the listed objects.
 */
package jp.milazo.android.towerdefence.drawingobject.game;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL11;

/**
 * ダメージ表示オブジェクトを管理するクラス
 */
public class DamageNumberDrawManager{
	/** 常駐確保するオブジェクト数 */
	private static final int OBJECT_CAPACITY = 200;

	/** 常に確保しているすべてのオブジェクト */
	private DamageNumberObject[] ensureNumberObjects;

	/** 表示中のオブジェクト */
	private ArrayList<DamageNumberObject> activeNumberObjects;

	/** 乱数 */
	private Random random = new Random();

	/**
	 * コンストラクタ
	 */
	public DamageNumberDrawManager(){
		random = new Random();
	}

	/**
	 * オブジェクトを生成します
	 */
	public void onCreateObject(GL11 gl){
		// Each call replaces the whole pool with 200 new objects, but the active list is created
		// only once.
		if(ensureNumberObjects != null){
			ensureNumberObjects = null;
			ensureNumberObjects = new DamageNumberObject[OBJECT_CAPACITY];
		}else{
			ensureNumberObjects = new DamageNumberObject[OBJECT_CAPACITY];
		}
		if(activeNumberObjects == null){
			activeNumberObjects = new ArrayList<DamageNumberObject>();
		}

		for(int i = 0;i < OBJECT_CAPACITY;i++){
			ensureNumberObjects[i] = new DamageNumberObject(gl);
		}
	}

	/**
	 * 表示待機状態のオブジェクトから一つを取り出し、表示中オブジェクトに追加します
	 *
	 * @param isCritical クリティカルフラグ
	 * @param font フォント
	 * @param drawNum　表示する数値
	 * @param x 表示時X座標
	 * @param y 表示時Y座標
	 */
	public void onActive(boolean isCritical,String font,int drawNum, float x,float y,boolean small){
		// A linear scan takes the first idle slot; if all 200 are in use, the request is dropped
		// without showing anything.
		for(int i = 0;i < OBJECT_CAPACITY;i++){
			DamageNumberObject object = ensureNumberObjects[i];
			if(!object.isActive){
				object.isActive = true;
				// nextFloat is in [0,1), so the horizontal shift lies in [-0.1, 0) and always
				// moves left. For example, 0.5 gives -0.05.
				float addX = (random.nextFloat() - 1f) / 10f;
				// A small number always has scale 0.08; otherwise a critical hit gets 0.15 and a
				// normal hit 0.1.
				object.setValues(isCritical, font, drawNum,x + addX,y,(small ? 0.08f : (isCritical ? 0.15f : 0.1f)));
				activeNumberObjects.add(object);
				break;
			}
		}
	}

	/**
	 * 表示中のオブジェクトを描画します
	 */
	public void onDraw(GL11 gl){
		for(int i = 0;i < activeNumberObjects.size();i++){
			activeNumberObjects.get(i).onDraw(gl);
		}
	}

	/**
	 * 表示中のオブジェクトを更新します
	 */
	public void onUpdate(){
		// When an object is removed, i is stepped back so the next object, which shifts into slot
		// i, is still updated.
		for(int i = 0;i < activeNumberObjects.size();i++){
			DamageNumberObject object = activeNumberObjects.get(i);
			object.onUpdate();
			if(!object.isActive){
				activeNumberObjects.remove(i);
				i--;
			}
		}
	}

	/**
	 * オブジェクトを初期化します
	 */
	public void resetObject(){
		// resetObject only clears the flags; flagged-off objects leave the active list on the next
		// onUpdate.
		if(ensureNumberObjects != null){
			for(DamageNumberObject object : ensureNumberObjects){
				object.isActive = false;
			}
		}
	}

	/**
	 * 表示するダメージ数値のオブジェクト
	 *
	 */
	public class DamageNumberObject{
		/**
		 * Font keys that callers pass to onActive, which hands them on to
		 * NumberDrawingObject.setFont.
		 */
		public static final String FONT_PHYSICAL = "physical_damage";
		public static final String FONT_MAGIC = "magic_damage";
		public static final String FONT_HEAL = "plus_damage";
		public static final String FONT_DOT = "dot_damage";
		public static final String FONT_CRITICAL = "critical_damage";

		public NumberDrawingObject object;

		float x;
		float y;
		float scale;
		int drawNum;
		boolean isCritical;
		public boolean isActive;
		int drawCount;

		/**
		 * コンストラクタ
		 */
		public DamageNumberObject(GL11 gl){
			// Built with the physical font; setValues replaces the font each time the object is
			// reused.
			object = new NumberDrawingObject(gl, "physical_damage", 3, 0f, 0f, 0.1f);
			isActive = false;
		}

		/**
		 * 表示データを設定します。
		 *
		 * @param isCritical クリティカルか否か
		 * @param font フォント
		 * @param drawNum　表示する数値
		 * @param x 表示X座標
		 * @param y 表示Y座標
		 * @param scale 拡大率
		 */
		public void setValues(boolean isCritical, String font, int drawNum, float x, float y, float scale){
			this.isCritical = isCritical;
			object.setFont(font);
			this.drawNum = drawNum;
			this.x = x;
			this.y = y;
			this.scale = scale;
			drawCount = 0;
		}

		/**
		 * オブジェクトを描画します
		 */
		public void onDraw(GL11 gl){
			object.onDraw(gl, isCritical, drawNum, x, y, scale,0.7f);
		}

		/**
		 * オブジェクトを更新します
		 */
		public void onUpdate(){
			// drawCount starts at 0. On the 32nd update after setValues the count is 31, so the
			// object deactivates; by then it has risen 0.003 per update.
			if(drawCount > 30){
				isActive = false;
				drawCount = 0;
			}
			y+=0.003f;
			drawCount++;
		}
	}

}
