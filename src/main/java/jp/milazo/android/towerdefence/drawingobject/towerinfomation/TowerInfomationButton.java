/*
 * Draws a rectangular button from a set of per-state textures and turns touch events into a press
 * result. touchCheck moves the state between default and pushed on down, move and up events. It
 * reports true only when a press that began inside the button ends inside it. onTouchEvent then
 * shows the texture for the new state. setTexture must be called before drawing, touching or
 * deleting, and the position-taking draw overloads store the position, so the hit area follows
 * where the button was last drawn.
 */
package jp.milazo.android.towerdefence.drawingobject.towerinfomation;

import android.content.Context;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.BaseDrawingObjectAbstract;

/** ボタン描画オブジェクトクラス */
public class TowerInfomationButton extends BaseDrawingObjectAbstract
{
	/** ボタン状態ごとのテクスチャID配列 */
	public int[] texturePool;
	
	/** 現在のボタン状態 */
	public int state;
	/** ボタンのタイプ */
	public int type;
	/** カウンタ */
	public int count = 1;

	/** デフォルト状態 */
	public static final int STATE_DEFAULT = 0;
	/** プッシュ状態 */
	public static final int STATE_PUSH = 1;
	/** セレクト状態 */
	public static final int STATE_SELECT = 2;

	/** ボタンタイプ - 普通 */
	public static final int TYPE_DEFAULT = 2;
	/** ボタンタイプ - セレクター */
	public static final int TYPE_SELECTER = 3;
	
	
	/** タッチイベントを受け取ったか */
	private boolean isTouch;
	
	/**
	 * ボタン描画用クラス
	 */
	public TowerInfomationButton(float x, float y, float width, float height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		
		this.type = TYPE_DEFAULT;
		this.count = 1;
	}

	@Override
	public void onInitialize()
	{
		state = STATE_DEFAULT;
	}

	@Override
	@Deprecated
	public void onCreateObject(GL11 gl, Context context)
	{
	}

	/**
	 * テクスチャのセット
	 */
	public void setTexture(int[] texture, int[] vbo)
	{
		texturePool = texture;
		this.vbo = vbo; 
		// Starts on texture slot 0, the default state. The pool needs a slot for each state index
		// that onTouchEvent may select.
		this.texture = texturePool[0];
	}

	@Override
	public void onDraw(GL11 gl)
	{
		GLUtil.draw2D(gl, texture, vbo, x, y, width, height);
	}
	
	/**
	 * ボタン描画用
	 * @param gl
	 * @param x
	 * @param y
	 */
	public void onDraw(GL11 gl, float x, float y)
	{
		// The stored position is what touchCheck tests, so drawing the button somewhere else also
		// moves its hit area.
		this.x = x;
		this.y = y;
		
		GLUtil.draw2D(gl, texture, vbo, x, y, width, height);
	}

	public void onDraw(GL11 gl, float x, float y, float width, float height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		
		GLUtil.draw2D(gl, texture, vbo, x, y, width, height);
	}

	@Override
	public void onUpdate()
	{
	}

	@Override
	public void onDelete(GL11 gl)
	{
		// Frees every texture in the array given to setTexture.
		for(int tex: texturePool)
		{
			GLUtil.deleteTexture(gl, tex);
		}
	}

	@Override
	public Object onTouchEvent(int state, float x, float y)
	{
		isTouch = false;
		isTouch = touchCheck(state, x, y);
		// The texture follows the state just set: slot 1 while pressed and slot 0 otherwise.
		this.texture = texturePool[this.state];
		
		return isTouch;
	}
	/**
	 * タッチ可能であるかチェック
	 * @param touchtype
	 * @param x
	 * @param y
	 * @return ボタン内でタッチが離されたときtrue
	 */
	public boolean touchCheck(int touchtype, float x , float y)
	{
		// The hit box is centred on the stored x and y, and its edges count as inside. For x 0.8
		// and width 0.4, it spans 0.6 to 1.0.
		float left =  this.x - width/2;
		float right  = left + width;
		float top  = this.y + height/2;
		float under = top - height;
		
		switch(touchtype)
		{
		case MotionEvent.ACTION_DOWN:
		{
			if(left <= x && x <= right && y <= top && under <= y)
			{
				state = STATE_PUSH;
			}
			else
			{
				state = STATE_DEFAULT;
			}
		}
		break;
		
		case MotionEvent.ACTION_UP:
		{
			// A lift counts only after a down inside the box. The state always returns to default,
			// and only a lift inside reports true.
			if(state == STATE_PUSH)
			{
				if(left <= x && x<= right && y <=top && under <= y)
				{
					state = STATE_DEFAULT;
					return true;
				}
				else
				{
					state = STATE_DEFAULT;
					return false;
				}
			}
		}
		break;
		
		case MotionEvent.ACTION_MOVE:
		{
			// Sliding out of the box cancels the press, so a later lift returns false even if the
			// finger comes back inside.
			if(state == STATE_PUSH)
			{
				if( left <= x && x<= right && y <=top && under <= y)
				{
					state = STATE_PUSH;
					return false;
				}
				else
				{
					state = STATE_DEFAULT;
					return false;
				}
			}
		}
		break;
		
		// Any other action leaves the state unchanged and reports false.
		default:
			return false;
		}
		return false;
	}

}
