/*
 * Profile of one user as in the sample below. Every String getter turns null into an empty string,
 * so a field the response left out reads the same as one sent empty; sex is an int and reads 0
 * when absent.
 */
package com.weldeto.oa.entry;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * id : 48
     * sex : 2
     * level : 1
     * face : 2015100418392519252.png
     * dname : 测试
     * pname : 检测
     * birthday :
     */

    private String id;
    private String name;
    /**
     * sex is the only non-String field, so it has no empty default and getSex returns 0 when
     * unset.
     */
    private int sex;
    /**
     * level is held as a String, so comparisons against it need equals rather than ==.
     */
    private String level;
    private String face;
    private String cname;
    private String dname;
    private String pname;
    private String user;
    private String birthday;
    private String mobile;

    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    public String getCname() {
        return cname == null ? "" : cname;
    }

    public String getDname() {
        return dname == null ? "" : dname;
    }

    public String getFace() {
        return face == null ? "" : face;
    }

    /**
     * A User made with new User(), as LoginBean.getUser does when its user is missing, returns an
     * empty id here, so an empty id is how callers can spot that fallback.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public String getLevel() {
        return level == null ? "" : level;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPname() {
        return pname == null ? "" : pname;
    }

    public int getSex() {
        return sex;
    }

    public String getUser() {
        return user == null ? "" : user;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
