/*
 * Asks the user to turn notifications on when they are off for the app. checkNotificationEnabled
 * shows a centered popup at most once per NotificationPopup object, tracked by popupShown. The
 * confirm button opens the system notification settings for this package, the decline button shows
 * a toast, and both dismiss the popup. While the popup is up, the activity window is dimmed to
 * half alpha, and the dismiss listener restores full alpha.
 */
package com.weldeto.oa.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BaseApplication;

public class NotificationPopup {
    private Activity activity;
    private View anchorView;
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * 0 until showPopup runs, then 1. It is never reset, so later checks on this object show
     * nothing.
     */
    private int popupShown = 0;
    
    public NotificationPopup(BaseActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }
    
    public void checkNotificationEnabled() {
        boolean isNotificationEnabled =  NotificationManagerCompat.from(BaseApplication.getContext()).areNotificationsEnabled();
    
        if (!isNotificationEnabled && popupShown == 0) {
            showPopup();
        }
    }
    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha   屏幕透明度0.0-1.0 1表示完全不透明
     */
    private void setWindowAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not of the popup.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
    private void openNotificationSettings(Context context) {
        // Exactly one of the three API-level branches below sets the action and extras. From API
        // 26 it is the app notification page with the package extra; on 21 to 25 it is the same
        // action string with package and uid extras; below 21 it is the app details page.
        Intent intent = new Intent();
        //8.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE,context.getPackageName());
        }
        //5.0 以上到8.0以下
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        //5.0以下
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Lets startActivity work from any Context, not only from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    private void showPopup() {
        popupShown = 1;
    
        popupView = LayoutInflater.from(activity).inflate(R.layout.item_pop_notice, null);
       
        // The last argument makes the popup focusable, so it receives key events such as back.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
    
        TextView tv_out_true = popupView.findViewById(R.id.tv_out_true);
        TextView tv_out_false = popupView.findViewById(R.id.tv_out_false);
        
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
    
        tv_out_true.setOnClickListener(view -> {
            openNotificationSettings(activity);
            popupWindow.dismiss();
        });
    
        tv_out_false.setOnClickListener(view -> {
            Toast.makeText(activity, "很遗憾，您将无法收到任何办公消息了", Toast.LENGTH_SHORT).show();
            popupWindow.dismiss();
        });
    
        popupWindow.setOnDismissListener(()-> setWindowAlpha(1.0f));
        // Posting through the anchor view runs the dimming and showing as a later UI-thread
        // message, and waits for the anchor to be attached if it is not yet attached.
        anchorView.post(() -> {
            if(popupWindow!=null){
                // 设置背景颜色变暗
                setWindowAlpha(0.5f);
                // 显示PopupWindow
                popupWindow.showAtLocation(popupView, Gravity.CENTER,0,0);
            }
        });
    }
}
