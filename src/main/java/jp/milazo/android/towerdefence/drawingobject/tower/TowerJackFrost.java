/*
 * Runs a tower that looks for an enemy whose isHitActive is set within half its attack range,
 * turns toward it in one of eight directions and plays a 42-step attack animation. Some steps of
 * that animation raise isAttack. updateAnimation and attackIsPossible share isAnimation, isAttack,
 * isAttackWait, direction and enemyObject. attackIsPossible first finds the target, and on a later
 * call after a step raised isAttack it returns that stored target and clears the flag. The
 * animation ends by setting isAttackWait, which stops both the animation and any new scan.
 * towerUpgrade raises magic power, range and the slow ability over two steps.
 */
package jp.milazo.android.towerdefence.drawingobject.tower;

import android.util.FloatMath;

import java.util.ArrayList;

import jp.milazo.android.towerdefence.drawingobject.GameMainCollisionChip;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.system.SoundManager;

/**
 * ジャック・フロスト
 * 
 * 攻撃でスロー効果
 */
public class TowerJackFrost extends BaseTowerDrawingObjectAbstract
{

	public TowerJackFrost(GameMainCollisionChip.CollisionChip collisionChip)
	{
		super(collisionChip, 9);

	}

	/**
	 * Calls the base initialisation before assigning width, height and animationSpeed, so these
	 * values replace whatever the base set; upgreadPrice starts equal to status.price.
	 */
	@Override
	public void onInitialize()
	{
		super.onInitialize();

		// 大きさ
		this.width = 0.7f;
		this.height = 0.7f;
		// アニメーション速度
		this.animationSpeed = 1;

		/** タワーのボタン表示 */
		// 購入価格
		this.upgreadPrice = this.status.price;
	}

	/**
	 * Does nothing while isAttackWait is set. While isAnimation is set, it advances
	 * animationCounter once per call and switches the texture on the steps listed for the current
	 * direction; unlisted steps keep the previous texture. When the counter reaches 42, the
	 * texture returns to default, isAnimation goes off and isAttackWait goes on.
	 */
	@Override
	public void updateAnimation()
	{
		// 攻撃待機状態でないなら
		if ( isAttackWait == false )
		{

			if ( isAnimation == true )
			{
				// アニメーションカウンターが一定値いくよりも多かったら
				if ( this.animationCounter >= 42 )
				{
					// アニメーションカウンターを初期化して
					this.animationCounter = 0;
					// デフォルトのテクスチャにする
					this.texture = texture_default;
					// アニメーション終了
					isAnimation = false;
					// 攻撃待機状態ON
					isAttackWait = true;

				}
				// まだアニメーションカウンターが一定値いってなかったら
				else
				{

					// タワーの向きによってテクスチャを変える
					switch ( this.direction )
					{
					// direction is the octant 0..7 that attackIsPossible derives from the angle to
					// the target, so each case covers one 45-degree sector; a value outside 0..7
					// would only advance the counter.
					case 0:

						switch ( this.animationCounter )
						{

						case 0:

							this.texture = texture_animation_pool.get( 1 )[0];
							break;

						case 3:

							this.texture = texture_animation_pool.get( 0 )[0];
							break;

						case 6:

							this.texture = texture_animation_pool.get( 0 )[1];
							// Each step that sets isAttack marks one hit, which attackIsPossible
							// turns into a returned target on its next call. In this row, steps 6,
							// 9, 18 and 21 give up to four hits, and only steps 6 and 18 play the
							// sound.
							isAttack = true;
							SoundManager.playSE( 5, 0.3f, 2.0f );
							break;

						case 9:

							this.texture = texture_animation_pool.get( 0 )[2];
							isAttack = true;
							break;

						case 18:

							this.texture = texture_animation_pool.get( 0 )[3];
							isAttack = true;
							SoundManager.playSE( 5, 0.3f, 2.0f );
							break;

						case 21:

							this.texture = texture_animation_pool.get( 0 )[4];
							isAttack = true;
							break;

						case 29:

							this.texture = texture_animation_pool.get( 0 )[5];
							break;

						case 35:

							this.texture = texture_animation_pool.get( 0 )[6];
							break;
						}
						break;

					case 1:

						switch ( this.animationCounter )
						{

						case 0:

							this.texture = texture_animation_pool.get( 1 )[0];
							break;

						case 3:

							this.texture = texture_animation_pool.get( 1 )[1];
							isAttack = true;
							SoundManager.playSE( 5, 0.3f, 2.0f );
							break;

						case 6:

							this.texture = texture_animation_pool.get( 1 )[2];
							isAttack = true;
							break;

						case 15:

							this.texture = texture_animation_pool.get( 1 )[3];
							break;

						case 18:

							this.texture = texture_animation_pool.get( 1 )[4];
							isAttack = true;
							SoundManager.playSE( 5, 0.3f, 2.0f );
							break;

						case 21:

							this.texture = texture_animation_pool.get( 1 )[4];
							isAttack = true;
							break;

						case 32:

							this.texture = texture_animation_pool.get( 1 )[5];
							break;
						}
						break;

					case 2:

						switch ( this.animationCounter )
						{

						case 0:

							this.texture = texture_animation_pool.get( 1 )[0];
							break;

						case 3:

							this.texture = texture_animation_pool.get( 2 )[0];
							isAttack = true;
							SoundManager.playSE( 5, 0.3f, 2.0f );
							break;

						case 6:

							this.texture = texture_animation_pool.get( 2 )[1];
							isAttack = true;
							break;

						case 15:

							this.texture = texture_animation_pool.get( 2 )[3];
							isAttack = true;
							SoundManager.playSE( 5, 0.3f, 2.0f );
							break;

						case 18:

							this.texture = texture_animation_pool.get( 2 )[4];
							isAttack = true;
							break;

						case 27:

							this.texture = texture_animation_pool.get( 2 )[4];
							break;

						case 30:

							this.texture = texture_animation_pool.get( 2 )[5];
							break;

						case 36:

							this.texture = texture_animation_pool.get( 2 )[6];
							break;
						}
						break;

					case 3:

						switch ( this.animationCounter )
						{

						case 0:

							this.texture = texture_animation_pool.get( 1 )[5];
							break;

						case 6:

							this.texture = texture_animation_pool.get( 3 )[0];
							isAttack = true;
							SoundManager.playSE( 5, 0.3f, 2.0f );
							break;

						case 9:

							this.texture = texture_animation_pool.get( 3 )[1];
							isAttack = true;
							break;

						case 15:

							this.texture = texture_animation_pool.get( 3 )[2];
							isAttack = true;
							SoundManager.playSE( 5, 0.3f, 2.0f );
							break;

						case 18:

							this.texture = texture_animation_pool.get( 3 )[3];
							isAttack = true;
							break;

						case 24:

							this.texture = texture_animation_pool.get( 3 )[4];
							break;

						case 27:

							this.texture = texture_animation_pool.get( 3 )[5];
							break;

						case 33:

							this.texture = texture_animation_pool.get( 3 )[6];
							break;
						}
						break;

					case 4:

						switch ( this.animationCounter )
						{

						case 0:

							this.texture = texture_animation_pool.get( 4 )[0];
							break;

						case 9:

							this.texture = texture_animation_pool.get( 4 )[1];
							isAttack = true;
							SoundManager.playSE( 5, 0.3f, 2.0f );
							break;

						case 12:

							this.texture = texture_animation_pool.get( 4 )[2];
							isAttack = true;
							break;

						case 21:

							this.texture = texture_animation_pool.get( 4 )[2];
							isAttack = true;
							SoundManager.playSE( 5, 0.3f, 2.0f );
							break;

						case 24:

							this.texture = texture_animation_pool.get( 4 )[3];
							isAttack = true;
							break;

						case 33:

							this.texture = texture_animation_pool.get( 4 )[5];
							break;
						}
						break;

					case 5:

						switch ( this.animationCounter )
						{

						case 0:

							this.texture = texture_animation_pool.get( 5 )[0];
							break;

						case 9:

							this.texture = texture_animation_pool.get( 5 )[1];
							isAttack = true;
							SoundManager.playSE( 5, 0.3f, 2.0f );
							break;

						case 12:

							this.texture = texture_animation_pool.get( 5 )[2];
							isAttack = true;
							break;

						case 21:

							this.texture = texture_animation_pool.get( 5 )[3];
							isAttack = true;
							SoundManager.playSE( 5, 0.3f, 2.0f );
							break;

						case 24:

							this.texture = texture_animation_pool.get( 5 )[4];
							isAttack = true;
							break;

						case 33:

							this.texture = texture_animation_pool.get( 5 )[5];
							break;
						}
						break;

					case 6:

						switch ( this.animationCounter )
						{

						// In this row the first hit is at step 0, the same call that starts the
						// animation, so the target can come back on the very next attackIsPossible
						// call.
						case 0:

							this.texture = texture_animation_pool.get( 6 )[0];
							isAttack = true;
							SoundManager.playSE( 5, 0.3f, 2.0f );
							break;

						case 3:

							this.texture = texture_animation_pool.get( 6 )[1];
							isAttack = true;
							break;

						case 12:

							this.texture = texture_animation_pool.get( 6 )[6];
							break;

						case 21:

							this.texture = texture_animation_pool.get( 6 )[0];
							isAttack = true;
							SoundManager.playSE( 5, 0.3f, 2.0f );
							break;

						case 24:

							this.texture = texture_animation_pool.get( 6 )[1];
							isAttack = true;
							break;

						case 33:

							this.texture = texture_animation_pool.get( 6 )[6];
							break;
						}
						break;

					// Only steps 3 and 24 set isAttack in this row, so this direction gives at
					// most two hits per animation, against four in each other direction.
					case 7:

						switch ( this.animationCounter )
						{

						case 0:

							this.texture = texture_animation_pool.get( 7 )[0];
							break;

						case 3:

							this.texture = texture_animation_pool.get( 7 )[1];
							isAttack = true;
							SoundManager.playSE( 5, 0.3f, 2.0f );
							break;

						case 12:

							this.texture = texture_animation_pool.get( 7 )[2];
							break;

						case 21:

							this.texture = texture_animation_pool.get( 7 )[3];
							break;

						case 24:

							this.texture = texture_animation_pool.get( 7 )[4];
							isAttack = true;
							SoundManager.playSE( 5, 0.3f, 2.0f );
							break;

						case 33:

							this.texture = texture_animation_pool.get( 7 )[5];
							break;
						}
						break;
					}


					// アニメーションカウンターを毎回加算
					this.animationCounter++;

				}

			}
			else
			{

				// 攻撃待機状態でなく、かつ、アニメーションが終了してるなら
				if ( isAttackWait == false )
				{

					// アニメーションカウンターが一定値以上いってたら
					if ( this.animationFinishCounter >= 2 )
					{
						// デフォルトのテクスチャにして
						this.texture = texture_default;
						// アニメーションカウンターを初期化
						this.animationFinishCounter = 0;
						// アニメーション終了
						isAnimation = false;
						// 攻撃開始OFF
						isAttack = false;
					}
					// アニメーションカウンターが一定値以上じゃなかったら
					else
					{
						// 毎回加算するだけ
						this.animationFinishCounter++;
					}
				}

			}

		}
	}

	/**
	 * Returns an enemy only when an animation step has raised isAttack and the stored target is
	 * still active; otherwise it returns null. If that target is no longer active, it clears
	 * isAttackWait, which within this class happens only here, and then goes on to scan for a new
	 * target.
	 */
	@Override
	public BaseEnemyDrawingObjectAbstract attackIsPossible(ArrayList<BaseEnemyDrawingObjectAbstract> listEnemyObject)
	{

		// もし攻撃フラグがONなら
		if ( isAttack )
		{

			// 狙っていた敵がまだいるなら
			if ( this.enemyObject.isActive )
			{
				// 攻撃フラグをOFFにする
				isAttack = false;

				// Clearing isAttack before returning makes each flagged step count once, even if
				// this method runs again before the next flagged step.
				return this.enemyObject;
			}
			// 敵がもう倒されていたら
			else
			{
				// 次回から攻撃待機状態解除
				isAttackWait = false;
			}
		}

		// 攻撃待機状態でないなら
		if ( isAttackWait == false )
		{

			// When several enemies are in range, list order decides the target, because the loop
			// stops at the first match; for example, an attackRange of 2.0 accepts distances up to
			// 1.0.
			for ( BaseEnemyDrawingObjectAbstract enemy : listEnemyObject )
			{

				// 当たり判定がONなら
				if ( enemy.isHitActive )
				{
					// 幅と高さの差を求めて
					float disWidth = ( enemy.x - this.x );
					float disHeight = ( enemy.y - this.y );

					// 三平方の定理で距離を測る
					float distance = FloatMath.sqrt( ( disWidth * disWidth ) + ( disHeight * disHeight ) );

					// 求めた距離が射程範囲以下なら
					if ( distance <= this.status.attackRange * 0.5f )
					{
						// 射程範囲内だったら角度を求める
						int rad = (int) ( Math.atan2( disHeight, disWidth ) * 180.0 / Math.PI );

						// マイナスになった時にもプラスにする
						if ( rad < 0 )
						{
							// atan2 gives degrees in -180..180, which are truncated to int; adding
							// 360 to negatives maps every angle into 0..359, so dividing by 45
							// yields 0..7. Example: dx 1 and dy -0.5 give about -26.57, which is
							// cast to -26, then becomes 334, and 334 / 45 = 7.
							rad += 360;
						}

						// 敵の角度から向きをセットする
						this.direction = rad / 45;


						// 攻撃モーションフラグをONにする
						isAnimation = true;

						// 射程内の敵を保存
						this.enemyObject = enemy;
						// Returns null even though a target was found; that target is returned
						// later, once an animation step raises isAttack.
						return null;

					}
				}
			}
		}
		return null;
	}

	@Override
	public void updateAttackProcess()
	{
		super.updateAttackProcess();
	}

	/**
	 * Applies the increase for the current upgradeLevel and advances it by one: level 1 goes to 2
	 * and level 2 goes to 3, while any other level, including 3, returns false and changes
	 * nothing. Going from level 1 to 3 adds 45 magic power, 0.2 range, 80 slow duration and 0.4
	 * slow strength in total.
	 */
	@Override
	public boolean towerUpgrade()
	{
		boolean result = true;
		switch ( this.upgradeLevel )
		{
		// 1->2の時
		case 1:
			this.status.magicAttackPower += 15;
			this.status.attackRange += 0.1f;
			this.ability.slow.duration += 20;
			this.ability.slow.strength += 0.1f;
			this.upgradeLevel = 2;
			break;
		// 2->3の時
		case 2:
			this.status.magicAttackPower += 30;
			this.status.attackRange += 0.1f;
			this.ability.slow.duration += 60;
			this.ability.slow.strength += 0.3f;
			this.upgradeLevel = 3;
			break;

		default:
			result = false;
			break;
		}
		return result;
	}

}
