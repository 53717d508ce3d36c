/*
 * Reads two typed options from a raw settings map, falling back to a default when the key is
 * absent: false for exchanges, and the caller's value for path length.
 */
package lv.pirates.game.ai.strategy;

import java.util.Map;

public class GameOptions {

	public static String ALLOW_EXCHANGE_FIGURES = "allow_exchange_figures";
	public static String TOO_LONG_PATH_TO_FOLLOW = "too_long_path_to_follow";

	Map settings;
	
	public GameOptions(Map settings) {
		this.settings = settings;
	}
	
	public boolean isExchangeAllowed() {
		return getBoolean(ALLOW_EXCHANGE_FIGURES, false);
	}

	public int getMaxPathLength(int def) {
		return getInteger(TOO_LONG_PATH_TO_FOLLOW, def);
	}
	
	private Boolean getBoolean(String param, Boolean def) {
		if(settings.containsKey(param)) {
			// A present key holding a value of another type throws ClassCastException here.
			return (Boolean)settings.get(param);
		}
		return def;
	}
	private Integer getInteger(String param, Integer def) {
		if(settings.containsKey(param)) {
			return (Integer)settings.get(param);
		}
		return def;
	}
}
