package jp.milazo.android.towerdefence.drawingobject.tower.resources;

/**
 * スプリガン用のタワーリソース定義。
 */
public class SprigganResource extends BaseTowerResourcesAbstract
{
}
