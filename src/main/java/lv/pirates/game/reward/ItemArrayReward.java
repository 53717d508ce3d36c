/*
 * Wraps a caller-supplied array of menu items as a reward bundle.
 */
package lv.pirates.game.reward;

import lv.pirates.game.menu.item.MenuItem;

public class ItemArrayReward extends RewardBundle
{
	public ItemArrayReward(MenuItem[] items)
	{
		super(items);
	}
}
