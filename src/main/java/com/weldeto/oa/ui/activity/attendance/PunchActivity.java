/*
 * Runs the attendance punch screen: a ticking clock, the scheduled start and end times, today's
 * punch records and whether the connected Wi-Fi access point is one the server allows. init fills
 * the header from the cached login, starts a one-second clock, registers a connectivity receiver
 * and asks the presenter for punch data. showPunchData stores wifiList, and updateWifiStatus
 * checks the connected network against it to set inRange, which onPunchClicked reads before it
 * sends a punch. showPunch then fills the start or end row from the reply. The clock subscription
 * and receiver set up in init are released in onDestroy.
 */
package com.weldeto.oa.ui.activity.attendance;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.LoginBean;
import com.weldeto.oa.entry.attendance.PunchBean;
import com.weldeto.oa.entry.attendance.PunchDataBean;
import com.weldeto.oa.entry.attendance.PunchStatusEnum;
import com.weldeto.oa.attendance.PunchRecordPresenter;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.LoginCache;
import com.weldeto.oa.util.PopupDialogHelper;
import com.weldeto.oa.util.WifiUtils;
import com.weldeto.oa.util.glide.GlideCircleTransform;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.attendance.view.PunchDataView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PunchActivity extends BaseActivity implements PunchDataView {

  @BindView(R.id.img_head) ImageView imgHead;
  @BindView(R.id.tv_name) TextView tvName;
  @BindView(R.id.tv_position) TextView tvPosition;
  @BindView(R.id.tv_attendance_list) TextView tvAttendanceList;
  @BindView(R.id.tv_up) TextView tvUp;
  @BindView(R.id.tv_up_time) TextView tvUpTime;
  @BindView(R.id.tv_up_punch_time) TextView tvUpPunchTime;
  @BindView(R.id.tv_up_status) TextView tvUpStatus;
  @BindView(R.id.ll_up_punch_time) LinearLayout llUpPunchTime;
  @BindView(R.id.tv_down) TextView tvDown;
  @BindView(R.id.tv_down_time) TextView tvDownTime;
  @BindView(R.id.tv_down_punch_time) TextView tvDownPunchTime;
  @BindView(R.id.tv_down_status) TextView tvDownStatus;
  @BindView(R.id.ll_dwon_punch_time) LinearLayout llDwonPunchTime;
  @BindView(R.id.view_down_stoke_bg) View viewDownStokeBg;
  @BindView(R.id.tv_down_now_date) TextView tvDownNowDate;
  @BindView(R.id.ll_down_cricle_punch) LinearLayout llDownCriclePunch;
  @BindView(R.id.tv_down_attendance_toast) TextView tvDownAttendanceToast;
  @BindView(R.id._tv_down_look_wifi) TextView tvDownLookWifi;
  @BindView(R.id.ll_down_wifi) LinearLayout llDownWifi;
  @BindView(R.id.rl_down_punch) RelativeLayout rlDownPunch;
  @BindView(R.id.ll_left) LinearLayout llLeft;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.tv_right) TextView tvRight;

  private SimpleDateFormat dateFormat;
  /**
   * Kept so onDestroy can dispose the interval; otherwise ticks would keep writing to
   * tvDownNowDate after the screen is destroyed.
   */
  private Disposable timerDisposable;//时钟定时器

  /**
   * Allowed access points from the latest showPunchData reply; null until that reply arrives.
   */
  private List<String> wifiList;
  private WifiChangeReceiver wifiReceiver;
  private IntentFilter wifiFilter;
  /**
   * Written only by updateWifiStatus, and only when Wi-Fi is connected and wifiList is non-empty.
   * Losing Wi-Fi leaves it unchanged, so onPunchClicked checks isWifiConnected itself before
   * reading it.
   */
  private boolean inRange = false;
  /**
   * Limits the end-circle restyling in showPunch to the first successful punch of this activity
   * instance.
   */
  private boolean firstPunch = true;

  /**
   * Each connectivity broadcast re-runs updateWifiStatus with the activity's current wifiList, so
   * the SSID label and inRange follow network changes.
   */
  class WifiChangeReceiver extends BroadcastReceiver{
    @Override public void onReceive(Context context, Intent intent) {
      updateWifiStatus(wifiList);
    }
  }

  /**
   * "up" fills the start row and any other value fills the end row. A LOST status shows "无"
   * instead of a time. Other statuses show HH:mm plus "(外勤)" when go_out is "1", e.g.
   * "打卡时间：09:02(外勤)". Only NORMAL gets the green badge; every other status is red.
   */
  private void updatePunchStatus(PunchDataBean.ListBean model, String direction) {
    // 上班打卡信息
    if ("up".equals(direction)) {
      llUpPunchTime.setVisibility(View.VISIBLE);
      // 未打卡或漏卡
      if (model.getStatus() == PunchStatusEnum.LOST.getIndex()) {
        tvUpPunchTime.setText("打卡时间：" + "无");
      } else {
        String goOutStringToAdd = "1".equals(model.getGo_out()) ? "(外勤)" : "";
        String punchDate = CommonUtils.formatTimestamp(model.getTime(), "HH:mm");
        tvUpPunchTime.setText("打卡时间：" + punchDate + goOutStringToAdd);
      }
      tvUpStatus.setText(model.getState());
      if (model.getStatus() == PunchStatusEnum.NORMAL.getIndex()) {
        tvUpStatus.setBackgroundResource(R.drawable.shape_punch_status_green_bg);
      } else {
        tvUpStatus.setBackgroundResource(R.drawable.shape_punch_status_red_bg);
      }
      // 下班打卡信息
    } else {
      llDwonPunchTime.setVisibility(View.VISIBLE);
      // 未打卡或漏卡
      if (model.getStatus() == PunchStatusEnum.LOST.getIndex()) {
        tvDownPunchTime.setText("打卡时间：" + "无");
      } else {
        String goOutStringToAdd = "1".equals(model.getGo_out()) ? "(外勤)" : "";
        String punchDate = CommonUtils.formatTimestamp(model.getTime(), "HH:mm");
        tvDownPunchTime.setText("打卡时间：" + punchDate + goOutStringToAdd);
      }
      tvDownStatus.setText(model.getState());
      if (model.getStatus() == PunchStatusEnum.NORMAL.getIndex()) {
        tvDownStatus.setBackgroundResource(R.drawable.shape_punch_status_green_bg);
      } else {
        tvDownStatus.setBackgroundResource(R.drawable.shape_punch_status_red_bg);
      }
    }
  }

  private void updateWifiStatus(List<String> wifiList) {
    String curWifi = WifiUtils.getWifiSsid(PunchActivity.this);
    // Blank SSIDs are folded into "<unknown ssid>" so that one comparison below decides between
    // showing the "查看Wifi" prompt and showing the network name.
    if (CommonUtils.isBlank(curWifi)) {
      curWifi = "<unknown ssid>";
    }
    if ("<unknown ssid>".equals(curWifi)) {
      tvDownLookWifi.setText("查看Wifi");
    } else {
      tvDownLookWifi.setText(curWifi);
    }
    // 先判读是否连锁wifi，再判断Bssid，mac,用于判断是否存活于wifi考勤范围内
    if (!WifiUtils.isWifiConnected(context)) {
      tvDownAttendanceToast.setText("请连接指定办公Wifi：");
    } else {
      // With a null or empty list, neither branch runs, so the toast text and inRange keep their
      // previous values.
      if (wifiList != null && wifiList.size() > 0) {
        if (WifiUtils.isBssidInList(context, wifiList)) {
          tvDownAttendanceToast.setText("已进入Wifi考勤范围内：");
          inRange = true;
        } else {
          tvDownAttendanceToast.setText("请连接指定办公Wifi：");
          inRange = false;
        }
      }
    }
  }

  // 根据当天打卡记录刷新上下班打卡信息
  private void updatePunchList(PunchDataBean dataModel) {
    // 上班打卡信息
    if (dataModel.getList().get(0).getStatus() == PunchStatusEnum.LEAKING.getIndex()) {
      // Index 0 is the start record. A LEAKING start hides its row; INVISIBLE keeps the row's
      // space, so the layout does not shift.
      llUpPunchTime.setVisibility(View.INVISIBLE);
    } else {
      // Any other start status fills the row and turns the end circle green with dark time text,
      // the same styling showPunch applies after a first punch.
      updatePunchStatus(dataModel.getList().get(0), "up");
      tvDown.setBackgroundResource(R.drawable.shape_punch_cricle_green_bg);
      tvDownTime.setTextColor(Color.parseColor("#333333"));
    }
    // 下班打卡信息
    if (dataModel.getList().get(1).getStatus() == PunchStatusEnum.LEAKING.getIndex()) {
      // Index 1 is the end record. Both indexes rely on the at-least-two-entries check in
      // showPunchData.
      llDwonPunchTime.setVisibility(View.INVISIBLE);
    } else {
      updatePunchStatus(dataModel.getList().get(1), "down");
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.act_punch;
  }

  protected PunchRecordPresenter newPresenter() {
    return new PunchRecordPresenter(this);
  }

  /**
   * Runs from init and again on any RESULT_OK in onActivityResult; the reply arrives in
   * showPunchData. The cast depends on createPresenter returning a PunchRecordPresenter.
   */
  private void loadPunchInfo() {
    ((PunchRecordPresenter) presenter).loadPunchData(RequestBuilder.build(context, "60006", null));
  }

  /*启动时钟*/
  private void startClock() {
    // The initial delay of 0 shows the time at once and then every second. Ticks are observed on
    // the main thread because they set a view's text. dateFormat must be assigned before this
    // runs, as init does.
    timerDisposable =
        Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object -> {
          String currentDate = dateFormat.format(new Date(System.currentTimeMillis()));
          tvDownNowDate.setText(currentDate);
        });
  }

  @Override protected void init(Bundle savedInstanceState) {
    // The screen needs a cached login with a user, whose name, face URL and pname fill the header.
    LoginBean loginBean = LoginCache.getInstance(context).loadLoginBean(LoginBean.class);
    tvTitle.setText("打卡");
    tvRight.setVisibility(View.VISIBLE);
    tvRight.setText("外勤");
    tvName.setText(loginBean.getUser().getName());
    Glide.with(PunchActivity.this)
        .load(loginBean.getUser().getFace())
        .error(R.mipmap.ic_mine_head_man)
        .placeholder(R.mipmap.ic_mine_head_man)
        .bitmapTransform(new CenterCrop(context), new GlideCircleTransform(context))
        .into(imgHead);
    tvPosition.setText(loginBean.getUser().getPname());
    // Produces times such as "08:59:07" for the clock.
    dateFormat = new SimpleDateFormat("HH:mm:ss");
    startClock();
    wifiFilter = new IntentFilter();
    wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    wifiReceiver = new WifiChangeReceiver();
    // The receiver is registered before the data request, so a connectivity broadcast that arrives
    // first runs updateWifiStatus with a null list and only updates the SSID label.
    registerReceiver(wifiReceiver, wifiFilter);
    loadPunchInfo();
  }

  @Override protected BasePresenter createPresenter() {
    return newPresenter();
  }

  /**
   * Type 1 fills the start row and type 2 the end row; any other type only shows the toast and the
   * first-punch styling. Status 1 gets the green badge and any other status red. Unlike
   * updatePunchStatus, no "(外勤)" suffix is added here.
   */
  @Override public void showPunch(PunchBean model) {
    showShortToast("打卡成功");
    if (firstPunch) {  // 首次打卡后 下班打卡为绿色 时间黑色
      tvDown.setBackgroundResource(R.drawable.shape_punch_cricle_green_bg);
      tvDownTime.setTextColor(Color.parseColor("#333333"));
      firstPunch = false;
    }
    if (model.getType() == 1) {
      llUpPunchTime.setVisibility(View.VISIBLE);
      tvUpPunchTime.setText("打卡时间：" + CommonUtils.formatTimestamp(model.getTime(), "HH:mm"));
      tvUpStatus.setText(model.getState());
      if (model.getStatus() != 1) {
        tvUpStatus.setBackgroundResource(R.drawable.shape_punch_status_red_bg);
      } else {
        tvUpStatus.setBackgroundResource(R.drawable.shape_punch_status_green_bg);
      }
    } else if (model.getType() == 2) {
      llDwonPunchTime.setVisibility(View.VISIBLE);
      tvDownPunchTime.setText("打卡时间：" + CommonUtils.formatTimestamp(model.getTime(), "HH:mm"));
      tvDownStatus.setText(model.getState());
      if (model.getStatus() != 1) {
        tvDownStatus.setBackgroundResource(R.drawable.shape_punch_status_red_bg);
      } else {
        tvDownStatus.setBackgroundResource(R.drawable.shape_punch_status_green_bg);
      }
    }
  }

  /**
   * The punch list is applied only when it has at least two entries. The Wi-Fi list is stored and
   * checked in every case, so the range state refreshes even when there are no records.
   */
  @Override public void showPunchData(PunchDataBean dataBean) {
    tvUpTime.setText("上班时间 " + dataBean.getGo_work_time());
    tvDownTime.setText("下班时间 " + dataBean.getAfter_word_time());
    if (dataBean.getList() != null && dataBean.getList().size() >= 2) {
      updatePunchList(dataBean);
    }
    wifiList = dataBean.getWifi_list();
    updateWifiStatus(wifiList);
  }

  /**
   * Messages from the presenter show the loading indicator rather than a toast; hideLoading
   * dismisses it.
   */
  @Override public void showMessage(String msg) {
    showLoading(msg);
  }

  public void showTip(String msg) {
    showShortToast(msg);
  }

  @Override public void showError(String error) {
    showShortToast(error);
  }

  @Override public void hideLoading() {
    dismissLoading();
  }

  /*打卡点击*/
  void onPunchClicked() {
    // 先判读是否连锁wifi，再判断Bssid，mac,用于判断是否存活于wifi考勤范围内
    if (!WifiUtils.isWifiConnected(context)) {
      showShortToast("请在连接办公Wifi后再进行打卡操作");
    } else {
      // Re-checks the access point just before punching rather than relying on the state from the
      // last broadcast.
      updateWifiStatus(wifiList);
      if (inRange) {
        Map<String, Object> map = new HashMap<>();
        // The connected BSSID goes into the request map under "mac" and is passed to
        // RequestBuilder.build with the code "60007".
        map.put("mac", WifiUtils.getWifiBssid(context));
        ((PunchRecordPresenter) presenter).punch(RequestBuilder.build(context, "60007", map));
      } else {
        showShortToast("请在连接办公Wifi后再进行打卡操作");
      }
    }
  }

  /**
   * Confirming opens this app's system details page with request code 20. onActivityResult reloads
   * punch data only if that page returns RESULT_OK.
   */
  public void showPermissionDialog() {
    View contentView = View.inflate(context, R.layout.item_pop_call_phone, null);
    TextView titleView = contentView.findViewById(R.id.pop_tv_title);
    TextView messageView = contentView.findViewById(R.id.pop_tv_message);
    TextView okView = contentView.findViewById(R.id.pop_tv_ok);
    titleView.setText(R.string.permission_title);
    messageView.setText("没有定位权限将无法进行打卡操作，请您前往设置页面打开定位权限！");
    okView.setText(R.string.permission_button_setting);

    PopupDialogHelper.newInstance().showConfirmPopup(context, contentView, () -> {
      Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      Uri uri = Uri.parse("package:" + getPackageName());
      intent.setData(uri);
      startActivityForResult(intent, 20);
    });
  }

  /**
   * Reloads punch data on RESULT_OK for any request code, including 20 from the settings dialog
   * and from the field-work list.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      loadPunchInfo();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (timerDisposable != null && !timerDisposable.isDisposed()) {
      timerDisposable.dispose();
    }
    // Pairs with registerReceiver in init. Unregistering a receiver that is not registered throws
    // IllegalArgumentException, so the two calls must stay matched.
    unregisterReceiver(wifiReceiver);
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The request code and grant results go to PunchPermissions along with this activity.
    PunchPermissions.handlePermissionResult(this, requestCode, grantResults);
  }

  /**
   * The punch circle does not punch directly; it goes through PunchPermissions.requestPermission
   * first. tv_right opens GoOutPunchListActivity with request code 20, so a RESULT_OK from it
   * reloads the data. The attendance list is started with plain startActivity and triggers no
   * reload.
   */
  @OnClick({
      R.id.ll_left, R.id.tv_right, R.id.ll_down_cricle_punch, R.id.tv_attendance_list,
      R.id._tv_down_look_wifi
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      // 连接wifi
      case R.id._tv_down_look_wifi:
        Intent settingIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(settingIntent);
        break;
      // 打卡
      case R.id.ll_down_cricle_punch:
        PunchPermissions.requestPermission(this);
        break;
      // 考勤记录
      case R.id.tv_attendance_list:
        context.startActivity(new Intent(context, CustomActivity.class));
        break;
      case R.id.ll_left:
        finish();
        break;
      case R.id.tv_right:
        openActivityForResult(GoOutPunchListActivity.class, null, 20);
        break;
      default:
        break;
    }
  }
}
