/*
 * Holds the player's account data in memory: login token and ids, names, coins, lives and the
 * no-ads purchase. The constructor loads it from a libGDX Preferences store named
 * pirates-user-account. The setters and the coin methods call saveToPreferences, which writes the
 * stored fields and flushes, so the values survive restarts. loadOrCreate also detects a first run
 * and assigns a random id. Booster counts and the unlimited-lives timestamp sit in the same store
 * but are read and written directly under their own keys.
 */
package lv.pirates.game.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import lv.pirates.game.boosters.BoosterSpec;

import java.util.UUID;

public class UserAccount {
    private String accessToken;
    private String username;
    private String uniqueId;
    private String facebookId;
    private String facebookFirstName;
    private String facebookLastName;
    private String country;
    private boolean loggedInWithGameCenter;
    private long gameCenterRank;
    private boolean newUser = false;
    private int coins = 0;
    /**
     * loadFromPreferences overwrites this with the stored value, or with 0 when nothing is stored;
     * loadOrCreate sets 5 again for a new account.
     */
    private int lives = 5;
    private boolean noAdsPurchased = false;

    private Preferences preferences;

    public UserAccount() {
        preferences = Gdx.app.getPreferences("pirates-user-account");
        loadFromPreferences();
    }

    /**
     * libGDX getString returns an empty string for a missing key, so a token that was never set
     * reads as empty and counts as absent.
     */
    public boolean hasAccessToken() {
        return accessToken != null && !accessToken.isEmpty();
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        saveToPreferences();
    }

    /**
     * Only the first name decides the result; without it the fixed fallback is returned whatever
     * the last name holds.
     */
    public String getDisplayName() {
        if (facebookFirstName != null && !facebookFirstName.isEmpty()) {
            return facebookFirstName + " " + facebookLastName;
        } else {
            return "Unknown Pirate";
        }
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public boolean isNewUser() {
        return newUser;
    }

    private void saveToPreferences() {
        preferences.putString("facebook-access-token", accessToken);
        preferences.putString("username", username);
        preferences.putString("uniqueId", uniqueId);
        preferences.putString("facebookId", facebookId);
        preferences.putString("facebookFirstName", facebookFirstName);
        preferences.putString("facebookLastName", facebookLastName);
        preferences.putInteger("livesCount", lives);
        preferences.putInteger("coinsCount", coins);
        preferences.putLong("gameCenterRank", gameCenterRank);
        preferences.putBoolean("noAdsPaymentDone", noAdsPurchased);
        preferences.putBoolean("loggedInWithGameCenter", loggedInWithGameCenter);
        preferences.flush();
    }

    /**
     * Missing keys come back as the libGDX defaults of empty strings, 0 and false, and
     * loadOrCreate relies on this to recognize a first run.
     */
    private void loadFromPreferences() {
        uniqueId = preferences.getString("uniqueId");
        accessToken = preferences.getString("facebook-access-token");
        username = preferences.getString("username");
        facebookId = preferences.getString("facebookId");
        facebookFirstName = preferences.getString("facebookFirstName");
        facebookLastName = preferences.getString("facebookLastName");
        lives = preferences.getInteger("livesCount");
        coins = preferences.getInteger("coinsCount");
        gameCenterRank = preferences.getLong("gameCenterRank");
        noAdsPurchased = preferences.getBoolean("noAdsPaymentDone");
        loggedInWithGameCenter = preferences.getBoolean("loggedInWithGameCenter");
    }

    /**
     * A blank uniqueId means nothing is stored yet. The account then gets a random UUID, is marked
     * new for this run only (newUser is never saved) and starts with 5 lives, and everything is
     * written at once. An existing account is returned as loaded.
     */
    public static UserAccount loadOrCreate() {
        UserAccount userAccount = new UserAccount();

        if (userAccount.getUniqueId().isEmpty()) {
            userAccount.uniqueId = UUID.randomUUID().toString();
            userAccount.newUser = true;
            userAccount.lives = 5;
            userAccount.saveToPreferences();
        }

        return userAccount;
    }

    public void setFacebookId(String id) {
        this.facebookId = id;
        saveToPreferences();
    }

    public void setFacebookFirstName(String name) {
        this.facebookFirstName = name;
        saveToPreferences();
    }

    public void setFacebookLastName(String name) {
        this.facebookLastName = name;
        saveToPreferences();
    }

    public void setCountry(String country) {
        this.country = country;
        saveToPreferences();
    }

    public boolean hasFacebookName() {
        return facebookFirstName != null && !facebookFirstName.isEmpty();
    }

    public int getCoins() {
        return coins;
    }

    public int getLives() {
        return lives;
    }

    /**
     * Subtracts with no lower limit: 3 coins minus a price of 5 stores -2.
     */
    public void spendCoins(int coinPrice) {
        coins -= coinPrice;
        saveToPreferences();
    }

    public void addCoins(int amount) {
        coins += amount;
        saveToPreferences();
    }

    public void setLives(int lives) {
        this.lives = lives;
        saveToPreferences();
    }

    /**
     * Reads, adds and writes back under the booster's title, so two boosters with the same title
     * share one count.
     */
    public void addItemCount(BoosterSpec booster, int amount) {
        setItemCount(booster, getItemCount(booster) + amount);
    }

    public void setItemCount(BoosterSpec booster, int newCount) {
        preferences.putInteger(booster.getTitle(), newCount).flush();
    }

    public int getItemCount(BoosterSpec booster) {
        return preferences.getInteger(booster.getTitle(), 0);
    }

    /**
     * The window is 2 * 3600 * 1000 = 7,200,000 ms, two hours from activation. With no stored
     * time, the default 0 makes the difference far larger than that, so the result is false.
     */
    public boolean hasUnlimitedLives() {
        long unlimitedLivesActivatedAt = preferences.getLong("unlimited.lives", 0L);
        if (System.currentTimeMillis() - unlimitedLivesActivatedAt < 2 * 3600 * 1000) {
            return true;
        }
        return false;
    }

    /**
     * Stores the current time, so activating again restarts the two-hour window instead of
     * extending it.
     */
    public void activateUnlimitedLives() {
        preferences.putLong("unlimited.lives", System.currentTimeMillis()).flush();
    }

    public void purchaseNoAds() {
        noAdsPurchased = true;
        saveToPreferences();
    }

    public boolean isLoggedInWithGameCenter() {
        return loggedInWithGameCenter;
    }

    public void setLoggedInWithGameCenter(boolean loggedInWithGameCenter) {
        this.loggedInWithGameCenter = loggedInWithGameCenter;
        saveToPreferences();
    }

    public boolean hasNoAds() {
        return noAdsPurchased;
    }

    public long getGameCenterRank() {
        return gameCenterRank;
    }

    /**
     * Full means exactly 5, the starting count, so 6 lives gives false.
     */
    public boolean hasFullLives() {
        return getLives() == 5;
    }
}
