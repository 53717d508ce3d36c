/*
 * Holds the menu items a reward grants and builds random single-item rewards. The array
 * constructor stores the caller's array itself, so later changes to that array show up in
 * getItems. buildRewardItem reads PiratesGame.instance, its level manager and its session, so all
 * three must exist before a single-item reward is built.
 */
package lv.pirates.game.reward;

import com.badlogic.gdx.utils.Array;
import com.google.common.collect.ImmutableList;

import java.util.List;

import lv.pirates.game.boosters.BoosterBlock;
import lv.pirates.game.boosters.BoosterFreeze;
import lv.pirates.game.boosters.BoosterReveal;
import lv.pirates.game.menu.item.CoinItem;
import lv.pirates.game.menu.item.LifeItem;
import lv.pirates.game.menu.item.MenuItem;
import lv.pirates.game.PiratesGame;

public abstract class RewardBundle
{
	MenuItem[] items;

	public RewardBundle(MenuItem[] items)
	{
		this.items = items;
	}

	public RewardBundle(MenuItem item)
	{
		this.items = new MenuItem[]{item};
	}

	public List<MenuItem> getItems()
	{
		// Guava's copyOf gives callers a list they cannot modify, and it throws
		// NullPointerException if any stored item is null.
		return ImmutableList.copyOf(this.items);
	}

	static MenuItem buildRewardItem()
	{
		Array<MenuItem> items = new Array<>();
		// Booster entries are added only for booster types the level manager has unlocked. The five
		// coin entries below are always added, so the collection is never empty.
		if (PiratesGame.instance.getLevelManager().isBoosterUnlocked(BoosterReveal.class))
			items.add(new BoosterReveal(1));
		if (PiratesGame.instance.getLevelManager().isBoosterUnlocked(BoosterBlock.class))
			items.add(new BoosterBlock(1));
		if (PiratesGame.instance.getLevelManager().isBoosterUnlocked(BoosterFreeze.class))
			items.add(new BoosterFreeze(1));

		items.add(new CoinItem(10));
		items.add(new CoinItem(15));
		items.add(new CoinItem(20));
		items.add(new CoinItem(15));
		items.add(new CoinItem(10));
		if (!PiratesGame.instance.getSession().hasFullLives())
		{
			items.add(new LifeItem(1));
			items.add(new LifeItem(1));
		}
		// libGDX's random picks each entry with equal chance; for example, with no boosters and
		// full lives, coin 15 fills two of the five entries, a 2/5 chance.
		return items.random();
	}
}
