/*
 * Turns per-stage wave text files into spawn schedules and releases enemies over time.
 * onLoadWaveData reads every stage file once, and onWaveInitialize picks one stage.
 * WaveEnemyInitialize then builds, for each wave, an array of spawn countdowns here and a list of
 * enemy templates in EnemyManager. onWaveUpdate is called each frame: it updates live enemies,
 * waits out a delay once the field is empty, spawns the wave's enemies one by one as their
 * countdowns run out, and sets waveEnd when every wave has spawned and no enemy is left.
 * resetWaveData rebuilds the countdowns for a restart while keeping the templates.
 */
package jp.milazo.android.towerdefence.drawingobject.enemy;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.DamageNumberDrawManager;
import jp.milazo.android.towerdefence.scene.SceneGameMain;

public class WaveManager {
	/**
	 * Records of the chosen stage, five ints each: enemy info index, enemy count, wave number,
	 * interval between spawns, and extra delay before the record's first spawn.
	 */
	public ArrayList<int[]>mWaveData = new ArrayList<int[]>();
	/**
	 * Records of all stages, at index stageNumber-1.
	 */
	private ArrayList<ArrayList<int[]>> mAllWaveData;
	/**
	 * One countdown array per wave, with one entry per enemy plus one extra slot that is never
	 * counted down.
	 */
	public ArrayList<int[]> mAppearanceTimeAllObject;
	/**
	 * Index of the next enemy to spawn within the current wave.
	 */
	private int mEnemyAppearNumber;
	private boolean mWaveStart;
	/**
	 * True between waves; spawning happens only while it is false.
	 */
	private boolean mWaveDelay;
	private int mDelayTime;
	ArrayList<float[]> enemyRoadPoint;
	/**
	 * Index of the wave now spawning, equal to the number of waves fully spawned.
	 */
	private int mWaveCount;
	/**
	 * Stage files 1 to 20 are read.
	 */
	static final int STAGE_MAX = 20;
	static final int WAVEDATA_ONEGROUPS_NUM = 5;
	public boolean waveEnd;
	public boolean tutorial_check;
	public int tutorial_start_time;

	//敵の名前とコード
	static final int GOBLIN = 0;
	static final int DARKELF = 1;
	static final int TROLL = 2;
	static final int REDCAP = 3;
	static final int GREMLINS = 4;
	static final int ORC = 5;
	static final int BLACKDOG = 6;
	static final int GOBLIN_M = 7;
	static final int DARKELF_M = 8;
	static final int TROLL_M = 9;
	static final int REDCAP_M = 10;
	static final int GREMLINS_M = 11;
	static final int ORC_M = 12;
	static final int BLACKDOG_M = 13;
	static final int GOBLIN_D = 14;
	static final int DARKELF_D = 15;
	static final int TROLL_D = 16;
	static final int REDCAP_D = 17;
	static final int GREMLINS_D = 18;
	static final int ORC_D = 19;
	static final int BLACKDOG_D = 20;
	static final int GOBLIN_L = 21;
	static final int DARKELF_L = 23;
	static final int TROLL_L = 22;
	static final int ORC_L = 24;
	static final int WRYNECK = 25;
	static final int TEST = 100;

	public void onLoadWaveData(Context context)
	{
		StringBuffer fileNameStrBuf = new StringBuffer();
		String tmp = null;
		for(int i = 1;i<STAGE_MAX+1;i++)
		{
			ArrayList<int[]> tmpArray = new ArrayList<int[]>();
			if(fileNameStrBuf.length()!=0){
				fileNameStrBuf.delete(0,fileNameStrBuf.length());
			}
			fileNameStrBuf.append("stage_wave/");
			fileNameStrBuf.append("stage_wave");
			fileNameStrBuf.append(i);
			try{
				AssetManager am = null;
				am = context.getResources().getAssets();
				InputStream in = am.open(fileNameStrBuf.toString());
				BufferedReader br = new BufferedReader(new InputStreamReader(in));

				StringBuilder strs = new StringBuilder();
				while(true){
					String s = br.readLine();
					if(s == null){
						break;
					}
					// Lines are joined with nothing between them, so each line break must follow a
					// comma, or two numbers would merge.
					strs.append(s);
				}
				br.close();
				tmp = strs.toString();

			}catch(FileNotFoundException e){
				Log.e("GameMainCollisionChip_readCollisionChipText", "FileNotFoundException");
				e.printStackTrace();
			}catch(IOException e){
				Log.e("GameMainCollisionChip_readCollisionChipText", "IOException");
				e.printStackTrace();
			}
			//stringを','区切りで取り出す
			StringTokenizer st = new StringTokenizer(tmp, ",");
			//StringTokenizerから、stringを取り出しintに詰めなおす
			int cnt = 0;
			int tmpNum = st.countTokens();
			// Tokens are grouped five at a time and a trailing group of fewer than five is
			// ignored; 12 tokens give two records.
			for(int k = 0;k<tmpNum/WAVEDATA_ONEGROUPS_NUM;k++)
			{
				int []waveData = new int[WAVEDATA_ONEGROUPS_NUM];
				waveData[cnt] = Integer.parseInt(st.nextToken());cnt++;
				waveData[cnt] = Integer.parseInt(st.nextToken());cnt++;
				waveData[cnt] = Integer.parseInt(st.nextToken());cnt++;
				waveData[cnt] = Integer.parseInt(st.nextToken());cnt++;
				waveData[cnt] = Integer.parseInt(st.nextToken());
				cnt = 0;
				tmpArray.add(waveData);
			}
			// Stages are appended in file order, so index i holds stage i+1.
			mAllWaveData.add(tmpArray);
		}
	}

	public void onWaveInitialize(int stageNumber)
	{
		if(mWaveData!=null)
		{
			mWaveData.clear();
		}
		// Copied because WaveEnemyInitialize removes records from mWaveData, which keeps the
		// loaded stage intact for later calls; stageNumber counts from 1.
		mWaveData =new ArrayList<int[]>(mAllWaveData.get(stageNumber-1));
	}

	public void onDelete()
	{
		if(mAllWaveData!=null)
		{
			mAllWaveData.clear();
			mAllWaveData = null;
		}
		if(mAppearanceTimeAllObject!=null)
		{
			mAppearanceTimeAllObject.clear();
			mAppearanceTimeAllObject = null;
		}
		if(mWaveData!=null)
		{
			mWaveData.clear();
			mWaveData = null;
		}
		if(enemyRoadPoint!=null)
		{
			enemyRoadPoint.clear();
			enemyRoadPoint = null;
		}
	}

	public WaveManager()
	{
		mAllWaveData = new ArrayList<ArrayList<int[]>>();
		mAppearanceTimeAllObject = new ArrayList<int[]>();
	}

	/**
	 * Must follow onWaveInitialize. Clears every live enemy, then for each wave k (0-based, wave
	 * number k+1) sums the counts of its records, builds its countdown array and stores fresh
	 * EnemyBase templates under key k in EnemyManager.
	 */
	public void WaveEnemyInitialize(
			ArrayList<float[]> roadPoint,
			SceneGameMain.GameInfo gameInfo,
			DamageNumberDrawManager damageNumberDrawManager)
	{

		if(mAppearanceTimeAllObject!=null)
		{
			mAppearanceTimeAllObject.clear();
		}
		mDelayTime = 150;
		mWaveStart = true;
		mEnemyAppearNumber = 0;
		mWaveCount = 0;
		mWaveDelay = true;
		waveEnd = false;
		tutorial_check = false;
		tutorial_start_time = 300;
		if(EnemyManager.getEnemyObject()!=null)
		{
			if(EnemyManager.getEnemyObject().size()!=0){
				int k = 0;
				// Always removes index 0 until the list is empty.
				while(EnemyManager.getEnemyObject().size()>0){
					EnemyManager.removeObject(k);
					k--;
					k++;
				}
			}
		}

		//オブジェクトの敵の配置を設定
		ArrayList<int[]> tmpWaveData = mWaveData;
		enemyRoadPoint = roadPoint;

		//ウェーブの数を用意
		int waveNumberMax = tmpWaveData.get(tmpWaveData.size()-1)[2];
		// The wave count comes from the last record, so records are expected in ascending wave
		// order.
		gameInfo.maximumWave = waveNumberMax;


		//	各ウェーブ一時保管用に割り振る
		int waveNumber = 1;
		int []tmpName = null;
		for(int k = 0;k<waveNumberMax;k++)
		{
			//1ウェーブの分だけ敵の資源を保存
			ArrayList<BaseEnemyDrawingObjectAbstract> tmpObject = new ArrayList<BaseEnemyDrawingObjectAbstract>();
			int enemyNumberById = 0;
			int tmpSize = 0;
			//前のウェーブのデータを取り除く
			if(waveNumber>0)
			{
				// Records of the previous wave are dropped from mWaveData, shrinking the list that
				// later passes scan.
				tmpSize = tmpWaveData.size();
				for(int l = 0;l<tmpSize;l++)
				{
					if(tmpWaveData.get(l)[2]==waveNumber-1)
					{
						tmpWaveData.remove(l);
						tmpSize--;
					}
				}
			}
			tmpSize = tmpWaveData.size();
			if(tmpSize!=0)
			{
				for(int l = 0;l<tmpSize;l++)
				{
					//各ウェーブの敵の数を数える
					if(tmpWaveData.get(l)[2]==waveNumber)
					{
						for(int m =0;m<tmpWaveData.get(l)[1];m++)
						{
							enemyNumberById++;
						}
					}
				}

				//各ウェーブ数だけ割り振るもの
				int []tmpTime = new int[enemyNumberById+1];
				tmpName = new int[enemyNumberById+1];
				int tmpNum = 0;
				//出現時間を割り当てる
				for(int l = 0;l<tmpSize;l++)
				{
					//各ウェーブごとに時間をint型配列に入れる
					if(tmpWaveData.get(l)[2]==waveNumber)
					{
						for(int m =0;m<tmpWaveData.get(l)[1];m++)
						{
							// Countdowns are gaps measured from the previous spawn: the first
							// enemy of a record waits interval plus extra delay, the rest wait the
							// interval, so a record {3,2,1,30,60} gives 90 then 30.
							if(m==0)
							{
								//　敵出現時間
								if(l==0)
								{
									tmpTime[tmpNum] += tmpWaveData.get(l)[3]+tmpWaveData.get(l)[4];
								}
								else
								{
									tmpTime[tmpNum] += tmpWaveData.get(l)[3]+tmpWaveData.get(l)[4];
								}
							}
							else
							{
								//　敵出現時間
								if(l==0)
								{
									tmpTime[tmpNum] += tmpWaveData.get(l)[3];
								}
								else
								{
									tmpTime[tmpNum] += tmpWaveData.get(l)[3];
								}

							}
							tmpName[tmpNum] = tmpWaveData.get(l)[0];
							tmpNum++;
						}
					}
				}
				waveNumber++;
				mAppearanceTimeAllObject.add(tmpTime);
			}

			DBBaseEnemyInfoAbstract info;
			EnemyBase addEnemyBase;
			//ウェーブの敵を一括で生成
			for(int m =0;m<enemyNumberById;m++)
			{
				info = EnemyManager.getInfo(tmpName[m]);
				addEnemyBase = new EnemyBase(info, EnemyManager.getResource(info.name), damageNumberDrawManager);
				tmpObject.add(addEnemyBase);
			}
			// A copy is stored because tmpObject is cleared right after.
			EnemyManager.addObjectBasis(k, new ArrayList<BaseEnemyDrawingObjectAbstract>(tmpObject));
			tmpObject.clear();
		}
	}

	/**
	 * Restores the counters and rebuilds the countdown arrays, which onWaveUpdate decrements in
	 * place, while reusing the templates stored by WaveEnemyInitialize; the rebuild reads
	 * mWaveData as earlier calls left it.
	 */
	public void resetWaveData()
	{
		//オブジェクトの敵の配置を設定
		if(mAppearanceTimeAllObject!=null)
		{
			mDelayTime = 150;
			mWaveStart = true;
			mEnemyAppearNumber = 0;
			mWaveCount = 0;
			mWaveDelay = true;
			waveEnd = false;
			tutorial_check = false;
			tutorial_start_time = 300;
			ArrayList<int[]> tmpWaveData = mWaveData;

			//次に新しく作るので完全に削除
			mAppearanceTimeAllObject.clear();
			//ウェーブの数を用意
			int waveNumberMax = tmpWaveData.get(tmpWaveData.size()-1)[2];

			if (EnemyManager.getEnemyObject() != null) {
				if (EnemyManager.getEnemyObject().size() != 0) {
					int k = 0;
					while (EnemyManager.getEnemyObject().size() > 0) {
						EnemyManager.removeObject(k);
						k--;
						k++;
					}
				}
			}

			int waveNumber = 1;
			for(int k = 0;k<waveNumberMax;k++)
			{

				int enemyNumberById = 0;
				int tmpSize = 0;
				//前のウェーブのデータを取り除く
				if(waveNumber>0)
				{
					tmpSize = tmpWaveData.size();
					for(int l = 0;l<tmpSize;l++)
					{
						if(tmpWaveData.get(l)[2]==waveNumber-1)
						{
							tmpWaveData.remove(l);
							tmpSize--;
						}
					}
				}
				tmpSize = tmpWaveData.size();
				if(tmpSize!=0)
				{
					for(int l = 0;l<tmpSize;l++)
					{
						//各ウェーブの敵の数を数える
						if(tmpWaveData.get(l)[2]==waveNumber)
						{
							for(int m =0;m<tmpWaveData.get(l)[1];m++)
							{
								enemyNumberById++;
							}
						}
					}

					//各ウェーブ数だけ割り振るもの
					int []tmpTime = new int[enemyNumberById+1];
					int []tmpName = new int[enemyNumberById+1];
					int tmpNum = 0;
					//出現時間を割り当てる
					for(int l = 0;l<tmpSize;l++)
					{
						//各ウェーブごとに時間をint型配列に入れる
						if(tmpWaveData.get(l)[2]==waveNumber)
						{
							for(int m =0;m<tmpWaveData.get(l)[1];m++)
							{
								if(m==0)
								{
									//　敵出現時間
									if(l==0)
									{
										tmpTime[tmpNum] += tmpWaveData.get(l)[3]+tmpWaveData.get(l)[4];
									}
									else
									{
										tmpTime[tmpNum] += tmpWaveData.get(l)[3]+tmpWaveData.get(l)[4];
									}
								}
								else
								{
									//　敵出現時間
									if(l==0)
									{
										tmpTime[tmpNum] += tmpWaveData.get(l)[3];
									}
									else
									{
										tmpTime[tmpNum] += tmpWaveData.get(l)[3];
									}

								}
								tmpName[tmpNum] = tmpWaveData.get(l)[0];
								tmpNum++;
							}
						}
					}
					waveNumber++;
					mAppearanceTimeAllObject.add(tmpTime);
				}



			}
		}
	}



	public void onWaveUpdate(SceneGameMain.GameInfo gameInfo)
	{
		// The list copy is shallow, so the decrements below still change the arrays kept in
		// mAppearanceTimeAllObject.
		ArrayList<int[]>tmpTime = new ArrayList<int[]>(mAppearanceTimeAllObject);
		if(tmpTime.size()!=0)
		{
			// Live enemies move and are removed before the code checks whether the field is empty.
			EnemyManager.onUpdate(gameInfo);
			// Between waves, the next one starts only once no enemy is left on the field.
			if(mWaveDelay)
			{
				//全ウェーブ出現済みかつ敵が全滅
				if((tmpTime.size() == mWaveCount)&&(EnemyManager.getEnemyObject().size()==0))
				{
					//終了
					waveEnd = true;
				}
				else if(EnemyManager.getEnemyObject()==null)
				{
					DelayDuringWave(gameInfo);
					gameInfo.presentWave = mWaveCount+1;
				}
				else if(EnemyManager.getEnemyObject().size()==0)
				{
					DelayDuringWave(gameInfo);
					// tutorial_check is raised when the field empties while presentWave is still
					// 1.
					if(gameInfo.presentWave ==1)
					{
						tutorial_check = true;
					}
					gameInfo.presentWave = mWaveCount+1;
				}

			}
			else
			{
				//出現までの時間を減らす
				tmpTime.get(mWaveCount)[mEnemyAppearNumber]-=gameInfo.gameSpeed;
				// Only the current enemy's countdown runs, so it starts after the previous spawn;
				// at zero a copy of its template is spawned with the wave index, and leftover
				// negative time is not carried over.
				if(tmpTime.get(mWaveCount)[mEnemyAppearNumber]<=0)
				{
					//生成
					EnemyManager.addObject(EnemyManager.getEnemyObjectBases().get(mWaveCount).get(mEnemyAppearNumber), enemyRoadPoint,mWaveCount);
					mEnemyAppearNumber++;
					// With countdowns {90,30,30,0}, the third spawn makes the index 3, equal to
					// length-1, which ends the wave and starts the delay.
					if(mEnemyAppearNumber == tmpTime.get(mWaveCount).length-1)
					{
						mEnemyAppearNumber = 0;
						mWaveCount++;
						mWaveDelay = true;
					}
				}
			}
		}
	}

	/**
	 * The first delay uses tutorial_start_time (300) and later ones 150; the count must drop below
	 * zero, so at gameSpeed 1 the first wave waits 301 calls and later waves 151.
	 */
	public void DelayDuringWave(SceneGameMain.GameInfo gameInfo)
	{
		if(mWaveStart)
		{
			mDelayTime = tutorial_start_time;
			mWaveStart = false;
		}

		//ディレイタイムからなくす
		mDelayTime-=gameInfo.gameSpeed;
		//ゼロになったら再び
		if(mDelayTime < 0)
		{
			mDelayTime = 150;
			mWaveDelay = false;
		}
	}
}
