/*
 * Its one field is null in any reply that does not carry it, so readers must check before use.
 */
package com.weldeto.oa.entry;

import java.io.Serializable;

/**
 * Generic result of a submission; only the avatar upload fills face_img.
 */
public class DefultBean implements Serializable {

    private String face_img;

    public String getFace_img() {
        return face_img;
    }
}
