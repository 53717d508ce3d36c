package lv.pirates.game.world.unit.ship;

public class SubmarineUnit extends ShipUnit {
	
	public SubmarineUnit() {
		super("ship-submarine", 0);
		
		// A submarine, so isMutualKill returns true against any unit of size 10.
		setSubmarine(true);
		setSize(0);
		setCustomSize(15);
	}
	
}
