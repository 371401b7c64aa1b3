/*
 * Runs a tower that cannot be upgraded and does not strike enemies: attackIsPossible always
 * returns null and instead counts enemies flagged dead within half its attack range. When countUp
 * reaches 8, it sets isAttack and resets animationCounter, which switches updateAnimation from an
 * idle loop to a 211-step sequence. That sequence plays a sound, shows an overlay that onDraw
 * draws while onDrawEffect is set, and finally adds 10 to mGameInfo.money and clears countUp and
 * isAttack. No counting happens while the sequence runs.
 */
package jp.milazo.android.towerdefence.drawingobject.tower;

import android.util.FloatMath;
import android.util.Log;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.GameMainCollisionChip;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.system.SoundManager;

/**
 * レプラコーン
 * 
 * 射程内で倒れた敵を数え、一定数に達したらアニメーションを行い、
 * お金を得る
 */
public class TowerLeprechaun extends BaseTowerDrawingObjectAbstract
{

	// 射程内で倒れた敵のカウント
	private int countUp;

	/**
	 * Set at step 109 and cleared at step 138 of the payout sequence, so onDraw shows
	 * texture_effect for counter values 109 to 137.
	 */
	private boolean onDrawEffect;

	private int texture_effect;


	public TowerLeprechaun(GameMainCollisionChip.CollisionChip collisionChip)
	{
		super(collisionChip, 4);

	}

	@Override
	public void onInitialize()
	{
		super.onInitialize();

		// 大きさ
		this.width = 0.7f;
		this.height = 0.7f;
		// アニメーション速度
		this.animationSpeed = 18;


		// 購入価格
		this.upgreadPrice = this.status.price;
	}

	/**
	 * 強化できない
	 */
	@Override
	public boolean towerUpgrade()
	{
		return false;

	}


	/**
	 * エフェクト付きの描画
	 */
	@Override
	public void onDraw(GL11 gl)
	{

		// 影
		GLUtil.draw2D( gl, this.texture_shadow, vbo, this.x, this.y - 0.06f, ( this.width / 2.0f ) - 0.1f, ( this.height / 2.0f ) - 0.2f, 0.5f, GLUtil.BLEND_ALPHA );
		// 通常の描画
		GLUtil.draw2D( gl, texture, vbo, x, y + 0.06f, this.width, this.height, this.alpha, GLUtil.BLEND_ADD_ALPHA );

		// The effect is drawn at half the tower's width and height and at full alpha, on top of
		// the body sprite drawn just above.
		if ( onDrawEffect == true )
		{

			// エフェクトの描画
			GLUtil.draw2D( gl, texture_effect, vbo, x, y + 0.06f, this.width / 2.0f, this.height / 2.0f, 1.0f, GLUtil.BLEND_ADD_ALPHA );

		}

	}

	/**
	 * レプラコーンアニメーション
	 */
	@Override
	public void updateAnimation()
	{

		// Payout trace: counter values 0 to 210 each play one step and then increment, so 211
		// calls run the sequence, and the 212th call, seeing 211, pays 10 money and returns the
		// tower to idle.
		if ( isAttack == true )
		{

			// アニメーションカウンターが一定値いったら
			if ( this.animationCounter > 210 )
			{

				// 攻撃を終了して
				isAttack = false;
				// アニメーションカウンターを初期化
				this.animationCounter = 0;
				// レプラコーンが再び出れるようにする
				countUp = 0;

				mGameInfo.money += 10;
			}

			else
			{

				switch ( this.animationCounter )
				{

				case 0:
					this.texture = texture_animation_pool.get( 1 )[0];
					break;

				case 9:
					this.texture = texture_animation_pool.get( 1 )[1];
					break;

				case 18:
					this.texture = texture_animation_pool.get( 1 )[2];
					break;

				case 27:
					this.texture = texture_animation_pool.get( 1 )[3];
					break;

				case 36:
					this.texture = texture_animation_pool.get( 1 )[4];
					break;

				case 45:
					this.texture = texture_animation_pool.get( 1 )[5];
					break;

				case 80:
					this.texture = texture_animation_pool.get( 1 )[6];
					break;

				case 84:
					this.texture = texture_animation_pool.get( 1 )[7];
					break;

				case 88:
					this.texture = texture_animation_pool.get( 1 )[8];
					break;

				case 92:
					this.texture = texture_animation_pool.get( 1 )[9];
					break;

				case 102:
					SoundManager.playSE( 4, 1.0f, 1.0f );
					this.texture_effect = texture_animation_pool.get( 2 )[1];
					break;

				case 106:
					this.texture = texture_animation_pool.get( 1 )[10];
					break;

				case 108:
					this.texture_effect = texture_animation_pool.get( 2 )[2];
					break;

				case 109:
					this.texture = texture_animation_pool.get( 1 )[11];
					this.texture_effect = texture_animation_pool.get( 2 )[0];
					this.onDrawEffect = true;
					break;

				case 114:
					this.texture_effect = texture_animation_pool.get( 2 )[3];
					break;

				case 120:
					this.texture_effect = texture_animation_pool.get( 2 )[4];
					break;

				case 126:
					this.texture_effect = texture_animation_pool.get( 2 )[5];
					break;

				case 138:
					this.texture_effect = texture_animation_pool.get( 2 )[6];
					this.onDrawEffect = false;
					break;

				case 144:
					this.texture = texture_animation_pool.get( 1 )[12];
					break;

				case 150:
					this.texture = texture_animation_pool.get( 1 )[13];
					break;

				case 156:
					this.texture = texture_animation_pool.get( 1 )[14];
					break;

				case 162:
					this.texture = texture_animation_pool.get( 1 )[15];
					break;

				case 168:
					this.texture = texture_animation_pool.get( 1 )[0];
					break;

				}

				// アニメーションカウンターを毎回加算
				this.animationCounter++;
			}

		}
		else
		{
			// カウンターが一定値以上だったら
			if ( ( this.animationSpeed * 8 ) <= this.animationCounter )
			{
				// カウンターリセット
				this.animationCounter = 0;

			}

			else
			{

				// Idle loop: with animationSpeed 18, the counter runs from 0 to 143 and counter /
				// 18 picks frames 0 to 7 of row 0; the call that sees 144 only resets the counter
				// and leaves the texture unchanged.
				this.texture = texture_animation_pool.get( 0 )[this.animationCounter / this.animationSpeed];

				// アニメーションカウンターを毎回加算
				this.animationCounter++;
			}

		}

	}

	@Override
	public BaseEnemyDrawingObjectAbstract attackIsPossible(ArrayList<BaseEnemyDrawingObjectAbstract> listEnemyObject)
	{

		// 攻撃フラグがOFFなら
		if ( isAttack == false )
		{
			// 敵の数だけループ
			for ( BaseEnemyDrawingObjectAbstract enemy : listEnemyObject )
			{
				// 幅と高さの差を求めて
				float disWidth = ( enemy.x - this.x );
				float disHeight = ( enemy.y - this.y );

				// 三平方の定理で距離を測る
				float distance = FloatMath.sqrt( ( disWidth * disWidth ) + ( disHeight * disHeight ) );

				// 求めた距離が射程範囲以下なら
				if ( distance <= this.status.attackRange * 0.5f )
				{
					// Each call adds one for every enemy in range whose isEnemyDead is set,
					// without checking isHitActive, so an enemy adds again on each call while it
					// stays in the list. Once countUp is 8 or more, each further dead enemy in the
					// same loop sets isAttack again and resets animationCounter again.
					if ( enemy.isEnemyDead )
					{

						countUp++;
						if ( countUp >= 8 )
						{
							// 攻撃フラグをON
							this.isAttack = true;
							// アニメーションカウンターを初期化
							this.animationCounter = 0;
						}

						Log.i( "a.", "count = " + countUp );

					}

				}
			}
		}

		// nullを返す
		return null;

	}
}
