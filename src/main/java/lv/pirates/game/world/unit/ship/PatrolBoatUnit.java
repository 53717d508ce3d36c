package lv.pirates.game.world.unit.ship;

public class PatrolBoatUnit extends ShipUnit {
	
	public PatrolBoatUnit() {
		super("ship-patrol", 1);
		
		setSize(1);
		// Long range is off by default; this boat sets it, so isLongRange returns true.
		setLongRange(true);
	}
	
}
