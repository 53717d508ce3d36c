/*
 * Fixed icon, atlas and title strings for a Level Editor entry; the implicit constructor leaves
 * the count at 0.
 */
package lv.pirates.game.menu.item;

public class LevelEditorItem extends MenuItem {
	@Override public String getIcon() { return "icon_constructor"; }

	@Override public String getAtlasName()
	{
		return "new-menu-screen";
	}

	@Override public String getTitle() {
		return "Level Editor";
	}

}
