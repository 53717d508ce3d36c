/*
 * Stores lives on a UserAccount and clamps every change to the range 0 to MAX_LIVES_COUNT. After
 * each change it makes a sendEvent call and passes a fresh PlayerSnapshot to identifyUser through
 * PiratesGame.getServices(). Earning a life that reaches the cap also resets the game's life
 * timer.
 */
package lv.pirates.game.assets;

import com.badlogic.gdx.math.MathUtils;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.PlayerSnapshot;
import lv.pirates.game.battle.UserAccount;

public class LifeManagerImpl implements LifeManager {

	private UserAccount userAccount;

	public LifeManagerImpl(UserAccount userAccount) {
		this.userAccount = userAccount;
	}

	@Override
	public boolean hasLives() {
		return userAccount.getLives() > 0;
	}

	@Override
	public void consumeLife() {

		// Callers must check hasLives first; consuming at zero throws even for unlimited accounts,
		// because this check comes before the unlimited branch.
		if (!hasLives()) {
			throw new IllegalStateException("One does not has lives");
		}

		if (isUnlimitedLives()) {
			// Unlimited accounts are refilled to the maximum instead of being decremented.
			userAccount.setLives(MAX_LIVES_COUNT);
		} else {
			// Clamping also pulls an over-cap count back into range: 7 stored becomes 5, not 6.
			int lives = MathUtils.clamp(userAccount.getLives() - 1, 0, MAX_LIVES_COUNT);
			userAccount.setLives(lives);
		}

		PiratesGame.getServices().sendEvent("Lives", "ConsumeLife", "");

		PiratesGame.getServices().identifyUser(null, new PlayerSnapshot());
	}

	@Override
	public boolean isUnlimitedLives() {
		return userAccount.hasUnlimitedLives();
	}

	@Override
	public void earnLife() {
		int lives = MathUtils.clamp(userAccount.getLives() + 1, 0, MAX_LIVES_COUNT);
		userAccount.setLives(lives);

		// At 4 lives, one earn gives 5 and resets the timer; at 5 the count stays 5 and the timer
		// is reset again.
		if (lives == MAX_LIVES_COUNT) {
			PiratesGame.instance.getLifeTimer().reset();
		}

		PiratesGame.getServices().sendEvent("Lives", "EarnLife", "");
		PiratesGame.getServices().identifyUser(null, new PlayerSnapshot());
	}

	@Override
	public int getLivesCount() {
		return userAccount.getLives();
	}

	@Override
	public void addLives(int amount) {
		// Negative amounts subtract, so 2 plus -5 clamps to 0 and 2 plus 10 clamps to 5; the event
		// still reports the requested amount, and reaching the cap here does not reset the life
		// timer.
		int lives = MathUtils.clamp(userAccount.getLives() + amount, 0, MAX_LIVES_COUNT);
		userAccount.setLives(lives);

		PiratesGame.getServices().sendEvent("Lives", "AddLives", "" + amount);

		PiratesGame.getServices().identifyUser(null, new PlayerSnapshot());
	}

	@Override
	public boolean hasMaximumLives() {
		return userAccount.getLives() == MAX_LIVES_COUNT;
	}
}
