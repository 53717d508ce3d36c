/*
 * Sets out the lives contract: a count capped at five and a restore interval constant of 25 * 60 =
 * 1500 seconds.
 */
package lv.pirates.game.assets;

public interface LifeManager {

	static final int MAX_LIVES_COUNT = 5;

	static final float TIME_TO_RESTORE_LIFE_IN_SECONDS = 25 * 60;


	void consumeLife();

	boolean hasLives();

	boolean isUnlimitedLives();

	void earnLife();

	int getLivesCount();

	void addLives(int amount);

	boolean hasMaximumLives();
}
