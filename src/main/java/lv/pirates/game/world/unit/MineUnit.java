package lv.pirates.game.world.unit;

public class MineUnit extends GameUnit {
	
	public MineUnit() {
		super("mine");
		
		setEnabled(false);
		setMine(true);
		setSize(11);
		// getCustomSize returns 13 here, not the size of 11.
		setCustomSize(13);
	}
	
}
