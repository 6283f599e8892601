package kr.co.elvotra.cyphersguide.datamodel;

/**
 * One file entry of a character column: its title and its HTML text.
 */
public class C21_CharaterColumnDataModelFile {

    private String filetitle;
    private String fileinfo;

    public String getFiletitle() {
        return filetitle;
    }

    public void setFiletitle(String filetitle) {
        this.filetitle = filetitle;
    }

    public String getFileinfo() {
        return fileinfo;
    }

    public void setFileinfo(String fileinfo) {
        this.fileinfo = fileinfo;
    }
}
