/*
 * Menu item for a number of lives passed to the constructor.
 */
package lv.pirates.game.menu.item;

public class LifeItem extends MenuItem
{
	public LifeItem(int count)
	{
		super(count);
	}

	@Override
	public String getIcon()
	{
		return "icon_life";
	}

	@Override public String getAtlasName()
	{
		return "new-menu-screen";
	}

	@Override
	public String getTitle()
	{
		// Only counts above one are plural: 1 gives Life, and 2 gives Lives.
		if (getCount() > 1)
		{	return "Life" + "s";
		}
		return "Life";
	}

}
