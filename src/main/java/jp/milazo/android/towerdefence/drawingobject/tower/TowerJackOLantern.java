/*
 * Runs a tower that aims at the first hit-active enemy within half its attack range, but only
 * while attackObjectCount is non-zero and no attack animation is playing. A timer in
 * updateAnimation refills that count to 2 once it has run out and finishAttackProcess is off.
 * towerUpgrade raises magic power, range and damage over time, and lowers attackSpeed, over two
 * steps.
 */
package jp.milazo.android.towerdefence.drawingobject.tower;

import android.util.FloatMath;

import java.util.ArrayList;

import jp.milazo.android.towerdefence.drawingobject.GameMainCollisionChip;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;

/**
 * ジャック・オ・ランタン
 * 
 * 持続ダメージ効果
 */
public class TowerJackOLantern extends BaseTowerDrawingObjectAbstract
{

	// 攻撃発射待機タイマー
	private int waitCreateAttackObjectTimer;

	public TowerJackOLantern(GameMainCollisionChip.CollisionChip collisionChip)
	{
		super(collisionChip, 7);

	}

	@Override
	public void onInitialize()
	{
		super.onInitialize();

		// アニメーション速度
		this.animationSpeed = 6;
		// 大きさ
		this.width = 0.7f;
		this.height = 0.7f;

		/** タワーのボタン表示 */
		// 購入価格
		this.upgreadPrice = this.status.price;
	}

	@Override
	public boolean towerUpgrade()
	{
		boolean result = true;
		switch ( this.upgradeLevel )
		{
		// 1->2の時
		case 1:
			this.status.magicAttackPower += 12;
			this.status.attackRange += 0.1f;
			this.status.attackSpeed -= 10;
			this.ability.dotDamage.damage += 1;
			this.upgradeLevel = 2;
			break;
		// 2->3の時
		case 2:
			this.status.magicAttackPower += 18;
			this.status.attackRange += 0.4f;
			this.status.attackSpeed -= 10;
			this.ability.dotDamage.damage += 3;
			this.upgradeLevel = 3;
			break;

		default:
			result = false;
			break;
		}
		return result;
	}

	/**
	 * Timer trace: starting from 0, the timer counts up over 60 calls; the 61st call sees 60,
	 * resets it to 0 and only then checks for a refill, so a refill happens at most once every 61
	 * calls, each coming after the base update.
	 */
	@Override
	public void updateAnimation()
	{
		super.updateAnimation();

		// タイマーが一定値未満だったら
		if ( this.waitCreateAttackObjectTimer < 60 )
		{
			// タイマー加算
			this.waitCreateAttackObjectTimer++;
		}
		// タイマーが一定値以上の時
		else
		{

			// タイマーの初期化
			this.waitCreateAttackObjectTimer = 0;

			// 弾が残っておらず、攻撃処理完了フラグがOFFなら
			if ( ( attackObjectCount <= 0 ) && ( finishAttackProcess == false ) )
			{
				// フラグをオンにするよ
				finishAttackProcess = true;
				// 弾を補充するよ
				attackObjectCount = 2;

			}
		}
	}

	/**
	 * Finding a target sets isAttack, isAnimation and finishAttack together and returns null. The
	 * stored target is returned on a later call made once isAnimation is false again and
	 * attackObjectCount is still non-zero. That return also sets isAttackWait, so no new scan runs
	 * until the stored target is no longer active.
	 */
	@Override
	public BaseEnemyDrawingObjectAbstract attackIsPossible(ArrayList<BaseEnemyDrawingObjectAbstract> listEnemyObject)
	{

		if ( ( attackObjectCount != 0 ) && ( isAnimation == false ) )
		{

			if ( isAttack == true )
			{
				// 狙っていた敵がまだいるなら
				if ( this.enemyObject.isActive )
				{
					// 攻撃フラグをOFFにする
					isAttack = false;
					// 攻撃待機フラグをON
					isAttackWait = true;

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
								rad += 360;
							}

							// 攻撃フラグをONにする
							isAttack = true;

							// 敵の角度から向きをセットする
							this.direction = rad / 45;

							// 攻撃モーションフラグをONにする
							isAnimation = true;

							// 射程内の敵を保存
							this.enemyObject = enemy;

							// 攻撃終了フラグをON
							finishAttack = true;

							return null;

						}
					}
				}

			}
		}
		return null;
	}

}
