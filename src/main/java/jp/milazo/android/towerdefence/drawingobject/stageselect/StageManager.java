/*
 * Static store of stage progress. addInfo loads twenty StageInfo rows with ids 1 to 20 into a list
 * indexed 0 to 19, and the other methods read, unlock and write them back. stageNumber holds the
 * current stage: updateStageDatabase(db) uses it as a list index and checkTowerRelease as a stage
 * key. addInfo must run before getInfo, StageOpenCheck or any update, since they index the list
 * directly.
 */
package jp.milazo.android.towerdefence.drawingobject.stageselect;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import jp.milazo.android.towerdefence.database.DatabaseUtil;
import jp.milazo.android.towerdefence.database.StageInfo;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;

/**
 * ステージセレクト画面の情報を保持する
 */
public class StageManager {
	
	private static final int STAGE_MAX = 20;
    
    /**
     * Null until addInfo runs and again after onDelete.
     */
    private static ArrayList<StageInfo> stageInfo;
    
    private static int stageNumber;
    
    
    private static final String TAG = StageManager.class.getSimpleName();
    
    static int cnt = 0;
    
    public StageManager() {
	
	}
    
    public static void onInitilize() {
    	
    }
    
    /**
     * Reuses an existing list, so repeated calls replace its contents instead of appending.
     */
    public static void addInfo(SQLiteDatabase db) {
    	if(stageInfo == null)
    		stageInfo = new ArrayList<StageInfo>();
    	else {
    		stageInfo.clear();
    	}
    	
    	for (int index = 0; index < STAGE_MAX; index++) {

			stageInfo.add(new StageInfo(db,index+1));

		}
    	
    }
    
    
    /**
     * The argument is a list index, so stage id 1 is at index 0.
     */
    public static StageInfo getInfo(int stg_id) {
    	return stageInfo.get(stg_id);
    }

	public static int getStageNumber() {
		return stageNumber;
	}

	public static void setStageNumber(int mStageNumber) {
		stageNumber = mStageNumber;
		
	}
	
	public static void onDelete() {
		removeAllStageInfo();
		stageInfo = null;
		
	}
	
	/**
	 * Returns true when the list is null. Otherwise it reads every element and returns true only
	 * if a NullPointerException is caught.
	 */
	public static boolean nullCheck() {
		//nullならtrue
		if(stageInfo != null) {
			int size = stageInfo.size();
			try {
				for(int i = 0;i < size;i++) {
					StageInfo temp = stageInfo.get(i);
				}
			} catch(NullPointerException e) {
				Log.w(TAG,"StageManager info is null");
				return true;
			}			

			//一度も通らなければ全部nullじゃない
			return false;

		}

		return true;
	}
	
	public static void removeAllStageInfo() {
		if(stageInfo != null) {
			stageInfo.clear();
		}

	}
	
	/**
	 * 指定したデータベースをアップデートする
	 * @param updateInfoNumber
	 */
	public static void updateStageDatabase(SQLiteDatabase db,int updateInfoNumber) {
		
		StageInfo info = stageInfo.get(updateInfoNumber);
		// Writes the row whose _ID matches the stored info, using the values the info currently
		// holds.
		DatabaseUtil.update(db, StageInfo.TABLE_NAME, StageInfo._ID, info._id, info.createContentValues());
		
    }
	
	public static void updateStageDatabase(SQLiteDatabase db) {
		
		StageInfo info = stageInfo.get(stageNumber);
		DatabaseUtil.update(db, StageInfo.TABLE_NAME, StageInfo._ID, info._id, info.createContentValues());
		
    }
	
	/**
	 * ステージのオープンを判定します
	 */
	public static void StageOpenCheck(SQLiteDatabase db) {
		// Unlocking depends on the total score over all stages, not on the score of one stage.
		int scoreTotal = 0;
		
		for(int i = 0;i < STAGE_MAX;i++) {
			scoreTotal += stageInfo.get(i).score;
		}
		
		// Starts at 1 because the first stage has no predecessor. A locked stage opens when the
		// one before is cleared and the total meets its required score: scores 300 and 500 total
		// 800, enough for a required 700. Afterwards every stage is saved, changed or not.
		for(int i = 1;i < STAGE_MAX;i++) {
			if(stageInfo.get(i).unlock == false
					&& stageInfo.get(i-1).isClear){
				if(scoreTotal >= stageInfo.get(i).required) {
					stageInfo.get(i).unlock = true;
				}
			}
		}
		
		for(int key = 0;key < STAGE_MAX;key++) {
			updateStageDatabase(db,key);
		}			

	}
	
	/**
	 * タワーが解禁されたかどうかチェックする
	 */
	public static int checkTowerRelease(SQLiteDatabase db) {
		// Maps the current stage to the tower it releases, unlocks and saves that tower once, and
		// returns its index, such as 8 for stage 4. Returns -1 when the stage releases nothing or
		// the tower is already unlocked.
		int towerNumber = -1;
		switch(stageNumber) {
		case 1:
			if(TowerManager.getInfo(1).unlock == false) {
				TowerManager.getInfo(1).unlock = true;
				TowerManager.updateTowerDatabase(db,1);
				towerNumber = 1;
			}
			break;
		case 2:
			if(TowerManager.getInfo(2).unlock == false) {
				TowerManager.getInfo(2).unlock = true;
				TowerManager.updateTowerDatabase(db,2);
				towerNumber = 2;
			}
			break;
		case 4:
			if(TowerManager.getInfo(8).unlock == false) {
				TowerManager.getInfo(8).unlock = true;
				TowerManager.updateTowerDatabase(db,8);
				towerNumber = 8;
			}
			break;
		case 7:
			if(TowerManager.getInfo(7).unlock == false) {
				TowerManager.getInfo(7).unlock = true;
				TowerManager.updateTowerDatabase(db,7);
				towerNumber = 7;
			}
			break;
		case 9:
			if(TowerManager.getInfo(5).unlock == false) {
				TowerManager.getInfo(5).unlock = true;
				TowerManager.updateTowerDatabase(db,5);
				towerNumber = 5;
			}
			break;
		case 11:
			//ドワーフの解禁
			if(TowerManager.getInfo(11).unlock == false) {
				TowerManager.getInfo(11).unlock = true;
				TowerManager.updateTowerDatabase(db,11);
				towerNumber = 11;
			}
			break;
		case 13:
			if(TowerManager.getInfo(6).unlock == false) {
				TowerManager.getInfo(6).unlock = true;
				TowerManager.updateTowerDatabase(db,6);
				towerNumber = 6;
			}
			break;
		case 16:
			if(TowerManager.getInfo(10).unlock == false) {
				TowerManager.getInfo(10).unlock = true;
				TowerManager.updateTowerDatabase(db,10);
				towerNumber = 10;
			}
			break;
		default:
			
			break;
		
		}
		
		return towerNumber;
	}
}
