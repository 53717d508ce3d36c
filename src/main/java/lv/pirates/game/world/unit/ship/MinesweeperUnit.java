package lv.pirates.game.world.unit.ship;

public class MinesweeperUnit extends ShipUnit {
	
	public MinesweeperUnit() {
		super("ship-minesweeper", 1);
		// Movable, so canOvertake returns true against any destructible unit.
		setMovable(true);
		
		setSize(1);
		setCustomSize(15);
		
		registerCallbacks();
	}
	
	private void registerCallbacks() {
		
	}
	
}
