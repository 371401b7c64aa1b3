/*
 * Builds and manages the 8-row by 12-column grid of square cells laid over the game map, which is
 * used for touch detection, tower placement and the enemy path. onCreateObject reads all twenty
 * stage layouts from assets and takes the shared textures and vertex buffer. onInitialize sets the
 * grid origin and cell size, and it must run before onMapInitialize because that method and
 * createEnemyRoadPoint compute positions from those fields. onMapInitialize picks one stage,
 * derives the ordered path points, rebuilds the cell list in row-major order and marks which
 * neighbours of each cell lie on the path. Touch events swap cell textures and return the cell
 * under a lifted finger, and resetCollChip restores the current stage's cells in place.
 */
package jp.milazo.android.towerdefence.drawingobject;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.MotionEvent;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.tower.BaseTowerDrawingObjectAbstract;
import jp.milazo.android.towerdefence.system.ResourceManager;

/**
 * 当たり判定用チップを扱うクラス
 *
 */
public class GameMainCollisionChip {
	/**
	 * タッチ可能
	 */
	public static final int ENABLE_TOUCH = 1;	
	/**
	 * タッチ不可能
	 */
	public static final int TOUCH_IMPOSSIBILITY = 0;
	/**
	 * 選択されました
	 */
	public static final int SELECT_OBJ = 2;
    /**
     * The cell at row i, column j has index i * MAP_WIDTH + j, so indices run from 0 to 95; every
     * loop here and addTowerReferenceToCellInfo rely on that order.
     */
    private static final int MAP_HEIGHT = 8;
    private static final int MAP_WIDTH = 12;
    
    //配置するマップの最大数
    static final int STAGE_MAX = 20;
    //マップ上に配置する、それぞれのセルに対しての管理をするクラス
    public ArrayList<CollisionChip> mCollisionChip;
    //あらゆるステージの衝突マップ情報
    private ArrayList<int[][]> allMapData;
    //判定セルの元となるマップ情報
	private int[][] mCollisionChipData; 
    
    public int cellCheck;
    
    /**
     * Texture ids copied from ResourceManager in onCreateObject: active is for idle touchable
     * cells, touch is for the cell under the finger, and upgread is for cells with onUpgread set.
     */
    private int texture_active;
    private int texture_touch;
    private int texture_upgread;
	
    /**
     * Top-left corner of the whole grid and the size of one cell; with the values from
     * onInitialize the grid spans x from -1.5 to 1.5 (12 * 0.25 = 3) and y from 1.0 down to -1.0
     * (8 * 0.25 = 2).
     */
    private float x;
    private float y;
    private float width;
    private float height;

    private int[] vbo;
    
    //判定移動中ならtrue
    private boolean isTouch;
    
    /*敵が移動するためのグラフの頂点（道）を格納する配列*/
    /*それぞれの配列は、頂点のx座標、y座標が含まれる*/
    public ArrayList<float[]> enemyRoadPoint;
    
    public float []charaPos;
    
    /**
     * Only allocates the containers; grid geometry comes from onInitialize and map data from
     * readCollisionChipText and onMapInitialize.
     */
    public GameMainCollisionChip(){
    	allMapData = new ArrayList<int[][]>();
    	mCollisionChip = new ArrayList<CollisionChip>();
		mCollisionChipData = new int [MAP_HEIGHT][MAP_WIDTH];
    }
    
    public void onInitialize(){
    	/*判定セルの座標を格納する変数を定義する*/	
        x = -1.5f;
        y = 1.0f;
        width = 0.25f;
        height = 0.25f;
        //それぞれのオブジェクトの焦点を格納する
        charaPos = new float[2];
        cellCheck = 1;
    }
    
    /**
     * Only cells whose map value was 0 (onTouch true) are drawn, each with its current texture
     * over the shared vertex buffer.
     */
    public void onDraw(GL11 gl) {
        //マップ上にはる判定セルを表示させる
        for(CollisionChip chip : mCollisionChip){
        	if(chip.onTouch){
	            chip.onDraw(gl, vbo);
        	}
        }
    }
    
    /**
     * While no finger is down, touchable cells go back to the active texture; onUpgread is checked
     * second, so the upgrade texture wins over active.
     */
    public void onUpdate() {
    	//ゲーム中の現在のセルの状態の更新をする
    	for(CollisionChip chip : mCollisionChip){
    		if(!isTouch){
    			/*直前までタッチしていて、現在タッチされていなかったセルを、タッチされる前の状態に戻す*/
    			if(chip.onTouch){
    				chip.texture = texture_active;
    			}
    			if(chip.onUpgread){
    				chip.texture = texture_upgread;
    			}
    		}
    	}
    }
    
    /**
     * Must run before onMapInitialize, which indexes the stage list filled here.
     */
    public void onCreateObject(GL11 gl, Context context){
    	//判定セルそのものの情報を外部ファイルから読み込む
    	readCollisionChipText(context);
        
        texture_active = ResourceManager.texture_chip_active;
        texture_touch = ResourceManager.texture_chip_touch;
        texture_upgread = ResourceManager.texture_chip_upgread;

        vbo = ResourceManager.globalVerticesBufferObject;
    }
 
    
    //マップにかかわる初期化処理をする
    public void onMapInitialize(int stageNum){
    	/*現在のステージのマップデータを取得する*/
    	mCollisionChipData = allMapData.get(stageNum - 1);
    	
    	/*マップの情報から作った、敵の経路の描画位置の頂点の座標の配列*/
    	/*それぞれの配列は、頂点のx座標、y座標が含まれる*/
    	enemyRoadPoint = createEnemyRoadPoint(mCollisionChipData);
    	
    	//当たり判定セルとして描画するものは、セルの番号を管理しないといけないので、管理する型を用意して、その型内で状態等を管理させることにする
    	if(mCollisionChip != null){
    		// Old cells are dropped and fresh ones built, so road flags, towers and textures from
    		// a previous stage do not carry over.
    		mCollisionChip.clear();
    	}
    	
    	// Map value 0 makes a touchable cell, 1 marks the enemy start cell, and any other value
    	// gives a cell that is neither; all get state ENABLE_TOUCH. Example: row 2, column 3 has
    	// its top-left at (-1.5 + 3 * 0.25, 1.0 - 2 * 0.25) = (-0.75, 0.5), tower window point
    	// (-0.625, 0.375) and index 27.
    	int cellNumCounter = 0;
    	for(int i = 0;i < MAP_HEIGHT; i++){
    		for(int j = 0;j < MAP_WIDTH; j++){
    			/*セルの状態が0の場所はタッチ可能なセルにする*/
    			if(mCollisionChipData[i][j] == 0){
    		        float chip_x = x + (j * width);
    		        float chip_y = y - (i * height);
    		        float[] addTowerPos = {chip_x + (width / 2), chip_y - (height / 2)};
        			mCollisionChip.add(new CollisionChip(cellNumCounter, chip_x, chip_y, width, height, ENABLE_TOUCH, addTowerPos, true, false));
    			} else {
    		        float chip_x = x + (j * width);
    		        float chip_y = y - (i * height);
        	        float[] addTowerPos = {chip_x+(width / 2), chip_y-(height / 2)};
        	        if(mCollisionChipData[i][j] == 1){
        				mCollisionChip.add(new CollisionChip(cellNumCounter, chip_x, chip_y, width, height, ENABLE_TOUCH, addTowerPos, false, true));
    			    } else {
    			    	mCollisionChip.add(new CollisionChip(cellNumCounter, chip_x, chip_y, width, height, ENABLE_TOUCH, addTowerPos, false, false));
    			    }
    			}
    			cellNumCounter++;
    		}
    	}
    	
    	//マップに存在する判定セルの状態を、すべて活性化させたものにする
    	for(CollisionChip chip : mCollisionChip){
    		// Every cell gets the active texture, but onDraw shows only the touchable ones.
    		chip.texture = texture_active;
    	}
    	
    	// Needs both enemyRoadPoint, computed at the top of this method, and the new cell list.
    	setEnemyRoadCollisionChip();
    }
    
    //オブジェクトをリセットする
    public void resetCollChip(){
        // Restores the same geometry as onInitialize, so the recomputed positions match those
        // built by onMapInitialize.
        x = -1.5f;
        y = 1.0f;
        width = 0.25f;
        height = 0.25f;
        cellCheck = 1;
        
    	// Walks the current stage's cells by the same row-major index used when they were built,
    	// so onMapInitialize must have run first. Touchable cells lose their tower, upgrade and
    	// trap flags and get state 0. Other cells only lose the trap flag, and those with value 1
    	// get enemyStart set again. Textures and road flags are left unchanged.
    	int cellNumCounter = 0;
    	for(int i = 0;i < MAP_HEIGHT; i++){
    		for(int j = 0;j < MAP_WIDTH; j++){
    			/*セルの状態が0の場所はタッチ可能なセルに戻す*/
    			if(mCollisionChipData[i][j] == 0){
    		        float chip_x = x + (j * width);
    		        float chip_y = y - (i * height);
    		        float[] addTowerPos = {chip_x + (width / 2), chip_y - (height / 2)};  
    		        mCollisionChip.get(cellNumCounter).x = chip_x;
    		        mCollisionChip.get(cellNumCounter).y = chip_y;
    		        mCollisionChip.get(cellNumCounter).addTowerPos = addTowerPos;
    		        mCollisionChip.get(cellNumCounter).state = 0;
    		        mCollisionChip.get(cellNumCounter).towerObject = null;
    		        mCollisionChip.get(cellNumCounter).onTouch = true;
    		        mCollisionChip.get(cellNumCounter).onTrap = false;
    		        mCollisionChip.get(cellNumCounter).onUpgread = false;
    		        mCollisionChip.get(cellNumCounter).enemyStart = false;
    			} else {
    				mCollisionChip.get(cellNumCounter).onTrap = false;
        	        if(mCollisionChipData[i][j] == 1){
        				mCollisionChip.get(cellNumCounter).enemyStart = true;
    			    }
    			}
    			cellNumCounter++;
    		}
    	}
    }
     
    /**
     * For DOWN and MOVE every cell is visited: the one containing the point gets the touch texture
     * and sets isTouch, and the rest return to their upgrade or active texture. For UP the first
     * cell containing the point is returned and isTouch is cleared; otherwise the result is null.
     * Any cell can match, including path cells with onTouch false, so callers must check the
     * flags. Example: point (-1.2, 0.9) lies in row 0, column 1, index 1.
     */
    public Object onTouchEvent(int action, float touch_x, float touch_y) {
    	//タッチされた場所を当たり判定する
    	for(CollisionChip chip : mCollisionChip){
    		switch(action){
	    		case MotionEvent.ACTION_DOWN:
	    		case MotionEvent.ACTION_MOVE:
	                if(chip.isTouched(touch_x, touch_y)){
	        			chip.texture = texture_touch;
	        			isTouch = true;
	                } else {
	    				/*他の判定セルは元の状態(ステージオリジナルの判定セルの状態)に戻す*/
	    				if(chip.onTouch){
	    					/*タワーが上にあった場合はそのセルが選択状態になっているはずなのでそのテクスチャーを適用する*/
		    				if(chip.onUpgread){
		    					chip.texture = texture_upgread;
		    				} else {
			    				if(chip.onTouch){
			    					chip.texture = texture_active;
			    				}
		    				}
	    				}
	                }
	    			break;
	    		case MotionEvent.ACTION_UP:
	                if(chip.isTouched(touch_x, touch_y)){
	        			chip.texture = texture_touch;
	        			isTouch = false;
	        			//指を離した場所のセルを返す
	        			return chip;
	    			}
	    			break;
	    	}
    	}
    	
        return null;
    }
    
    //ステージの配置マップのテキストファイルを読み込むメソッド
    public void readCollisionChipText(Context context){
    	String data = null;
    	//ファイル名を表す文字列
        StringBuffer File_Name = new StringBuffer();
    	
        // Loads stage_map/stage_map1 through stage_map20 in order, so list index n - 1 holds stage
        // n, as onMapInitialize expects. Lines are joined with nothing between them, so values
        // must be comma-separated across line ends too, and each file must supply at least 96
        // integers, read row by row.
        for(int i=1;i<STAGE_MAX+1;i++){
	        int stage[][] = new int[MAP_HEIGHT][MAP_WIDTH];
	        if(File_Name.length() != 0){
	        	//ファイル名の文字列情報を削除する
	        	File_Name.delete(0, File_Name.length());
	        }
	        //ファイル名をそれぞれ追加する
	        File_Name.append("stage_map/");
	        File_Name.append("stage_map");
	        File_Name.append(i);
	        //ディレクトリ分けしてファイルの管理をする
	        try{
	            AssetManager am = context.getResources().getAssets();
	            InputStream in = am.open(File_Name.toString());
	            BufferedReader br = new BufferedReader(new InputStreamReader(in));
	            StringBuilder strs = new StringBuilder();
	            String str = null;
	            while((str=br.readLine()) != null){
	                strs.append(str);
	            }
	            br.close();
	            data = strs.toString();
	        }
	        catch(FileNotFoundException e){
	        	Log.e("GameMainCollisionChip_readCollisionChipText", "FileNotFoundException");
	            e.printStackTrace();
	        }
	        catch(IOException e){
	        	Log.e("GameMainCollisionChip_readCollisionChipText", "IOException");
	            e.printStackTrace();
	        }
	        //文字列分割
	        StringTokenizer st = new StringTokenizer(data, ",");
	        for(int k=0;k<MAP_HEIGHT;k++){
	            for(int l=0;l<MAP_WIDTH;l++){
	                String temp = st.nextToken();
	                // A leading space is dropped, so " 12" becomes "12".
	                if (temp.startsWith(" ")) {
	                    temp = temp.substring(1);
	                }
	                stage[k][l] = Integer.parseInt(temp);
	            }
	        }
	        allMapData.add(stage);
    	}
    }
	/**
     * マップデータから敵の進行経路を計算するためのデータを作るためのメソッド
     * @param mapData
     * @return 進行経路を計算するためのデータ
     */
    public ArrayList<float[]> createEnemyRoadPoint(int[][] mapData){
    	// Builds the path in the order of the numbers in the map: cnt starts at 1 and rises until
    	// no cell holds it. For each cnt every row is scanned, and the first matching cell in that
    	// row adds its centre, so the same number in several rows adds one point per row. Example:
    	// value 1 at row 2, column 3 gives (-1.5 + 0.75 + 0.125, 1.0 - 0.5 - 0.125) = (-0.625,
    	// 0.375).
    	int cnt = 1;
    	boolean checkAllend = false;
    	ArrayList<float[]> roadPoint = new ArrayList<float[]>();
    	while(!checkAllend){
    		boolean pointCheck = false;
    		/*マップデータを調べて、敵の進行経路を記録する*/
    		/*各行で最初に見つかった番号の位置を点として追加する*/
    	    for(int i = 0;i < MAP_HEIGHT; i++){
    		    for(int j = 0;j < MAP_WIDTH; j++){
    		    	if(mapData[i][j] == cnt){
    		    		float pointX = x + (j * width) + (width / 2);
    		    		float pointY = y - (i * height) - (height / 2);
        		    	float[]newPoint = {pointX, pointY};
        		    	roadPoint.add(newPoint);
    		    		pointCheck = true;
            			break;
    		    	}
    		    }
    	    }
    	    
    	    //点が作れなかったら、これ以上点を作らない
    	    if(!pointCheck){
    	    	checkAllend = true;
    	    	break;
    	    }
    	    cnt++;
    	}
    	
    	return roadPoint;
    }
    
    /**
     * 当たり判定セルのそれぞれの敵の進行経路の経由地点を指定する
     */
    public void setEnemyRoadCollisionChip(){
    	// Marks a side of a cell when the centre of the neighbouring cell on that side is a path
    	// point; for example, the right neighbour's centre is (x + 1.5 * width, y - height / 2).
    	// The == comparisons match because -1.5, 1.0, 0.25 and 0.125 are exact binary fractions,
    	// so these sums carry no rounding.
    	ArrayList<CollisionChip> collisionChip = mCollisionChip;
    	ArrayList<float[]> enemyRoad = enemyRoadPoint;
		
    	for(int i = 0; i < collisionChip.size(); i++){
    		for(int j = 0; j < enemyRoad.size(); j++){
    			//隣接するセルの中心が経路の点かどうかを調べる
                if(collisionChip.get(i).x + (width + (width / 2)) == enemyRoad.get(j)[0] && collisionChip.get(i).y - (height / 2) == enemyRoad.get(j)[1]){
                	collisionChip.get(i).isRightRoad = true;
                }
                if(collisionChip.get(i).x - (width / 2) == enemyRoad.get(j)[0] && collisionChip.get(i).y - (height / 2) == enemyRoad.get(j)[1]){
                	collisionChip.get(i).isLeftRoad = true;
                }
                if(collisionChip.get(i).x + (width / 2) == enemyRoad.get(j)[0] && collisionChip.get(i).y + (height / 2) == enemyRoad.get(j)[1]){
                	collisionChip.get(i).isTopRoad = true;
                }
                if(collisionChip.get(i).x + (width / 2) == enemyRoad.get(j)[0] && collisionChip.get(i).y - (height +(height / 2)) == enemyRoad.get(j)[1]){
                	collisionChip.get(i).isBottomRoad = true;
                }
            }
        }
    }
    
    /**
     * マップ上の敵が出現する開始点を返す
     */
    public float[] getEnemyStartPoint(){
    	// Returns the first point added, which is the topmost cell holding 1; get throws if the
    	// list is empty.
    	return enemyRoadPoint.get(0);
    }
    
    /**
     * マップ上の敵がゲームオーバーになる地点を返す
     */
    public float[] getEnemyGoalPoint(){
    	// Returns the point for the highest number found; with an empty list the index is -1 and
    	// get throws.
    	return enemyRoadPoint.get(enemyRoadPoint.size() - 1);
    }
    
    /**
     * セルにタワーを埋め込むメソッド
     */
    public void addTowerReferenceToCellInfo(int cellNum, BaseTowerDrawingObjectAbstract towerObject){
    	//アタックポイントになるチップに配置されたタワーを設定する
    	CollisionChip chip = mCollisionChip.get(cellNum);
    	// cellNum is the row-major index, row * 12 + column.
    	chip.towerObject = towerObject;
    }
    
	/**
	 * Inner class holding one cell's rectangle, flags and texture; its fields are public and are
	 * written directly by the outer class.
	 */
	public class CollisionChip {
		//判定セルの状態
		public boolean onTouch;
		//タワーセルの状態
		//タワーが建て終わった後の状態を表す
		public boolean onUpgread;
		
		public boolean onTrap;
		
		//チップの座標と大きさを表す
		//座標は四角形の左上を基準とする
	    public float x;
	    public float y;
	    public float width;
	    public float height;
	    //選択された時に表示するタワー一覧ウィンドウの基準点を表す
	    public float[] addTowerPos;
	    //判定セルの番号を表す
	    public int cellNumber;

	    //状態
	    public int state;
	    
	    public int texture;
	    
	    //セルに配置されたタワー
	    public BaseTowerDrawingObjectAbstract towerObject;
	    
	    //敵の進行ルートが設定されているかどうかを調べるフラグ
	    public boolean isRightRoad;
	    public boolean isLeftRoad;
	    public boolean isTopRoad;
	    public boolean isBottomRoad;
	    
	    //敵の出現位置のセルならtrue
	    public boolean enemyStart;
	    
	    /**
	     * Road flags, onUpgread and onTrap start false, and towerObject starts null.
	     */
	    public CollisionChip(int cellNum, float x, float y, float width, float height, int state, float[] addTowerPos, boolean onTouch, boolean enemyStartChip){
			this.cellNumber = cellNum;
			this.x = x;				//判定セルの座標を記録する
			this.y = y;
			this.width = width;
			this.height = height;
			this.state = state;
			this.addTowerPos = addTowerPos;
			this.onTouch = onTouch;
			this.enemyStart = enemyStartChip;
		}

	    public void onDraw(GL11 gl, int []vbo) {
	        //座標が四角形の左上の頂点だから、onDrawさせる時には、頂点の座標を描画する位置に渡さないといけない。
	    	/* 座標から中心点を求める */
	    	GLUtil.draw2D(gl, texture, vbo, this.x+(width/2), this.y-(height/2), this.width, this.height, 1.0f, GLUtil.BLEND_ADD_ALPHA); 
	    }
		
	    /**
	     * Bounds are inclusive, and y decreases downward from the top edge. Example: a cell at
	     * (-1.5, 1.0) of size 0.25 accepts x from -1.5 to -1.25 and y from 0.75 to 1.0, so a point
	     * on a shared edge is inside both cells.
	     */
	    public boolean isTouched(float x1, float y1){
	    	//簡略化のために、四角の当たり判定にする
			//タッチした座標が判定セルの範囲に入っているかどうかをチェックする
			return this.x <= x1 && this.y >= y1 && this.x + this.width >= x1 && this.y - this.height <= y1;
	    }
	}
}
