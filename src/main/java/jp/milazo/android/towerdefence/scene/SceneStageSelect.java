/*
 * Runs stage selection in two steps: a tap on an area button opens the stage panel for that area,
 * and the panel's select or cancel result either starts a stage or returns to choosing an area.
 * isStageSelectButtonTouched tracks which step is active, and mSelectArea holds the chosen area,
 * or -1 for none. The shared menu bar is drawn on top and gets every touch first.
 */
package jp.milazo.android.towerdefence.scene;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.milazo.android.towerdefence.drawingobject.StageSelectBackGround;
import jp.milazo.android.towerdefence.drawingobject.stageselect.AreaSelection;
import jp.milazo.android.towerdefence.drawingobject.stageselect.StageManager;
import jp.milazo.android.towerdefence.drawingobject.stageselect.StageSelection;

public class SceneStageSelect extends BaseSceneAbstract {
	private StageSelectBackGround mStageSelectBackGround;
	private AreaSelection mAreaSelectButton;
	private StageSelection mStageSelection;
	private static final int AREA_MAX = 5;
	public StageSelection.StageSelectionInfo mStageSelectionInfo;

	/**
	 * Area index from AreaSelection.onTouchArea, or -1 when no area was hit; after cancel it keeps
	 * its old value until the next area tap overwrites it.
	 */
	private int mSelectArea;

	private boolean isStageSelectButtonTouched;

	public SceneStageSelect(){
		mStageSelectBackGround = new StageSelectBackGround();
		mAreaSelectButton = new AreaSelection();
		mStageSelection = new StageSelection();
	}

	public void onInitialize(){
		mStageSelectBackGround.onInitialize();
		mAreaSelectButton.onInitialize();
		mStageSelection.onInitialize();
		SceneMenuAllObject.onInitialize();
        SceneMenuAllObject.setSceneNum(0);

        mSelectArea = -1;
        isStageSelectButtonTouched= false;
	}

	public void onCreateObject(GL11 gl, Context context){
		mStageSelectBackGround.onCreateObject(gl, context);
		mAreaSelectButton.onCreateObject(gl, context);
		mStageSelection.onCreateObject(gl, context);
	}

	public void onDraw(GL11 gl){

		mStageSelectBackGround.onDraw(gl);
		mAreaSelectButton.onDraw(gl);
		if(isStageSelectButtonTouched){
			if(mSelectArea == -1) return;
			mStageSelection.onDraw(gl);
		}
		SceneMenuAllObject.onDraw(gl);
	}

	public void onUpdate(SQLiteDatabase db){
		mStageSelectBackGround.onUpdate();
	}

	public void onDelete(GL11 gl){
		mStageSelectBackGround.onDelete(gl);
		mAreaSelectButton.onDelete(gl);
		mStageSelection.onDelete(gl);
	}

	public void onTouchEvent(int action, float x, float y){

		SceneMenuAllObject.onTouchEvent(action, x, y,listener);

		if(!isStageSelectButtonTouched){
				// While an area is being chosen, a hit stores the area, sets up the stage panel
				// for it and switches to the panel step.
				mSelectArea = mAreaSelectButton.onTouchArea(action, x, y);
				if(mSelectArea != -1){
					isStageSelectButtonTouched = true;
					mStageSelection.setParam(mSelectArea);
					mStageSelection.isActive = true;
				}
			}
			else{
				// The panel returns 1 for select and 2 for cancel; any other value leaves the
				// panel open. Select records the stage in StageManager, then stage 1 goes to the
				// tutorial and any other stage goes to the main game.
				int selectReturn = mStageSelection.onStageSelectionTouchEvent(action, x, y);
				//タッチの結果Selectがおしてあったら
				if(selectReturn == 1){
					mStageSelectionInfo = mStageSelection.SelectStage();
					StageManager.setStageNumber(mStageSelectionInfo.stage);
					//選択したステージに応じて遷移先のシーンを切り替える
					if(mStageSelectionInfo.stage == 1) {
						listener.onChange(SceneManager.SCENE_TUTORIAL);
					}else {
						listener.onChange(SceneManager.SCENE_GAME_MAIN);
					}
				}
				//タッチの結果、Cancelが押してあったら
				else if(selectReturn == 2){
					isStageSelectButtonTouched = false;
				}
			}
	}
}
