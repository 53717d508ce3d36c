package lv.pirates.game.reward;

import java.util.List;

import lv.pirates.game.b.boosters.BoosterBlock;
import lv.pirates.game.b.boosters.BoosterFreeze;
import lv.pirates.game.b.boosters.BoosterReveal;
import lv.pirates.game.menu.item.CoinItem;
import lv.pirates.game.menu.item.LifeItem;
import lv.pirates.game.menu.item.MenuItem;
import lv.pirates.game.PiratesGame;

public abstract class RewardBundle
{
	/**
	 * The array is stored as given, so later changes made by the caller show through.
	 */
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
		return com.google.a.b.e.a(this.items);
	}

	@SuppressWarnings("unchecked")
	static MenuItem buildRewardItem()
	{
		com.badlogic.gdx.utils.a_2 items = new com.badlogic.gdx.utils.a_2<>();
		// Booster entries are added only for booster types the inventory already holds. The five
		// coin entries below are always added, so the collection is never empty.
		if (PiratesGame.getInventory().hasItem(BoosterReveal.class))
			items.a(new BoosterReveal(1));
		if (PiratesGame.getInventory().hasItem(BoosterBlock.class))
			items.a(new BoosterBlock(1));
		if (PiratesGame.getInventory().hasItem(BoosterFreeze.class))
			items.a(new BoosterFreeze(1));

		items.a(new CoinItem(10));
		items.a(new CoinItem(15));
		items.a(new CoinItem(20));
		items.a(new CoinItem(15));
		items.a(new CoinItem(10));
		// Life entries are added only when the session is not full.
		if (!PiratesGame.getSession().isFull())
		{
			items.a(new LifeItem(1));
			items.a(new LifeItem(1));
		}
		// Every call constructs new item objects, so no two bundles share one.
		return (MenuItem) items.f();
	}
}
