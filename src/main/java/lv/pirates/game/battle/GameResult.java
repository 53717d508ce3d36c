/*
 * Outcomes of a game check; GAME_RUNNING means still undecided.
 */
package lv.pirates.game.battle;

public enum GameResult {

	DRAW, VICTORY, FAILURE, GAME_RUNNING
	
}
