/*
 * An enemy that EnemyManager spawns where a defeated enemy with info id 26 fell. It takes over
 * that enemy's position, direction and road. It first plays a one-shot broken animation from the
 * texture row four above its walking direction, and only then moves through the base class update.
 * Its walking animation plays back and forth rather than looping.
 */
package jp.milazo.android.towerdefence.drawingobject.enemy;

import java.util.ArrayList;

import jp.milazo.android.towerdefence.database.DBBaseEnemyInfoAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.DamageNumberDrawManager;
import jp.milazo.android.towerdefence.scene.SceneGameMain;

public class EnemyWryneckSecond extends BaseEnemyDrawingObjectAbstract {

	/**
	 * True while the broken animation plays; enemyUpdate skips base movement until it clears.
	 */
	private boolean mBrokenFlag = true;

	public EnemyWryneckSecond(DBBaseEnemyInfoAbstract enemyInfo,
			EnemyManager.EnemyResources res, DamageNumberDrawManager damageNumberDrawManager) {
		super(enemyInfo, res, damageNumberDrawManager);
	}

	public EnemyWryneckSecond(BaseEnemyDrawingObjectAbstract enemyObject) {
		super(enemyObject);
	}

	/**
	 * The road list is copied so the two objects do not share it; the starting texture is frame 0
	 * of row direction + 4.
	 */
	@Override
	public void onInitialize(BaseEnemyDrawingObjectAbstract baseObject)
	{
		//アニメーションカウンター
		animationCounter = 0;
		animationSpeed = mEnemyInfo.animationFrameSecond;
		walkCounter = 0.0f;
		hitPointMax = hitPoint;

		hitPointSize = 0.15f;
		hitPointSizeDefault = 0.15f;


		//落下時の補正
		revisionPos = 0.0f;

		//大きさ
		height = width = mEnemyInfo.scale;
		angle = 0.0f;
		alpha = 1.0f;
		enemyDamege = 0;
		mSlow = 1.0f;
		damegeCounter = 0.0f;
		mStan = false;
		enemyAnimationAngle = 0;

		//前回のY座標
		mPos_y_old = 0.0f;

		//アニメーションのシーン管理用
		mAnimationFlag = false;

		//アクティブ管理用
		isActive = true;
		isHitActive = false;
		isEnemyDead = false;
		mBrokenFlag = true;

		//スタン管理用
		stanPos = 0.0f;

		x = baseObject.x;
		y = baseObject.y;

		//移動方向取得
		direction = baseObject.direction;

		//道順
		roadPos = new ArrayList<float[]>(baseObject.roadPos);

		//テクスチャ
		texture = texture_animation_pool.get(direction + 4)[0];
	}

	@Override
	public void enemyUpdate(SceneGameMain.GameInfo gameInfo)
	{
		if(mBrokenFlag) {
			updateBrokenAnimation(gameInfo);
		} else {
			super.enemyUpdate(gameInfo);
		}
	}

	//アニメーション
	@Override
	public void updateAnimation(SceneGameMain.GameInfo gameInfo)
	{

		//移動方向のテクスチャ取得
		int []texture2 = texture_animation_pool.get(direction);

		//画像のフレームアニメーション
		if (!mAnimationFlag) {
			// Frames run forward until the counter reaches animationSpeed*animationFrame, then
			// backward to 0. With speed 5 and 4 frames, the counter turns at 20 to 12 (frame 2),
			// falls to 0, then restarts at 8 (frame 1), so it reverses without holding the end
			// frame.
			if(animationSpeed*animationFrame<=animationCounter)
			{
				animationCounter = (animationSpeed*animationFrame)/2+animationSpeed/2;
				mAnimationFlag = true;
			}
			else
			{
				texture = texture2[animationCounter/animationSpeed];
				animationCounter+=gameInfo.gameSpeed;
			}
		}
		else
		{
			if(animationCounter<=0)
			{
				animationCounter = (animationSpeed*animationFrame)/2-animationSpeed/2;
				mAnimationFlag = false;

			}
			else
			{
				texture = texture2[animationCounter/animationSpeed];
				animationCounter-=gameInfo.gameSpeed;
			}
		}
	}

	public void updateBrokenAnimation(SceneGameMain.GameInfo gameInfo) {
		if(mBrokenFlag) {
			int []texture2 = texture_animation_pool.get(direction + 4);
			// Each broken frame lasts 10 counter steps. With 4 frames, frames 0 to 3 show for
			// counters 0 to 39, the last frame holds from 40, and the flag clears once the counter
			// reaches 50, after which the base update takes over.
			int brokenAnimationSpeed = animationFrame * 10;
			if (brokenAnimationSpeed <= animationCounter) {
				if (animationCounter >= (animationFrame+1)*10) {
					mBrokenFlag = false;
				}
				animationCounter+=gameInfo.gameSpeed;
			} else {
				texture = texture2[animationCounter/10];
				animationCounter+=gameInfo.gameSpeed;
			}
		}
	}

}
