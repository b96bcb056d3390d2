/*
 * Shows and hides one reusable loading dialog with a settable message. showLoading builds the
 * dialog and its view on the first call only, and hideLoading cancels it if it is showing.
 */
package com.weldeto.oa.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldeto.oa.R;

/*
加载时的操作中心
 **/

public class LoadingDialog {
	public Dialog loadingDialog;
	
	public View loadingView;
	
    /**
     * 加载进度条
     */
    public Dialog showLoading(Activity activity, String loadingText, boolean isCancelable) {
		// The activity and isCancelable are used only on the first call; later calls reuse the
		// same dialog and view and only change the text.
		if (loadingDialog == null) {
			this.loadingView = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);// 得到加载view
			this.loadingDialog = new Dialog(activity, R.style.CustomProgressDialog);// 创建自定义样式dialog
			this.loadingDialog.setCancelable(isCancelable);// 是否可以用“返回键”取消
			this.loadingDialog.setCanceledOnTouchOutside(false);
			this.loadingDialog.setContentView(loadingView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		TextView loadingTextView = loadingView.findViewById(R.id.id_tv_loading_dialog_text);
		loadingTextView.setText(loadingText);
		loadingDialog.show();
		return loadingDialog;
	}
	
	public void hideLoading() {
		try {
			// Blocks the calling thread for 400 ms before cancelling.
			Thread.sleep(400);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}
}
