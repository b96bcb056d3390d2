/*
 * Maps each sex between its display label and its numeric index. Both lookups find their result by
 * a linear scan over the two constants.
 */
package com.weldeto.oa.entry;

public enum SexEnum {
    MAN("男", 1),
    WOMAN("女", 2);

    SexEnum(String n, int i) {
        name = n;
        index = i;
    }

    /**
     * The label of an index, or null for an unknown one.
     */
    public static String getName(int index) {
        for (SexEnum k : SexEnum.values()) {
            if (k.index == index) {
                return k.name;
            }
        }
        return null;
    }

    /**
     * The index of a label, or 0 for an unknown one.
     */
    public static int getIndex(String name) {
        for (SexEnum k : SexEnum.values()) {
            // Calling equals on the constant's label means a null argument does not throw; it
            // matches nothing, and the method returns 0.
            if (k.name.equals(name)) {
                return k.index;
            }
        }
        return 0;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    private final String name;
    private final int index;
}
