/*
 * One menu entry holding a name, an int imgBackground and a notice count; there is no no-argument
 * constructor, so every instance is built with all three values.
 */
package com.weldeto.oa.entry;

import java.io.Serializable;

public class MainMenuBean implements Serializable{
    private String name;
    private int imgBackground,noticeSum;

    public MainMenuBean(String name, int imgBackground, int noticeSum) {
        this.name = name;
        this.imgBackground = imgBackground;
        this.noticeSum = noticeSum;
    }

    public int getImgBackground() {
        return imgBackground;
    }

    public String getName() {
        // Returns an empty string if the constructor or setName received null.
        return name == null ? "" : name;
    }

    public int getNoticeSum() {
        return noticeSum;
    }

    public void setImgBackground(int imgBackground) {
        this.imgBackground = imgBackground;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoticeSum(int noticeSum) {
        this.noticeSum = noticeSum;
    }
}
