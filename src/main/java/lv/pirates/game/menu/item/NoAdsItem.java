/*
 * No-ads menu entry with fixed strings under the new-level-screen atlas name; its count stays 0.
 */
package lv.pirates.game.menu.item;

public class NoAdsItem extends MenuItem
{
	@Override
	public String getIcon()
	{
		return "icon_ad";
	}

	@Override
	public String getAtlasName()
	{
		return "new-level-screen";
	}

	@Override
	public String getTitle()
	{
		return "NO ADS";
	}

}
