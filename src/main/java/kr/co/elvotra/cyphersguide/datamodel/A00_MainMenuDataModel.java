/*
 * Holds the state of one main menu entry: a title, whether its layout is visible, whether it is a
 * submenu, and an int layout id. Fields start as false, null and 0 until set, and the setters
 * store values with no checks.
 */
package kr.co.elvotra.cyphersguide.datamodel;

public class A00_MainMenuDataModel {
    private boolean visibleLayout;
    private String title;
    private boolean subMenu;
    private int layoutId;

    public boolean isVisibleLayout() {
        return visibleLayout;
    }

    public void setVisibleLayout(boolean visibleLayout) {
        this.visibleLayout = visibleLayout;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSubMenu() {
        return subMenu;
    }

    public void setSubMenu(boolean subMenu) {
        this.subMenu = subMenu;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
