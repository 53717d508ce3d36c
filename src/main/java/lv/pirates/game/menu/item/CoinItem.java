/*
 * Coin menu item whose count comes from the constructor.
 */
package lv.pirates.game.menu.item;

public class CoinItem extends MenuItem
{

	public CoinItem(int count)
	{
		super(count);
	}

	@Override
	public String getIcon()
	{
		return "icon_coin";
	}

	@Override public String getAtlasName()
	{
		return "new-menu-screen";
	}

	@Override
	public String getTitle()
	{
		// The title is plural only above one: a count of 0 or 1 gives Coin, and 3 gives Coins.
		return getCount() > 1 ? "Coin" + "s" : "Coin";
	}

}
