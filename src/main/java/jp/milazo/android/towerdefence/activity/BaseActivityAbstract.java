package jp.milazo.android.towerdefence.activity;

import android.app.Activity;

/**
 * ゲームの{@link Activity}の基底クラスです。
 */
public abstract class BaseActivityAbstract extends Activity {
}
