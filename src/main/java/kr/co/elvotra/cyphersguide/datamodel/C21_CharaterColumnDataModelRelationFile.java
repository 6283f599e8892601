/*
 * Pairs an image file name with an info string; both are plain String properties with no defaults,
 * so unset values read as null.
 */
package kr.co.elvotra.cyphersguide.datamodel;

public class C21_CharaterColumnDataModelRelationFile {

    private String fileimgName;
    private String fileinfo;

    public String getFileimgName() {
        return fileimgName;
    }

    public void setFileimgName(String fileimgName) {
        this.fileimgName = fileimgName;
    }

    public String getFileinfo() {
        return fileinfo;
    }

    public void setFileinfo(String fileinfo) {
        this.fileinfo = fileinfo;
    }
}
