/*
 * Holds per-game stats for three numbered games (game1 to game3), plus character fields and win,
 * lose and stop strings, and derives display values from them. Kill, death, assist, tower and tec
 * values are Strings passed through unchanged. Play scores and tower contributions are ints
 * returned as Strings, with a percent sign added to contributions. getScoreTotal averages the
 * three scores and treats a zero score as absent. The setters can be called in any order, and each
 * getter reads the current fields.
 */
package kr.co.elvotra.cyphersguide.datamodel;

public class D00_LogResultTop5 {
    String game1Kill,
            game2Kill,
            game3Kill,
            game1Death,
            game2Death,
            game3Death,
            game1Assist,
            game2Assist,
            game3Assist,
            game1TowerKill,
            game2TowerKill,
            game3TowerKill,
            game1Tec,
            game2Tec,
            game3Tec,
            stop,
            win,
            lose;
    /**
     * Scores default to 0, which getScoreTotal reads as missing, so a genuine zero score is left
     * out of the average.
     */
    int game1PlayScore, game2PlayScore, game3PlayScore;
    /**
     * Contributions are always rendered with "%" appended, even at the default 0. The log models,
     * by contrast, return an empty string when no name is set.
     */
    int game1TowerContribution, game2TowerContribution, game3TowerContribution;
    String chLevel, chType, chEName;

    /**
     * Example: 35 gives "35%", and an unset contribution gives "0%".
     */
    public String getGame1TowerContribution() {
        return String.valueOf(game1TowerContribution) + "%";
    }

    public void setGame1TowerContribution(int game1TowerContribution) {
        this.game1TowerContribution = game1TowerContribution;
    }

    public String getGame2TowerContribution() {
        return String.valueOf(game2TowerContribution) + "%";
    }

    public void setGame2TowerContribution(int game2TowerContribution) {
        this.game2TowerContribution = game2TowerContribution;
    }

    public String getGame3TowerContribution() {
        return String.valueOf(game3TowerContribution) + "%";
    }

    public void setGame3TowerContribution(int game3TowerContribution) {
        this.game3TowerContribution = game3TowerContribution;
    }

    /**
     * Averages only the non-zero game scores with integer division, returning "" when all three
     * are zero. For example, scores 300, 0 and 451 give a count of 2 and a sum of 751, so the
     * result is "375"; scores 0, 0 and 0 give "".
     */
    public String getScoreTotal() {
        int count = 0;
        int tmpScore = 0;

        // Each check is independent, so a negative score also counts as a played game and lowers
        // the sum.
        if (game1PlayScore != 0) {
            count++;
            tmpScore += game1PlayScore;
        }
        if (game2PlayScore != 0) {
            count++;
            tmpScore += game2PlayScore;
        }
        if (game3PlayScore != 0) {
            count++;
            tmpScore += game3PlayScore;
        }

        // count prevents division by zero: with no non-zero score there is nothing to average, so
        // an empty string is returned instead of a number.
        if (count != 0)
            return String.valueOf(tmpScore / count);
        else
            return "";
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getLose() {
        return lose;
    }

    public void setLose(String lose) {
        this.lose = lose;
    }

    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public String getChType() {
        return chType;
    }

    public void setChType(String chType) {
        this.chType = chType;
    }

    public String getGame1Assist() {
        return game1Assist;
    }

    public void setGame1Assist(String game1Assist) {
        this.game1Assist = game1Assist;
    }

    public String getGame1Death() {
        return game1Death;
    }

    public void setGame1Death(String game1Death) {
        this.game1Death = game1Death;
    }

    public String getGame1Kill() {
        return game1Kill;
    }

    public void setGame1Kill(String game1Kill) {
        this.game1Kill = game1Kill;
    }

    public String getGame1TowerKill() {
        return game1TowerKill;
    }

    public void setGame1TowerKill(String game1TowerKill) {
        this.game1TowerKill = game1TowerKill;
    }

    public String getGame2Assist() {
        return game2Assist;
    }

    public void setGame2Assist(String game2Assist) {
        this.game2Assist = game2Assist;
    }

    public String getGame2Death() {
        return game2Death;
    }

    public void setGame2Death(String game2Death) {
        this.game2Death = game2Death;
    }

    public String getGame2Kill() {
        return game2Kill;
    }

    public void setGame2Kill(String game2Kill) {
        this.game2Kill = game2Kill;
    }

    public String getGame2TowerKill() {
        return game2TowerKill;
    }

    public void setGame2TowerKill(String game2TowerKill) {
        this.game2TowerKill = game2TowerKill;
    }

    public String getGame3Assist() {
        return game3Assist;
    }

    public void setGame3Assist(String game3Assist) {
        this.game3Assist = game3Assist;
    }

    public String getGame3Death() {
        return game3Death;
    }

    public void setGame3Death(String game3Death) {
        this.game3Death = game3Death;
    }

    public String getGame3Kill() {
        return game3Kill;
    }

    public void setGame3Kill(String game3Kill) {
        this.game3Kill = game3Kill;
    }

    public String getGame3TowerKill() {
        return game3TowerKill;
    }

    public void setGame3TowerKill(String game3TowerKill) {
        this.game3TowerKill = game3TowerKill;
    }

    public String getChLevel() {
        return chLevel;
    }

    public void setChLevel(String chLevel) {
        this.chLevel = chLevel;
    }

    public String getChEName() {
        return chEName;
    }

    public void setChEName(String chEName) {
        this.chEName = chEName;
    }

    public String getGame1Tec() {
        return game1Tec;
    }

    public void setGame1Tec(String game1Tec) {
        this.game1Tec = game1Tec;
    }

    /**
     * Returns the raw score as text, so an unset game reads "0" here even though getScoreTotal
     * skips it.
     */
    public String getGame1PlayScore() {
        return String.valueOf(game1PlayScore);
    }

    public void setGame1PlayScore(int game1PlayScore) {
        this.game1PlayScore = game1PlayScore;
    }

    public String getGame2Tec() {
        return game2Tec;
    }

    public void setGame2Tec(String game2Tec) {
        this.game2Tec = game2Tec;
    }

    public String getGame2PlayScore() {
        return String.valueOf(game2PlayScore);
    }

    public void setGame2PlayScore(int game2PlayScore) {
        this.game2PlayScore = game2PlayScore;
    }

    public String getGame3Tec() {
        return game3Tec;
    }

    public void setGame3Tec(String game3Tec) {
        this.game3Tec = game3Tec;
    }

    public String getGame3PlayScore() {
        return String.valueOf(game3PlayScore);
    }

    public void setGame3PlayScore(int game3PlayScore) {
        this.game3PlayScore = game3PlayScore;
    }
}
