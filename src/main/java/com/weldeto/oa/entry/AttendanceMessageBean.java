/*
 * One labelled count, a nums value paired with a title, matching a single entry of the list in the
 * sample below.
 */
package com.weldeto.oa.entry;

import java.io.Serializable;

/*
 "list":[
                                {
                                    "nums":1,
                                    "title":"旷工"
                                },
                                {
                                    "nums":1,
                                    "title":"请假天数"
                                },
                                {
                                    "nums":1,
                                    "title":"迟到上班"
                                },
                                {
                                    "nums":0,
                                    "title":"需补登记人员"
                                }
                            ]
  */
public class AttendanceMessageBean implements Serializable{

    /**
     * nums : 1
     * title : 旷工
     */

    private int nums;
    private String title;

    public int getNums() {
        return nums;
    }

    public String getTitle() {
        // Returns an empty string instead of null, so a missing title can be shown or compared
        // without a null check; nums simply stays 0 when absent.
        return title == null ? "" : title;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
