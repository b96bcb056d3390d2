/*
 * Carries the notice_nums and task_nums counters from the user object in the sample; the other
 * keys of that object have no field here.
 */
package com.weldeto.oa.entry;

import java.io.Serializable;

/*
 "data":{
                "user":{
                        "head_img":"15.jpg",
                        "dept_id":"5",
                        "notice_nums":2,
                        "task_nums":10
                        },
 */
public class NoticeSumBean implements Serializable{

    /**
     * notice_nums : 2
     * task_nums : 10
     */


    private int notice_nums;
    /**
     * Both counters are int, so an absent value reads as 0 and cannot be told apart from a real
     * zero.
     */
    private int task_nums;

    public int getNotice_nums() {
        return notice_nums;
    }

    public int getTask_nums() {
        return task_nums;
    }

    public void setNotice_nums(int notice_nums) {
        this.notice_nums = notice_nums;
    }

    public void setTask_nums(int task_nums) {
        this.task_nums = task_nums;
    }
}
