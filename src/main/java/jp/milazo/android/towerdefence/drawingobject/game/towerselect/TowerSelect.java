/*
 * Overlay for choosing and buying a tower. While isActive it draws a preview image, the selector
 * buttons and cancel/set buttons, fades those two buttons in, and turns touches into a result
 * code. A selector touch stores the chosen index in onTouchSelect and, on release, swaps the
 * preview texture; cancel returns 2 and set returns 1, and both close the overlay. The caller then
 * passes the target chip to selectTowerObject, which builds the tower at the stored index if money
 * covers it and deducts the price. onInitialize and onCreateObject must run first, since they
 * prepare the children, the vertex buffer and the tower info list.
 */
package jp.milazo.android.towerdefence.drawingobject.game.towerselect;

import android.content.Context;
import android.view.MotionEvent;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.drawingobject.BaseButtonDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.BaseDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.GameMainCollisionChip;
import jp.milazo.android.towerdefence.drawingobject.tower.BaseTowerDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerBrownie;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerCaitsith;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerCusith;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerDaoinesdhe;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerDwarf;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerElf;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerJackFrost;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerJackOLantern;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerLeprechaun;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerPixie;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerSelkie;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerSpriggan;
import jp.milazo.android.towerdefence.scene.SceneGameMain;

public class TowerSelect extends BaseDrawingObjectAbstract {

	/**
	 * Gates drawing, updating and touch handling; set by onActive and cleared by the cancel or set
	 * button.
	 */
	public boolean isActive;

	private SelecterButtonManager mSelecterButtonManager = new SelecterButtonManager();
	private BaseButtonDrawingObjectAbstract mBackButton = new BaseButtonDrawingObjectAbstract(
			"cancel", 0.15f, -0.35f, 0.3f, 0.3f);
	private BaseButtonDrawingObjectAbstract mConstructButton = new BaseButtonDrawingObjectAbstract(
			"set", 0.75f, -0.35f, 0.3f, 0.3f);

	private ShowTowerImage mShowTowerImage = new ShowTowerImage();
	/**
	 * Index last reported by the selector buttons, starting at 0. It is both the index into infos
	 * and the case chosen in selectTowerObject.
	 */
	private int onTouchSelect;
	/**
	 * Opacity passed to the cancel and set buttons, eased from 0 toward 1 in onUpdate.
	 */
	private float buttonAlpha;
	/**
	 * Tower info list read by index to check whether the selected tower is unlocked.
	 */
	private ArrayList<DBBaseTowerInfoAbstract> infos;

	@Override
	public void onInitialize() {
		x = 0.0f;
		y = 0.0f;

		width = 0.0f;
		height = 0.0f;
		alpha = 1.0f;

		// Reset here so the cancel and set buttons fade in again after initialization.
		buttonAlpha = 0;

		mSelecterButtonManager.onInitialize();

		mBackButton.onInitialize();
		mConstructButton.onInitialize();

		mShowTowerImage.onInitialize();
		// onTouchEvent reads this list, so touches need onInitialize to have run first.
		infos = TowerManager.getAllInfo();
	}

	@Override
	public void onCreateObject(GL11 gl, Context context) {

		vbo = GLUtil.createVerticesBufferObject(gl);

		mSelecterButtonManager.onCreateObject(gl, context);

		mBackButton.onCreateObject();
		mConstructButton.onCreateObject();

		mShowTowerImage.getResources();
	}

	@Override
	public void onDraw(GL11 gl) {
		if (isActive) {
			// Push and pop restore the matrix after the children draw, so later drawing starts
			// from the same transform.
			gl.glPushMatrix();
			mShowTowerImage.onDraw(gl);
			mSelecterButtonManager.onDraw(gl);

			mBackButton.onDraw(gl, 0.15f, -0.35f, 0.3f, 0.3f, buttonAlpha);
			mConstructButton.onDraw(gl, 0.75f, -0.35f, 0.3f, 0.3f, buttonAlpha);
			gl.glPopMatrix();
		}
	}

	/**
	 * Same as onDraw except that the selector buttons use their tutorial drawing.
	 */
	public void onDrawTutorial(GL11 gl){
		if (isActive) {
			gl.glPushMatrix();
			mShowTowerImage.onDraw(gl);
			mSelecterButtonManager.onDrawTutorial(gl);

			mBackButton.onDraw(gl, 0.15f, -0.35f, 0.3f, 0.3f, buttonAlpha);
			mConstructButton.onDraw(gl, 0.75f, -0.35f, 0.3f, 0.3f, buttonAlpha);
			gl.glPopMatrix();
		}
	}

	@Override
	public void onUpdate() {
		if (isActive) {
			// Each frame closes a fifth of the gap to 1, giving 0, 0.2, 0.36, 0.488 and so on.
			// Once it reaches 0.99 it snaps to exactly 1 and stops easing.
			if (buttonAlpha < 0.99f) {
				buttonAlpha += (1 - buttonAlpha) / 5.0f;
			} else {
				buttonAlpha = 1.0f;
			}
			mSelecterButtonManager.onUpdate();

			mBackButton.onUpdate();
			mConstructButton.onUpdate();

			mShowTowerImage.onUpdate();
		}
	}

	/**
	 * Returns a new tower on the touched chip for the index in onTouchSelect. It returns null when
	 * that tower costs more than info.money or the index is outside 0 to 11. The check uses
	 * TowerManager's info at the same index, while the deduction uses the created tower's own
	 * status. Example: money 100 and price 80 gives a tower and leaves 20; price 120 gives null
	 * and money stays 100.
	 */
	public BaseTowerDrawingObjectAbstract selectTowerObject(GameMainCollisionChip.CollisionChip hitChip,
			SceneGameMain.GameInfo info) {
		BaseTowerDrawingObjectAbstract object = null;
		switch (onTouchSelect) {
		case BUTTON_ELF:

			if (TowerManager.getInfo(0).status.price <= info.money)
				object = new TowerElf(hitChip);
			break;

		case BUTTON_CUSITH:

			if (TowerManager.getInfo(1).status.price <= info.money)
				object = new TowerCusith(hitChip);
			break;
		case BUTTON_CAITSITH:

			if (TowerManager.getInfo(2).status.price <= info.money)
				object = new TowerCaitsith(hitChip);
			break;
		case BUTTON_LEPRECHAUN:

			if (TowerManager.getInfo(3).status.price <= info.money)
				object = new TowerLeprechaun(hitChip);
			break;
		case BUTTON_PIXIE:

			if (TowerManager.getInfo(4).status.price <= info.money)
				object = new TowerPixie(hitChip);
			break;
		case BUTTON_SPRIGGAN:

			if (TowerManager.getInfo(5).status.price <= info.money)
				object = new TowerSpriggan(hitChip);
			break;
		case BUTTON_JACK_O_LANTERN:

			if (TowerManager.getInfo(6).status.price <= info.money)
				object = new TowerJackOLantern(hitChip);
			break;
		case BUTTON_SELKIE:

			if (TowerManager.getInfo(7).status.price <= info.money)
				object = new TowerSelkie(hitChip);
			break;
		case BUTTON_JACK_FROST:

			if (TowerManager.getInfo(8).status.price <= info.money)
				object = new TowerJackFrost(hitChip);
			break;
		case BUTTON_DAOINESDTE:

			if (TowerManager.getInfo(9).status.price <= info.money)
				object = new TowerDaoinesdhe(hitChip);
			break;
		case BUTTON_BROWNIE:

			if (TowerManager.getInfo(10).status.price <= info.money)
				object = new TowerBrownie(hitChip);
			break;
		case BUTTON_DWAF:

			if (TowerManager.getInfo(11).status.price <= info.money)
				object = new TowerDwarf(hitChip);
			break;
		}
		// Money only changes when a tower was actually created.
		if (object != null) {
			info.money -= object.status.price;
		}
		return object;

	}

	/**
	 * Tutorial variant of onTouchEvent. The set button only closes the overlay when tower 0 is
	 * selected. Towers other than 0 preview with false passed as their unlock flag, whatever infos
	 * says. Returns -1 while inactive or for unhandled touches.
	 */
	public Object onTouchEventTutorial(int motionEvent, float touch_x, float touch_y) {
		if (!isActive)
			return -1;

		// The set button is asked only if cancel did not fire, because && short-circuits. If set
		// fires while onTouchSelect is -1, the event falls through to the selector instead.
		if ((Boolean)mBackButton.onTouchEvent(motionEvent, touch_x, touch_y)) {
			isActive = false;
			return 2;
		} else if ((Boolean)mConstructButton.onTouchEvent(motionEvent, touch_x, touch_y) && onTouchSelect != -1) {
			if (onTouchSelect == 0) {
				isActive = false;
				return 1;
			}
		} else {

			// Every touch not consumed above reaches the selector, which returns the current
			// index; the preview changes only on ACTION_UP.
			onTouchSelect = (Integer) mSelecterButtonManager.onTouchEvent(motionEvent, touch_x,
					touch_y);
			if (motionEvent == MotionEvent.ACTION_UP) {
				if (onTouchSelect != 0) {
					// setTexture's result decides whether the preview restarts; its second
					// argument is the unlock flag.
					if (mShowTowerImage.setTexture(onTouchSelect, false)) {
						mShowTowerImage.onInitialize();
						mShowTowerImage.isActive = true;
					}
				} else {
					if (mShowTowerImage.setTexture(onTouchSelect, infos.get(onTouchSelect).unlock)) {
						mShowTowerImage.onInitialize();
						mShowTowerImage.isActive = true;
					}
				}
			}
		}

		return -1;
	}

	/**
	 * Returns 2 for cancel and 1 when set is pressed on an unlocked tower; both also set isActive
	 * false. Any other touch returns -1. Set pressed on a locked tower returns -1 without passing
	 * the event to the selector.
	 */
	public Object onTouchEvent(int motionEvent, float touch_x, float touch_y) {
		if (!isActive)
			return -1;

		if ((Boolean)mBackButton.onTouchEvent(motionEvent, touch_x, touch_y)) {
			isActive = false;
			return 2;
		} else if ((Boolean)mConstructButton.onTouchEvent(motionEvent, touch_x, touch_y) && onTouchSelect != -1) {
			if (infos.get(onTouchSelect).unlock) {
				isActive = false;
				return 1;
			}
		} else {

			onTouchSelect = (Integer) mSelecterButtonManager.onTouchEvent(motionEvent, touch_x,
					touch_y);
			if (motionEvent == MotionEvent.ACTION_UP) {
				if (mShowTowerImage.setTexture(onTouchSelect, infos.get(onTouchSelect).unlock)) {
					mShowTowerImage.onInitialize();
					mShowTowerImage.isActive = true;
				}
			}
		}

		return -1;
	}

	/**
	 * Only reopens the overlay; the button fade and the selection are not reset here.
	 */
	public void onActive() {
		isActive = true;

	}

	@Override
	public void onDelete(GL11 gl){

	}

	/**
	 * Indices into TowerManager's info list, matched in selectTowerObject's switch, and the same
	 * numbers the selector reports through onTouchSelect.
	 */
	private static final int BUTTON_ELF = 0;
	private static final int BUTTON_CUSITH = 1;
	private static final int BUTTON_CAITSITH = 2;
	private static final int BUTTON_LEPRECHAUN = 3;
	private static final int BUTTON_PIXIE = 4;
	private static final int BUTTON_SPRIGGAN = 5;
	private static final int BUTTON_JACK_O_LANTERN = 6;
	private static final int BUTTON_SELKIE = 7;
	private static final int BUTTON_JACK_FROST = 8;
	private static final int BUTTON_DAOINESDTE = 9;
	private static final int BUTTON_BROWNIE = 10;
	private static final int BUTTON_DWAF = 11;

	public BaseSelecterButtonAbstract getSelecterButtonObject(int buttonNum) {
		return mSelecterButtonManager.getButtonObject(buttonNum);
	}

}
