/*
 * Daily challenge menu item with fixed icon, atlas and title strings; its count stays 0 through
 * MenuItem's no-argument constructor.
 */
package lv.pirates.game.menu.item;

public class DailyChallengeItem extends MenuItem {
	@Override public String getIcon() { return "icon_cup"; }

	@Override public String getAtlasName()
	{
		return "new-menu-screen";
	}

	@Override public String getTitle() {
		return "Daily Challenge";
	}

}
