/*
 * Wraps a caller-supplied array of menu items as a reward bundle.
 */
package lv.pirates.game.reward;

import lv.pirates.game.menu.item.MenuItem;

public class ArrayReward extends RewardBundle
{
	public ArrayReward(MenuItem[] items)
	{
		super(items);
	}
}
