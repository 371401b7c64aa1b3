/*
 * Uses the base class's grid loading and release unchanged.
 */
package jp.milazo.android.towerdefence.drawingobject.tower.resources;

public class ElfResource extends BaseTowerResourcesAbstract {
}
