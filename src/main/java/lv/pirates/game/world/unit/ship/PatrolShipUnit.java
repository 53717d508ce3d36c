package lv.pirates.game.world.unit.ship;

public class PatrolShipUnit extends ShipUnit {
	
	public PatrolShipUnit(int size) {
		super("ship-patrol", size);
		// Submerged, so isSubmerged returns true for every patrol ship.
		setSubmerged(true);
	}
	
}
