package lv.pirates.game.world.unit;

public class FlagUnit extends GameUnit {
	
	public FlagUnit() {
		super("flag");
		setEnabled(false);
		setFlag(true);
		// getCustomSize returns 100, while getSize stays -1.
		setCustomSize(100);
		setSize(-1);
	}
	
}
