/*
 * Maps status codes to ARGB color ints and drawable resource ids for punch displays; any code
 * without a case gets the 0xFF8DC03F color or the green background.
 */
package com.weldeto.oa.util;

import com.weldeto.oa.R;

/**
 *颜色工具类
 */
public class StatusColorUtils {

    //正常打卡的颜色
    public static int getPunchColor(int status) {
        // Codes 1 to 4 each have a color, and code 3 equals the fallback.
        switch (status) {
            case 1:
                return 0xFFF8B551;
            case 2:
                return 0xFFF77373;
            case 3:
                return 0xFF8DC03F;
            case 4:
                return 0xFFB7B7B7;
        }
        return 0xFF8DC03F;

    }
    //外勤打卡的右侧颜色
    public static int getStatusColor(int status) {
        // Codes 0 and 4 share one color, and getStatusBackground groups codes the same way.
        switch (status) {
            case 2:
                return 0xFFF77373;
            case 0:
            case 4:
                return 0xFFB7B7B7;
        }
        return 0xFF8DC03F;

    }
    //外勤打卡的图片背景
    public static int getStatusBackground(int status) {

        switch (status) {
            case 2:
                return R.drawable.shape_punch_cricle_red_bg;
            case 0:
            case 4:
                return R.drawable.shape_punch_cricle_gray_bg;
        }
        return R.drawable.shape_punch_cricle_green_bg;

    }
}
