/*
 * Maps each of six staff levels to a display name and a string code from "0" to "5", with a static
 * lookup from code to name.
 */
package com.weldeto.oa.entry;

public enum PersonLevelEnum{
    ORDINARY("普通员工", "0"),//员工
    SUPERVISOR("部门主管", "1"),//部门主管
    MANAGER("经理", "2"),//经理
    DIRECTOR("总监", "3"),//总监
    Vice_PRESIDENT("副总", "4"),//副总
    TRUSTEE("董事", "5");//董事


    PersonLevelEnum(String n, String i) {
        name = n;
        index = i;
    }

    /**
     * Scans values() in declaration order and returns the first name whose index equals the
     * argument, so getName("2") yields MANAGER's name; an unmatched code returns null.
     */
    public static String getName(String index) {
        for (PersonLevelEnum k : PersonLevelEnum.values()) {
            if (k.getIndex() == index || (index != null && index.equals(k.getIndex()))) {
                return k.name;
            }
        }
        return null;
    }

    public String getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    /**
     * Setters change the shared enum constant for the whole program, so altering an index also
     * changes what getName(String) finds.
     */
    public void setIndex(String index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;
    private String index;

}
