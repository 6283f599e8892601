/*
 * Carries one match row for a player as raw values. Unlike D00_LogResult, the getters hand back
 * ints, booleans and Timestamps unchanged, and only getTowerContribution formats its value. It
 * also keeps team fields (teamFlag, myTeamFlagType) and an mNickname, and it takes startTimeGame
 * as a Timestamp rather than a String. Fields are package-private apart from playTime, which is
 * public.
 */
package kr.co.elvotra.cyphersguide.datamodel;

import java.sql.Timestamp;

public class D00_LogAppByNicknameUserAll {
    int idx, chType, playType, teamFlag, myTeamFlagType, partyCnt, gameResult, towerContribution;
    /**
     * playTime is the only public field, so code outside the package can read or write it directly
     * as well as through getPlayTime and setPlayTime.
     */
    public int playTime;
    /**
     * Counts such as kills, deaths, assists and score are kept as Strings and returned exactly as
     * set, with no parsing or defaults.
     */
    String killCnt, deathCnt, towerDesCnt, tecCnt, playScore, chEName, chLevel, chGameLevel, assistCnt, mNickname;
    boolean randomFlag, aceFlag;
    /**
     * Both Timestamps start as null, and each getter returns the same object reference that was
     * passed to its setter.
     */
    Timestamp endTime, startTimeGame;

    public String getTowerContribution() {
        // The presence of mNickname controls the output: null or empty gives an empty string, and
        // otherwise the stored int gets a percent sign, e.g. 0 gives "0%" and 57 gives "57%".
        // D00_LogResult applies the same rule keyed on chEName instead.
        if (mNickname == null || "".equals(mNickname))
            return "";
        else
            return String.valueOf(towerContribution) + "%";
    }

    public void setTowerContribution(int towerContribution) {
        this.towerContribution = towerContribution;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getmNickname() {
        return mNickname;
    }

    public void setmNickname(String mNickname) {
        this.mNickname = mNickname;
    }

    public int getGameResult() {
        return gameResult;
    }

    public void setGameResult(int gameResult) {
        this.gameResult = gameResult;
    }

    public String getKillCnt() {
        return killCnt;
    }

    public void setKillCnt(String killCnt) {
        this.killCnt = killCnt;
    }

    public String getDeathCnt() {
        return deathCnt;
    }

    public void setDeathCnt(String deathCnt) {
        this.deathCnt = deathCnt;
    }

    public String getTowerDesCnt() {
        return towerDesCnt;
    }

    public void setTowerDesCnt(String towerDesCnt) {
        this.towerDesCnt = towerDesCnt;
    }

    public String getTecCnt() {
        return tecCnt;
    }

    public void setTecCnt(String tecCnt) {
        this.tecCnt = tecCnt;
    }

    public String getAssistCnt() {
        return assistCnt;
    }

    public void setAssistCnt(String assistCnt) {
        this.assistCnt = assistCnt;
    }

    public String getPlayScore() {
        return playScore;
    }

    public void setPlayScore(String playScore) {
        this.playScore = playScore;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public boolean isAceFlag() {
        return aceFlag;
    }

    public void setAceFlag(boolean aceFlag) {
        this.aceFlag = aceFlag;
    }

    public int getPartyCnt() {
        return partyCnt;
    }

    public void setPartyCnt(int partyCnt) {
        this.partyCnt = partyCnt;
    }

    public String getChLevel() {
        return chLevel;
    }

    public void setChLevel(String chLevel) {
        this.chLevel = chLevel;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getChType() {
        return chType;
    }

    public void setChType(int chType) {
        this.chType = chType;
    }

    public String getChEName() {
        return chEName;
    }

    public void setChEName(String chEName) {
        this.chEName = chEName;
    }

    public String getChGameLevel() {
        return chGameLevel;
    }

    public void setChGameLevel(String chGameLevel) {
        this.chGameLevel = chGameLevel;
    }

    public boolean isRandomFlag() {
        return randomFlag;
    }

    public void setRandomFlag(boolean randomFlag) {
        this.randomFlag = randomFlag;
    }

    public Timestamp getEndTime() {
        return endTime;
    }

    public void setEndTime(Timestamp endTime) {
        this.endTime = endTime;
    }

    public Timestamp getStartTimeGame() {
        return startTimeGame;
    }

    public void setStartTimeGame(Timestamp startTimeGame) {
        this.startTimeGame = startTimeGame;
    }

    public int getTeamFlag() {
        return teamFlag;
    }

    public void setTeamFlag(int teamFlag) {
        this.teamFlag = teamFlag;
    }

    public int getMyTeamFlagType() {
        return myTeamFlagType;
    }

    public void setMyTeamFlagType(int myTeamFlagType) {
        this.myTeamFlagType = myTeamFlagType;
    }
}
