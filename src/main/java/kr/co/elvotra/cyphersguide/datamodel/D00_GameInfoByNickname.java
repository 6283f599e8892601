/*
 * Holds a player's profile summary looked up by nickname and turns some raw values into display
 * text; it implements Serializable. Fields are package-private and filled through setters. rp and
 * maxRp are stored as ints but read back as Strings, and two of the int report counters are read
 * back as coarse levels rather than numbers.
 */
package kr.co.elvotra.cyphersguide.datamodel;

public class D00_GameInfoByNickname implements java.io.Serializable {
    String clanName, nickname, win, lose, stop, grade, rpGradeLevel, rpGradeMedal, accuseCnt2;
    int rp, maxRp, accuseCnt1, accuseCnt3;


    public String getClanName() {
        // A null clan name is replaced by a message meaning that no clan is joined; an empty
        // string passes through unchanged.
        return clanName == null ? new String("소속된 클랜이 없습니다.") : clanName;
    }

    public void setClanName(String clanName) {
        this.clanName = clanName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getRp() {
        return String.valueOf(rp);
    }

    public void setRp(int rp) {
        this.rp = rp;
    }

    public String getMaxRp() {
        return String.valueOf(maxRp);
    }

    /**
     * Widening accessor for maxRp: the same value as getMaxRp, but as a long for numeric use.
     */
    public long getMaxRpLong() {
        return maxRp;
    }

    public void setMaxRp(int maxRp) {
        this.maxRp = maxRp;
    }

    public String getRpGradeLevel() {
        return rpGradeLevel;
    }

    public String getAccuseCnt1() {
        // Buckets the count: below 10 (negatives included) gives "0", 10 to 49 gives 낮음 (low), and
        // 50 and above gives 높음 (high). For example, 49 gives 낮음 and 50 gives 높음. getAccuseCnt3
        // uses the same thresholds, while accuseCnt2 is a String returned as stored.
        if (accuseCnt1 < 10) {
            return "0";
        } else if (accuseCnt1 < 50) {
            return "낮음";
        } else {
            return "높음";
        }
    }

    public void setAccuseCnt1(int accuseCnt1) {
        this.accuseCnt1 = accuseCnt1;
    }

    public String getAccuseCnt2() {
        return accuseCnt2;
    }

    public void setAccuseCnt2(String accuseCnt2) {
        this.accuseCnt2 = accuseCnt2;
    }

    public String getAccuseCnt3() {
        if (accuseCnt3 < 10) {
            return "0";
        } else if (accuseCnt3 < 50) {
            return "낮음";
        } else {
            return "높음";
        }
    }

    public void setAccuseCnt3(int accuseCnt3) {
        this.accuseCnt3 = accuseCnt3;
    }

    public String getRpGradeMedal() {
        return rpGradeMedal;
    }

    public void setRpGradeMedal(String rpGradeMedal) {
        this.rpGradeMedal = rpGradeMedal;
    }

    public void setRpGradeLevel(String rpGradeLevel) {

        this.rpGradeLevel = rpGradeLevel;
    }
}
