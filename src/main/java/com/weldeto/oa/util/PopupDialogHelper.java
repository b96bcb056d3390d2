/*
 * Shows centred confirm dialogs in PopupWindows over a BaseActivity, dimming the activity with its
 * mask while a popup is open. Both methods build a focusable popup with a transparent background
 * that ignores outside taps. They then wire the cancel and OK views, register a dismiss listener
 * that clears the mask, turn the mask on, and show the popup. OK runs the callback before
 * dismissing, and cancel only dismisses. showConfirmPopup takes a view the caller built, while
 * showMessagePopup inflates the default layout and fills in the message.
 */
package com.weldeto.oa.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;

public class PopupDialogHelper {
    /**
     * Hold the latest popup shown by each method, and the button lambdas dismiss through these
     * fields.
     */
    private PopupWindow customPopup;
    private PopupWindow messagePopup;

    private PopupDialogHelper() { }

    public static PopupDialogHelper newInstance() {
        return new PopupDialogHelper();
    }

    /**
     * context must be a BaseActivity, since it is cast to toggle the mask. popupView must contain
     * pop_tv_cancle and pop_tv_ok, or findViewById returns null.
     */
    public void showConfirmPopup(Context context, View popupView, final ConfirmCallback callback) {
        customPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        customPopup.setBackgroundDrawable(dw);
        customPopup.setOutsideTouchable(false); //popupWindow外点击无效
        customPopup.setTouchable(true);
        customPopup.setFocusable(true);

        popupView.findViewById(R.id.pop_tv_cancle).setOnClickListener(view -> customPopup.dismiss());
        popupView.findViewById(R.id.pop_tv_ok).setOnClickListener(view -> {
            callback.onConfirm();
            customPopup.dismiss();
        });

        // Registered before showing, so every way of closing, whether a button or the back key,
        // clears the mask that the next line turns on.
        customPopup.setOnDismissListener(() -> ((BaseActivity)context).setMaskVisible(false));
        ((BaseActivity)context).setMaskVisible(true);

        customPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }
    public void showMessagePopup(Context context, String message,final ConfirmCallback callback) {
        View popupView;
        // This layout must hold pop_tv_message as well as the same two buttons.
        popupView = LayoutInflater.from(context).inflate(R.layout.item_pop_defult_view, null);
        messagePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        messagePopup.setBackgroundDrawable(dw);
        messagePopup.setOutsideTouchable(false); //popupWindow外点击无效
        messagePopup.setTouchable(true);
        messagePopup.setFocusable(true);
        TextView tv = popupView.findViewById(R.id.pop_tv_message);
        tv.setText(message);

        popupView.findViewById(R.id.pop_tv_cancle).setOnClickListener(view -> messagePopup.dismiss());
        popupView.findViewById(R.id.pop_tv_ok).setOnClickListener(view -> {
            callback.onConfirm();
            messagePopup.dismiss();
        });

        messagePopup.setOnDismissListener(() -> ((BaseActivity)context).setMaskVisible(false));
        ((BaseActivity)context).setMaskVisible(true);

        messagePopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }
    public interface ConfirmCallback {
        void onConfirm();
    }
}
