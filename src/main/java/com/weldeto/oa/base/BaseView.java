package com.weldeto.oa.base;

/**
 * @description View层的基类
 */

public interface BaseView {
    /**
     * 显示信息
     */
    void showMessage(String message);

    /**
     * 显示加载中
     */
    void showLoading(String message);

    /**
     * 隐藏进度条
     */
    void hideLoading();
}
