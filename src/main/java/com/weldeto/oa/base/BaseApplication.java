/*
 * Process-wide setup. A static initializer installs the default header and footer for every
 * SmartRefreshLayout: a BezierCircleHeader tinted with notice_line and white, and a ClassicsFooter
 * with drawable size 20. onCreate stores the instance for getContext, turns LogUtil debug off,
 * then initializes Bugly and JPush.
 */
package com.weldeto.oa.base;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.a.a.a_2;
import com.weldeto.oa.R;
import com.weldeto.oa.util.LogUtil;
import com.scwang.smartrefresh.header.BezierCircleHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.bugly.Bugly;

public class BaseApplication extends Application {

    /**
     * Set in onCreate, so getContext returns null before the application has been created.
     */
    private static BaseApplication instance;

    public static Context getContext() {
        return instance;
    }

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.notice_line,android.R.color.white);//全局设置主题颜色
            return new BezierCircleHeader(context);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            ClassicsFooter classicsFooter = new ClassicsFooter(context);
            classicsFooter.setDrawableSize(20.0F);
            return classicsFooter;
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so code run from here on can already use getContext.
        instance = this;
        LogUtil.debug = false;
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        a_2.a (this);
    }

    // onLowMemory是在手机系统内存较低的时候调动，在此可以释放掉一些没用的东西
    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }
}
