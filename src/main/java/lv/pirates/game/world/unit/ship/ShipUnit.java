/*
 * Package-private base that passes a texture name and size to AttackingShipUnit.
 */
package lv.pirates.game.world.unit.ship;

abstract class ShipUnit extends AttackingShipUnit {
	
	ShipUnit(String textureName, int size) {
		super(textureName, size);
	}
	
}
