/*
 * Holds one team member's character entry: type and level strings, an ace flag, and a name that
 * reads back as "NONE" when it is unset.
 */
package kr.co.elvotra.cyphersguide.datamodel;

public class D00_LogResultTeam {
    String chEName, chType, chLevel;
    boolean aceFlag;
    private static String NONE = "NONE";

    public String getChType() {
        return chType;
    }

    public void setChType(String chType) {
        this.chType = chType;
    }

    public String getChLevel() {
        return chLevel;
    }

    public void setChLevel(String chLevel) {
        this.chLevel = chLevel;
    }

    public String getChEName() {
        // Only null is replaced with NONE; an empty string is returned as is.
        return chEName == null ? NONE : chEName;
    }

    public void setChEName(String chEName) {
        this.chEName = chEName;
    }

    public boolean isAceFlag() {
        return aceFlag;
    }

    public void setAceFlag(boolean aceFlag) {
        this.aceFlag = aceFlag;
    }
}
