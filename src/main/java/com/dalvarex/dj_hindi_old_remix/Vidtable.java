/*
 * Persistent record for one video, stored as a table row by Sugar ORM and filled from JSON by Gson
 * through the SerializedName keys. The activities save the server's list as these rows, read them
 * back for the list screen, and track which single video is marked through the string flag
 * isSelected.
 */
package com.dalvarex.dj_hindi_old_remix;

import com.orm.SugarRecord;

public class Vidtable extends SugarRecord {


    @com.google.gson.annotations.SerializedName("dashboardtype")
    public String dashboardtype;
    @com.google.gson.annotations.SerializedName("dates")
    public String dates;
    @com.google.gson.annotations.SerializedName("videoname")
    public String videoname;
    @com.google.gson.annotations.SerializedName("videopath")
    public String videopath;
    @com.google.gson.annotations.SerializedName("videoiconpath")
    public String videoiconpath;


    @com.google.gson.annotations.SerializedName("videosubcategory")
    public String videosubcategory;
    @com.google.gson.annotations.SerializedName("category")
    public String category;



    /**
     * Holds "true" or "false" as text. It has no SerializedName, so Gson fills it only from a JSON
     * key with the same field name. The activities set it before each save and query it as column
     * is_selected.
     */
    public String isSelected;

    /**
     * Sugar ORM builds instances through this empty constructor when it reads rows back.
     */
    public Vidtable() {
    }

    public String isSelected() {

        return isSelected;
    }

    public void setSelected(String selected) {
        isSelected = selected;
    }

    public String getDashboardtype() {
        return dashboardtype;
    }

    public void setDashboardtype(String dashboardtype) {
        this.dashboardtype = dashboardtype;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getVideoname() {
        return videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getVideoiconpath() {
        return videoiconpath;
    }

    public void setVideoiconpath(String videoiconpath) {
        this.videoiconpath = videoiconpath;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Leaves dashboardtype, dates, videosubcategory and isSelected null.
     */
    public Vidtable(String videopath, String videoname, String category, String  videoiconpath) {
        this.videopath = videopath;
        this.videoname = videoname;
        this.category = category;
        this.videoiconpath = videoiconpath;


    }
}
