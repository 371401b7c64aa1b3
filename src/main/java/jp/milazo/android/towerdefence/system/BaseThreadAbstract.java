/*
 * Thread base with volatile destroy and pause flags that other threads set to steer a subclass's
 * run loop.
 */
package jp.milazo.android.towerdefence.system;

public class BaseThreadAbstract extends Thread{

	protected volatile boolean mDestroy;
	protected volatile boolean mPause;

	public void onDestroy(){
		this.mDestroy = true;
	}

	public void onPause(){
		this.mPause = true;
	}

	public void onResume(){
		this.mPause = false;
	}

}
