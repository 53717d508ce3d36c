/*
 * Battleship whose texture is "ship-battleship" and whose size is given by the caller.
 */
package lv.pirates.game.world.unit.ship;

public class BattleshipUnit extends AttackingShipUnit {
	
	public BattleshipUnit(int size) {
		super("ship-battleship", size);
		
		setSize(size);
	}
	
	@Override
	public void onAttack() {
		
	}
	
}
