/*
 * Holds one evaluation: star rating, base score, turn count, bonus score and earned achievements,
 * each filled through a setter by the evaluator. The achievement list is stored as given and stays
 * null until it is set.
 */
package lv.pirates.game.battle.score;

import java.util.List;

public class ScoreResult {
    private int stars;
    private int score;
    private int turns;
    private int bonusScore;
    private List<Achievement> achievements;

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTurns() {
        return turns;
    }

    public void setTurns(int turns) {
        this.turns = turns;
    }

    public int getBonusScore() {
        return bonusScore;
    }

    public List<Achievement> getAchievements() {
        return achievements;
    }

    public void setAchievements(List<Achievement> achievements) {
        this.achievements = achievements;
    }

    public void setBonusScore(int bonusScore) {
        this.bonusScore = bonusScore;
    }

    /**
     * Base plus bonus, for example 10 + 25 = 35; the star rating is computed separately and does
     * not feed into this total.
     */
    public int getTotalScore() {
        return score + bonusScore;
    }
}
