/*
 * Provides the shared behaviour of a tower selection button: it rises into place after a delay,
 * cycles animation frames while selected, and draws a background panel, the tower price and the
 * tower image. Subclasses fill texturePool in setResource, which onCreateObject calls before it
 * reads the pool length. A touch counts only when both the press and the release land inside a box
 * of half the button's width and height. info must be set before onInitialize or any draw call,
 * since both read it.
 */
package jp.milazo.android.towerdefence.drawingobject.game.towerselect;

import android.content.Context;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.drawingobject.BaseDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.NumberDrawingObject;
import jp.milazo.android.towerdefence.system.ResourceManager;

public abstract class BaseSelecterButtonAbstract extends BaseDrawingObjectAbstract {

    public static final int TYPE_DEFAULT = 2;
    public static final int TYPE_SELECTER = 3;

    public static final int STATE_DEFAULT = 0;
    public static final int STATE_PUSH = 1;
    public static final int STATE_SELECT = 2;

    /**
     * Each frame in texturePool is shown for 9 update ticks.
     */
    protected static final int ANIMATION_SPEED = 3 * 3;

    public int id;
    public int state;
    public int type;
    public String name;
    protected boolean isStartDrawingAnimation;
    protected int[] texturePool;
    protected int animationFrame;
    protected int animationCounter;
    protected int animationMaxCount;
    protected int animationDelay;
    protected int animationDelayCounter;
    protected float goalPosY;
    public boolean isSelect;
    protected NumberDrawingObject priceNum;
    protected boolean isUnlock;

    protected int[] texture_ic_bg;


    /**
     * The button starts below the screen at -1.0 and keeps y as the height it rises to.
     */
    public BaseSelecterButtonAbstract(int id, float x, float y, float worldWidth, float worldheight, int delay, DBBaseTowerInfoAbstract info) {
    	this.id = id;
        this.x = x;
        this.goalPosY = y;
        this.y = -1.0f;
    	this.width = worldWidth;
    	this.height = worldheight;
        this.animationDelay = delay;
        this.info = info;
    }

    /**
     * Starts at its goal height and leaves info unset, so resetInfo must supply it before
     * onInitialize or drawing.
     */
    public BaseSelecterButtonAbstract(int id, float x, float y, float worldWidth, float worldheight, int delay) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.goalPosY = y;
        this.width = worldWidth;
        this.height = worldheight;
        this.animationDelay = delay;
    }


    public void resetInfo(DBBaseTowerInfoAbstract info) {
    	this.info = info;
    }

    public DBBaseTowerInfoAbstract info;

    @Override
    public void onInitialize() {
        animationCounter = 0;
        if (texturePool != null) {
            texture =  texturePool[0];
        }
        // Every initialise drops y to -1.5 and restarts the entry animation, whichever constructor
        // was used.
        y = -1.5f;
        isStartDrawingAnimation = true;
        animationDelayCounter = 0;
        isUnlock = info.unlock;
    }

    public void onAnimationReset() {
        animationCounter = 0;
        if (texturePool != null) {
            texture =  texturePool[0];
        }
    }

	@Override
	public void onCreateObject(GL11 gl, Context context) {
		setResource();
        vbo = ResourceManager.globalVerticesBufferObject;
        // Example: a pool of 16 frames gives a loop of 16*9=144 ticks, with counter values 0 to
        // 143 mapping to frames 0 to 15.
        animationMaxCount = texturePool.length * ANIMATION_SPEED;
        animationFrame = texturePool.length;
        texture =  texturePool[0];
        texture_ic_bg = ResourceManager.texture_tower_select_ic_bg;
        priceNum = new NumberDrawingObject(gl, "test_font", 3, x, y, 0.08f);
	}

	public abstract void setResource();

	@Override
	public void onUpdate() {
		if (isStartDrawingAnimation) {
            if (animationDelayCounter >= animationDelay) {
                // Each tick halves the remaining distance, so a goal of -0.7 from -1.5 goes -1.1,
                // -0.9, -0.8, and so on until within 0.01, then snaps to the goal.
                if (y <= goalPosY - 0.01f) {
                    y += (goalPosY - y) / 2;
                } else {
                    y = goalPosY;
                    isStartDrawingAnimation = false;
                }
            } else {
                animationDelayCounter++;
            }
        }
		if (isSelect) {
		    // On reaching the maximum the counter resets without picking a new frame, so the last
		    // frame stays one extra tick.
		    if (animationCounter >= animationMaxCount) {
		        animationCounter = 0;
            } else {
                texture = texturePool[(animationCounter / ANIMATION_SPEED)];
                animationCounter++;
            }
		}
	}

	/**
	 * Steps the same frame cycle as onUpdate, but whether or not the button is selected.
	 */
	public void onAnimationUpdate() {
	    if (animationCounter >= animationMaxCount) {
            animationCounter = 0;
        } else {
            texture = texturePool[(animationCounter / ANIMATION_SPEED)];
            animationCounter++;
        }
    }

	@Override
	public void onDelete(GL11 gl) {
	}

	@Override
	public void onDraw(GL11 gl) {

		int num = 0;
		// Index 1 of the background textures marks the selected look and index 0 the normal one.
		if (isSelect) {
		    num = 1;
		}
        GLUtil.draw2D(gl, texture_ic_bg[num], vbo, x, y - height / 12.0f, width / 2.0f, height / 2.0f + height / 5.0f);
        GLUtil.draw2D(gl, texture_ic_bg[num], vbo,  x , y - 0.2f, width / 2.0f, height / 6.0f);
        priceNum.onDraw(gl, info.status.price, x + 0.09f, y - 0.2f, 0.008f, 1.0f);

        float color = 1.0f;
        // Locked towers are drawn at half brightness.
        if (!isUnlock) {
            color = 0.5f;
        }
        GLUtil.draw2D(gl, texture, vbo, x, y, width, height, color, color, color, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, GLUtil.BLEND_ADD_ALPHA);

	}

	public void onDrawTutorial(GL11 gl) {
	    int num = 0;
        if (isSelect) {
            num = 1;
        }
        GLUtil.draw2D(gl, texture_ic_bg[num], vbo, x, y - height / 12.0f, width / 2.0f, height / 2.0f + height / 5.0f);
        GLUtil.draw2D(gl, texture_ic_bg[num], vbo,  x , y - 0.2f, width / 2.0f, height / 6.0f);
        priceNum.onDraw(gl, info.status.price, x + 0.09f, y - 0.2f, 0.008f, 1.0f);

        // Only the tower used in the tutorial is drawn at full brightness
        float color = 0.5f;
        if (info._id == 1) {
            color = 1.0f;
        }
        GLUtil.draw2D(gl, texture, vbo, x, y, width, height, color, color, color, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, GLUtil.BLEND_ADD_ALPHA);
	}

	public void onDraw(GL11 gl,
            float worldPositionX,
            float worldPositionY,
            float worldWidth,
            float worldheight) {

		GLUtil.draw2D(gl,
				texture,
				vbo,
				worldPositionX, worldPositionY, worldWidth, worldheight, 1.0f, GLUtil.BLEND_ADD_ALPHA);
	}

	public void onCharacterSelecterDraw(GL11 gl) {
		GLUtil.draw2D(gl, texture, vbo,  x, y, width, height, 1.0f, GLUtil.BLEND_ADD_ALPHA);
	}


	@Override
	public Object onTouchEvent(int event, float touchPositionX, float touchPositionY) {
		if (touchCheck(event, touchPositionX, touchPositionY)) {
			return id;
		} else {
		    return -1;
		}
	}

	public boolean touchCheck(int event, float touchPositionX, float touchPositionY) {
		// Example: width 0.6 at x -1.2 gives a hit range from -1.35 to -1.05, a box centred on the
		// button.
		float left = x - width / 4;
		float right = left + (width / 2);
		float top = y + height / 4;
		float bottom = top - (height / 2);

		switch (event) {
		case MotionEvent.ACTION_DOWN:
			// ボタン範囲の場合
			if (left <= touchPositionX && touchPositionX <= right) {
				if (touchPositionY <= top && bottom <= touchPositionY) {
					// A press inside only marks the button as pushed; it reports nothing yet.
					state = STATE_PUSH;
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			// ボタン範囲の場合
			if (left <= touchPositionX && touchPositionX <= right) {
				if (touchPositionY <= top && bottom <= touchPositionY) {
					// 押されていたボタンの場合
					if (state == STATE_PUSH) {
						state = STATE_DEFAULT;
						return true;
					}
				}
			}
			state = STATE_DEFAULT;
			break;

		// Other events such as moves leave the pushed state as it is.
		default:
			break;
		}
		return false;
	}
}
