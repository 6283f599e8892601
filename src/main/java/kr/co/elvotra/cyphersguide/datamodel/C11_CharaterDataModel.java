package kr.co.elvotra.cyphersguide.datamodel;

/**
 * One character of character_list.json: the English name that names its assets, and the name shown.
 */
public class C11_CharaterDataModel implements java.io.Serializable {

    private String name_en;
    private String name;

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
