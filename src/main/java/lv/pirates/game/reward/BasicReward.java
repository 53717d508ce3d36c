/*
 * Holds one item drawn at random by buildRewardItem.
 */
package lv.pirates.game.reward;

public class BasicReward extends RewardBundle
{
	public BasicReward()
	{
		super(buildRewardItem());
	}
}
