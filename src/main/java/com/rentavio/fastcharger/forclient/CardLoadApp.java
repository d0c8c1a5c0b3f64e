/*
 * Holds one app entry from the list that CardLoadAppApi fetches: an id, a name, a picture, two
 * description strings and a link. Each is a String with a plain getter and setter and no checks,
 * so any field may be null when the source leaves it out.
 */
package com.rentavio.fastcharger.forclient;

public class CardLoadApp {

    /**
     * Fields are package-private and have no annotations, so a reflective JSON mapper such as Gson
     * matches them to keys spelled exactly like these names.
     */
    String app_id;
    String app_name;
    String app_pic;
    String app_desc1;
    String app_desc2;
    String app_link;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String id) {
        this.app_id = id;
    }


    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_pic() {
        return app_pic;
    }

    public void setApp_pic(String app_pic) {
        this.app_pic = app_pic;
    }

    public String getApp_desc1() {
        return app_desc1;
    }

    public void setApp_desc1(String app_descrip1) {
        this.app_desc1 = app_descrip1;
    }

    public String getApp_desc2() {
        return app_desc2;
    }

    public void setApp_desc2(String app_descrip2) {
        this.app_desc2 = app_descrip2;
    }

    public String getApp_link() {
        return app_link;
    }

    public void setApp_link(String app_link) {
        this.app_link = app_link;
    }
}
