package lv.pirates.game.world.unit.ship;

public class MinesweeperUnit extends ShipUnit {
	
	public MinesweeperUnit() {
		super("ship-minesweeper", 1);
		// A minesweeper, so canOvertake returns true against any mine.
		setMinesweeper(true);
		
		setSize(1);
		setCustomSize(15);
		
		registerCallbacks();
	}
	
	private void registerCallbacks() {
		
	}
	
}
