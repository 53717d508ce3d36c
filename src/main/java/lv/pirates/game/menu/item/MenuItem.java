/*
 * Base for menu entries that holds a count and leaves the icon, atlas name and title to
 * subclasses.
 */
package lv.pirates.game.menu.item;

public abstract class MenuItem
{
	protected int count;

	public MenuItem(int count)
	{
		this.count = count;
	}

	public MenuItem()
	{
		// Items built without a count start at 0, which CoinItem and LifeItem treat as singular.
		this(0);
	}

	public int getCount()
	{
		return count;
	}

	public abstract String getIcon();

	public abstract String getAtlasName();

	public abstract String getTitle();
}
