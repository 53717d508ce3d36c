/*
 * Fixed strings for a Challenge levels menu entry; the implicit constructor leaves the count at 0.
 */
package lv.pirates.game.menu.item;

public class EnemyMineItem extends MenuItem {
	@Override public String getIcon() { return "enemy-mine"; }

	@Override public String getAtlasName()
	{
		return "new-game-screen";
	}

	@Override public String getTitle() {
		return "Challenge levels";
	}

}
