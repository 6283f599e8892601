package kr.co.elvotra.cyphersguide.datamodel;

/**
 * One history page: its title and the asset file that holds its HTML text.
 */
public class D10_HistoryDataModel {

    private String title;
    private String info;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
