package lv.pirates.game.world.unit.ship;

public class PatrolBoatUnit extends ShipUnit {
	
	public PatrolBoatUnit() {
		super("ship-patrol", 1);
		
		setSize(1);
		// Ramming is false by default; this boat sets it, so isRamming returns true.
		setRamming(true);
	}
	
}
