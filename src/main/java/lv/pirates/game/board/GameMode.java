package lv.pirates.game.board;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.LevelFactory;
import lv.pirates.game.battle.score.ScoreResult;
import lv.pirates.game.level.LevelDefinition;
import lv.pirates.game.settings.popup.MainMenuSettingsPopup;
import lv.pirates.game.settings.popup.MapSettingsPopup;
import lv.pirates.game.settings.popup.SettingsPopup;
import lv.pirates.game.ui.endgame.EditorEndPopup;
import lv.pirates.game.ui.endgame.EditorResultPopup;
import lv.pirates.game.ui.endgame.GoToMapDialog;
import lv.pirates.game.ui.endgame.MainMenuResultPopup;
import lv.pirates.game.ui.endgame.MainMenuEndDialog;
import lv.pirates.game.ui.endgame.MainMenuReturnDialog;
import lv.pirates.game.ui.endgame.NextLevelDialog;
import lv.pirates.game.ui.endgame.NextLevelPopup;
import lv.pirates.game.ui.endgame.ResultPopup;
import lv.pirates.game.ui.endgame.VictoryPopup;

/**
 * MULTIPLAYER has no case in any method below, so all of them throw IllegalArgumentException for
 * it; getStartLevel and getNextLevel throw for LEVEL_EDITOR too, whose level LevelScreen replays
 * from the editor's stored level.
 */
public enum GameMode {
  SCENARIO, DAILY, BRAINFUCK, LEVEL_EDITOR, MULTIPLAYER;

  public VictoryPopup createVictoryPopup(ScoreResult result) {
    switch (this) {
      case SCENARIO:
        return new NextLevelPopup(result);
      case DAILY:
        return new MainMenuEndDialog(result);
      case BRAINFUCK:
        return new NextLevelDialog(result);
      case LEVEL_EDITOR:
        return new EditorEndPopup(result);
    }
    throw new IllegalArgumentException("No such mode");
  }

  /**
   * DAILY and BRAINFUCK share MainMenuSettingsPopup, while SCENARIO and LEVEL_EDITOR share
   * MapSettingsPopup.
   */
  public SettingsPopup createSettingsPopup() {
    switch (this) {
      case SCENARIO:
        return new MapSettingsPopup();
      case DAILY:
        return new MainMenuSettingsPopup();
      case BRAINFUCK:
        return new MainMenuSettingsPopup();
      case LEVEL_EDITOR:
        return new MapSettingsPopup();

    }
    throw new IllegalArgumentException("No such mode");
  }

  public ResultPopup createResultPopup(boolean victory) {
    switch (this) {
      case SCENARIO:
        return new GoToMapDialog(victory, this);
      case DAILY:
        return new MainMenuReturnDialog(victory, this);
      case BRAINFUCK:
        return new MainMenuResultPopup(victory, this);
      case LEVEL_EDITOR:
        return new EditorResultPopup(victory, this);
    }
    throw new IllegalArgumentException("No such mode");
  }

  /**
   * The level this mode plays now: the last campaign level played, today's daily level or the
   * current brainfuck level.
   */
  public LevelDefinition getStartLevel() {
    switch (this) {
      case SCENARIO:
        return LevelFactory.createLevel(PiratesGame.instance.getLevelManager().getLastLevelPlayed());
      case DAILY:
        return PiratesGame.instance.getDailyLevels().currentDailyLevel();
      case BRAINFUCK:
        return PiratesGame.instance.getLevelManager().getBrainfuckLevel();
    }
    throw new IllegalArgumentException("No such mode");
  }

  /**
   * The level after a won one: the next campaign level; daily and brainfuck give their current
   * level, which the win has already advanced.
   */
  public LevelDefinition getNextLevel(ScoreResult result) {
    switch (this) {
      case SCENARIO:
        return LevelFactory.createLevel(PiratesGame.instance.getLevelManager().getLastLevelPlayed() + 1);
      case DAILY:
        return PiratesGame.instance.getDailyLevels().currentDailyLevel();
      case BRAINFUCK:
        return PiratesGame.instance.getLevelManager().getBrainfuckLevel();
    }
    throw new IllegalArgumentException("No such mode");
  }

}
