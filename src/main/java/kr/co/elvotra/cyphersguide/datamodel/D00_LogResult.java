/*
 * Presents one recorded match as display text. The setters take raw ints, flags and a Timestamp,
 * while most getters turn them into labels: result codes into 승리/패배/무승부, party size into a solo or
 * party label, the end time into three date patterns and play time into whole minutes. Unlike the
 * user-all log model, startTimeGame is held as a String here and there are no team-flag fields.
 * The getters share no state, except that getPlayTime rewrites playTime in place.
 */
package kr.co.elvotra.cyphersguide.datamodel;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class D00_LogResult {
    int idx, chType, playType, partyCnt, gameResult, towerContribution;
    public int playTime;
    String killCnt, deathCnt, towerDesCnt, tecCnt, playScore, chEName, chLevel, chGameLevel, assistCnt, startTimeGame;
    boolean randomFlag, aceFlag;
    Timestamp endTime;
    int roomId;

    public String getTowerContribution() {
        // Uses chEName as the presence test: a null or empty character name yields an empty
        // string, and otherwise the int gets a percent sign, e.g. 42 gives "42%".
        if (chEName == null || "".equals(chEName))
            return "";
        else
            return String.valueOf(towerContribution) + "%";
    }

    public void setTowerContribution(int towerContribution) {
        this.towerContribution = towerContribution;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getStartTimeGame() {
        return startTimeGame;
    }

    public void setStartTimeGame(String startTimeGame) {
        this.startTimeGame = startTimeGame;
    }

    public int getIdx() {
        return idx;
    }

    public String getPlayType() {
        // Only code 1 is labeled, as " 난입" with a leading space; every other value, including 0,
        // gives a single space.
        if (playType == 1) {
            return " 난입";
        } else
            return " ";
    }

    public int getChType() {
        return chType;
    }

    public String getChEName() {
        return chEName;
    }

    /**
     * Returns the empty string whatever the object holds.
     */
    public String getKrEName() {
        return "";
    }

    public String getChGameLevel() {
        return chGameLevel;
    }

    public String getRandomFlag() {
        // true maps to 랜덤 (random pick) and false to 선택 (chosen).
        if (randomFlag) {
            return "랜덤";
        } else
            return "선택";
    }

    public String getEndTime() {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // calls; this matters because SimpleDateFormat is not thread-safe. The three end-time
        // getters differ only in pattern: this one gives the date with hours and minutes,
        // getEndTimeRow gives month.day, and getEndTimePopRow gives year.month.day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String parsedDate = "";
        // Any exception from formatting, such as one caused by a null endTime, is swallowed and
        // the method returns the empty string.
        try {
            parsedDate = sdf.format(endTime);
        } catch (Exception e) {
        }
        return parsedDate;
    }

    public String getEndTimeRow() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        String parsedDate = "";
        try {
            parsedDate = sdf.format(endTime);
        } catch (Exception e) {
        }
        return parsedDate;
    }

    public String getEndTimePopRow() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String parsedDate = "";
        try {
            parsedDate = sdf.format(endTime);
        } catch (Exception e) {
        }
        return parsedDate;
    }

    public String getPlayTime() {
        // The sign flip is written back to the field, so after the first call playTime stays
        // non-negative for every later read.
        if (playTime < 0)
            playTime *= -1;
        // Integer division by 60 drops the remainder: 125 gives "2분", 59 gives "0分" is not
        // produced, it gives "0분", and -125 is first flipped to 125.
        return new String(playTime / 60 + "분");
    }

    public String getGameResult() {
        // Codes 0, 1 and 2 map to win, loss and draw, and any other code returns an empty string.
        // getGameResultShort uses the same mapping with one-character labels.
        if (gameResult == 0) {
            return "승리";
        } else if (gameResult == 1) {
            return "패배";
        } else if (gameResult == 2) {
            return "무승부";
        } else {
            return "";
        }
    }

    public String getGameResultShort() {
        if (gameResult == 0) {
            return "승";
        } else if (gameResult == 1) {
            return "패";
        } else if (gameResult == 2) {
            return "무";
        } else {
            return "";
        }
    }

    public String getKillCnt() {
        return killCnt;
    }

    public String getDeathCnt() {
        return deathCnt;
    }

    public String getTowerDesCnt() {
        return towerDesCnt;
    }

    public String getTecCnt() {
        return tecCnt;
    }

    public String getAssistCnt() {
        return assistCnt;
    }

    public String getPlayScore() {
        return playScore;
    }

    public boolean isAceFlag() {
        return aceFlag;
    }

    public String getPartyCnt() {
        // Zero means solo play; any other count n gives "n인 파티", e.g. 3 gives "3인 파티"
        // (three-person party).
        if (partyCnt == 0)
            return "솔로플레이";
        else
            return partyCnt + "인 파티";
    }

    /**
     * Prefixes the stored level with "Lv.", so "12" reads as "Lv.12".
     */
    public String getChLevel() {
        return "Lv." + chLevel;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setChType(int chType) {
        this.chType = chType;
    }

    public void setChEName(String chEName) {
        this.chEName = chEName;
    }

    public void setChGameLevel(String chGameLevel) {
        this.chGameLevel = chGameLevel;
    }

    public void setRandomFlag(boolean randomFlag) {
        this.randomFlag = randomFlag;
    }

    public void setEndTime(Timestamp endTime) {
        this.endTime = endTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public void setGameResult(int gameResult) {
        this.gameResult = gameResult;
    }

    public void setKillCnt(String killCnt) {
        this.killCnt = killCnt;
    }

    public void setDeathCnt(String deathCnt) {
        this.deathCnt = deathCnt;
    }

    public void setTowerDesCnt(String towerDesCnt) {
        this.towerDesCnt = towerDesCnt;
    }

    public void setTecCnt(String tecCnt) {
        this.tecCnt = tecCnt;
    }

    public void setAssistCnt(String assistCnt) {
        this.assistCnt = assistCnt;
    }

    public void setPlayScore(String playScore) {
        this.playScore = playScore;
    }

    public void setAceFlag(boolean aceFlag) {
        this.aceFlag = aceFlag;
    }

    public void setPartyCnt(int partyCnt) {
        this.partyCnt = partyCnt;
    }

    public void setChLevel(String chLevel) {
        this.chLevel = chLevel;
    }
}
