/*
 * Base for ships built from a texture name and a size. The constructor stores the size and
 * registers "attack", "death" and "boom" actions. Each action calls onAttack, onDeath or onBoom,
 * whose bodies are empty here. Subclasses can override only the two public ones.
 */
package lv.pirates.game.world.unit.ship;

import com.badlogic.gdx.math.Vector2;

import lv.pirates.game.world.unit.GameUnit;

@SuppressWarnings("unused")
public abstract class AttackingShipUnit extends GameUnit {
	
	private Vector2 scratchVector = new Vector2();
	
	public AttackingShipUnit(String textureName, int size) {
		super(textureName);
		
		setSize(size);
		registerCallbacks();
	}
	
	private void registerCallbacks() {
		addAction("attack", new Runnable() {
			@Override
			public void run() {
				onAttack();
			}
		});
		
		addAction("death", new Runnable() {
			@Override
			public void run() {
				onDeath();
			}
		});
		
		addAction("boom", new Runnable() {
			@Override
			public void run() {
				onBoom();
			}
		});
	}
	
	public void onDeath() {
		
	}
	
	public void onAttack() {
		
	}
	
	private void onBoom() {
		
	}
	
}
