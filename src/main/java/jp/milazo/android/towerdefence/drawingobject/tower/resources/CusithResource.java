package jp.milazo.android.towerdefence.drawingobject.tower.resources;

/**
 * クー・シー読み込みリソース
 *
 */
public class CusithResource extends BaseTowerResourcesAbstract {
}
