package lv.pirates.game.world.unit.ship;

public class CruiserUnit extends AttackingShipUnit {
	
	public CruiserUnit() {
		// Size 10 makes isLargeShip true and counts in isMutualKill's submarine check.
		super("ship-cruiser", 10);
		
		setSize(10);
	}
	
}
