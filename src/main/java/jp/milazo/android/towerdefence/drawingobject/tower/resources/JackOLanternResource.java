/*
 * Loads and releases through the base class and only adds one constant.
 */
package jp.milazo.android.towerdefence.drawingobject.tower.resources;

/**
 * ジャック・オー・ランタン読み込みリソース
 * 
 */
public class JackOLanternResource extends BaseTowerResourcesAbstract {
	public static final int COLUMN_ID = 6;
}
