/*
 * Unlimited lives entry; unlike LifeItem, its title ignores the count passed to the constructor.
 */
package lv.pirates.game.menu.item;

public class UnlimitedLivesItem extends MenuItem
{
	public UnlimitedLivesItem(int count)
	{
		super(count);
	}

	@Override
	public String getIcon()
	{
		return "icon_lives";
	}

	@Override public String getAtlasName()
	{
		// This is the only item here that uses the store atlas name.
		return "store";
	}

	@Override
	public String getTitle()
	{
		return "Unlimited lives";
	}

}
