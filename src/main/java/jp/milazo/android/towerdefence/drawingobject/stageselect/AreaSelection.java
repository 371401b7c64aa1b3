/*
 * Stage-select map of five area buttons. onCreateObject loads one texture per button from
 * drawables named stageselect_area_1 to stageselect_area_5, and onDraw places each button at a
 * fixed spot. onTouchArea feeds a touch to the buttons and returns the area number of the one
 * tapped. Each button remembers where it was last drawn, so drawing must happen before touches can
 * hit it. The buttons share the outer object's vertex buffer.
 */
package jp.milazo.android.towerdefence.drawingobject.stageselect;

import android.content.Context;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.BaseDrawingObjectAbstract;
import jp.milazo.android.towerdefence.system.ResourceManager;

public class AreaSelection extends BaseDrawingObjectAbstract {
	
	public int onTouchSelect;
	public int selectArea;

	/**
	 * Area numbers run 1 to 5 while array slots run 0 to 4; onTouchArea returns the number, not
	 * the slot.
	 */
	public AreaSelectionButton[] mAreaSelectButton = new AreaSelectionButton[AREA_BUTTON_NUM];
	private static final int AREA_BUTTON_NUM = 5;
	
	/**
	 * 範囲選択の状態を管理するためのクラス
	 */
	public class AreaSelectionButton{
		public int area;
		
		public float x = 0.0f;
		public float y = 0.0f;
		
		public float width = 0.0f;
		public float height = 0.0f;
		
		/**
		 * Original size, restored when a press ends or the finger leaves the button.
		 */
		public float width_default = 0.0f;
		public float height_default = 0.0f;
		
		public int texture;
		
		public static final int STATE_DEFAULT = 0;
		public static final int STATE_PUSH = 1;
		public static final int STATE_SELECT = 2;
		
		private int state;
		
		public AreaSelectionButton(float width,float height,int area) {
			this.width = width;
			this.width_default = width;
			this.height = height;
			this.height_default = height;
			this.area = area;
		}		
		
		public void setTexture(int texture) {
			this.texture = texture;
		}
		
		/**
		 * onTouchEvent系で共通の処理
		 * ボタンを押してるかどうかでボタンのサイズを変えたりする
		 */
		public boolean isTouched(int motionEvent,float touch_x,float touch_y) {
			// The hit box is centred on x, y with y growing upward and uses the current, possibly
			// enlarged, size. At x 0 and width 0.9 it spans -0.45 to 0.45.
			float left = 0;
			float right = 0;
			float top = 0;
			float under = 0;
			left = x - width / 2.0f;
			right = left + width;
			top = y + height / 2.0f;
			under = top - height;
			
			switch (motionEvent) {
			// A press inside marks the button pushed and grows it by 10 percent, so 0.9 wide
			// becomes 0.99.
			case MotionEvent.ACTION_DOWN:							
				if (left <= touch_x && touch_x <= right && touch_y <= top
						&& under <= touch_y) {
					state = STATE_PUSH;
					width *= 1.1f;
					height *= 1.1f;
				}
				break;
			// Leaving the box shrinks the button back but keeps it pushed, so a release back
			// inside still counts.
			case MotionEvent.ACTION_MOVE:
				if (left <= touch_x && touch_x <= right && touch_y <= top
						&& under <= touch_y) {
				} else {
					width = width_default;
					height = height_default;
				}
				break;
			// A tap counts only when the release lands inside after a press on this button; every
			// release ends in STATE_DEFAULT.
			case MotionEvent.ACTION_UP:

				if (left <= touch_x && touch_x <= right && touch_y <= top
						&& under <= touch_y && state == STATE_PUSH) {
					width = width_default;
					height = height_default;
					state = STATE_DEFAULT;
					return true;
				} else {
					if(state == STATE_PUSH) {
						width = width_default;
						height = height_default;						
					}
				}
				state = STATE_DEFAULT;
				break;
			}
			return false;
		}

		
		/**
		 * Stores the draw position so isTouched tests against where the button is shown.
		 */
		public void onDraw(GL11 gl,float x,float y) {
			this.x = x;
			this.y = y;
			GLUtil.draw2D(gl, texture, vbo, this.x, this.y, width, height, 1);
		}
	}


	public AreaSelection() {
		mAreaSelectButton[0] = new AreaSelectionButton(0.83f,0.5f,1);
		mAreaSelectButton[1] = new AreaSelectionButton(0.85f,0.4f,2);
		mAreaSelectButton[2] = new AreaSelectionButton(0.9f,0.5f,3);
		mAreaSelectButton[3] = new AreaSelectionButton(0.8f,0.4f,4);
		mAreaSelectButton[4] = new AreaSelectionButton(0.9f,0.45f,5);
	}

	@Override
	public void onInitialize() {
		alpha = 1;
		
		onTouchSelect = -1;
		selectArea = -1;
	}

	@Override
	public void onCreateObject(GL11 gl, Context context) {

		// Uses the shared global buffer rather than creating one.
		vbo = ResourceManager.globalVerticesBufferObject;
		
		for(int i = 0;i < AREA_BUTTON_NUM;i++) {			
			StringBuffer resName = new StringBuffer();
			resName.append("stageselect");
			resName.append("_");
			resName.append("area");
			resName.append("_");
			resName.append(i+1);
			
			// getIdentifier turns the built name into a drawable id at run time.
			int id = context.getResources().getIdentifier(resName.toString(), "drawable", context.getPackageName());
			mAreaSelectButton[i].setTexture(
					GLUtil.loadTexture(gl, context, id));
		}
		
	}

	
	@Override
	public void onDraw(GL11 gl) {
	
		mAreaSelectButton[0].onDraw(gl,-1.01f,0.49f);
		mAreaSelectButton[1].onDraw(gl,1.05f,0.48f);
		mAreaSelectButton[2].onDraw(gl,-1.08f,-0.22f);
		mAreaSelectButton[3].onDraw(gl,0.95f,-0.25f);
		mAreaSelectButton[4].onDraw(gl,0.0f,0.1f);
		
	}

	@Override
	@Deprecated
	public void onUpdate() {

	}

	@Override
	public void onDelete(GL11 gl) {
		for(AreaSelectionButton button : mAreaSelectButton) {
			GLUtil.deleteTexture(gl,button.texture);
		}
	}
	
	/**
	 * Returns the area number of the first button whose isTouched reports a tap, or -1. After a
	 * hit, the later buttons do not see this event.
	 */
	public int onTouchArea(int motionEvent, float touch_x, float touch_y) {
		int index = -1;
		
		for(int i = 0;i < AREA_BUTTON_NUM;i++) {
			if(mAreaSelectButton[i].isTouched(motionEvent, touch_x, touch_y)) {				
				index = mAreaSelectButton[i].area;
				break;
			}
		}
		
		return index;
	}
}
