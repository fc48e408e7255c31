/*
 * Holds one menu entry as plain data: a name, description, icon URL, H5 URL and a show flag, each
 * returned as stored.
 */
package com.fenvetix.haotk.model.resp;

public class MenuBean {

    private String h5Url;
    private String iconUrl;
    private boolean isShow;
    private String menuDesc;
    private String menuName;

    public String getH5Url() {
        return h5Url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMenuDesc() {
        return menuDesc;
    }

    public String getMenuName() {
        return menuName;
    }

    /**
     * The pair isIsShow and setIsShow names a property isShow in JavaBeans terms, matching the
     * field name. The flag defaults to false.
     */
    public boolean isIsShow() {
        return isShow;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setMenuDesc(String menuDesc) {
        this.menuDesc = menuDesc;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
