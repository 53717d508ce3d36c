/*
 * Holds one item drawn at random by buildRewardItem, a new draw for each construction.
 */
package lv.pirates.game.reward;

public class StandardReward extends RewardBundle
{
	public StandardReward()
	{
		super(buildRewardItem());
	}
}
