package lv.pirates.game.world.unit.ship;

public class PatrolShipUnit extends ShipUnit {
	
	public PatrolShipUnit(int size) {
		super("ship-patrol", size);
		// Diagonal, so movesDiagonally returns true for every patrol ship.
		setMovesDiagonally(true);
	}
	
}
