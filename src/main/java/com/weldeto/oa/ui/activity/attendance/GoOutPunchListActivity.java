/*
 * Shows the field check-in screen: a live clock, the current address from the Baidu location
 * client, and a list of today's check-in records loaded through GoOutPunchPresenter. In init the
 * timer starts, an empty adapter is attached, the location client is set up with permission
 * requested, and the presenter is asked for records; those arrive back through showGoOutPunchData.
 * Tapping the punch circle passes the displayed time and address to GoOutPunchViewActivity, and a
 * RESULT_OK return reloads the list. The location client, its listener and the timer disposable
 * are shared across these callbacks and released in onDestroy.
 */
package com.weldeto.oa.ui.activity.attendance;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BaseAdapter;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.base.BaseViewHolder;
import com.weldeto.oa.entry.attendance.GoOutPunchDataBean;
import com.weldeto.oa.attendance.GoOutPunchPresenter;
import com.weldeto.oa.ui.activity.PhotoPagerActivity;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.PopupDialogHelper;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.attendance.view.GoOutPunchView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's view. Loading, message and toast callbacks are mapped onto the
 * BaseActivity helpers.
 */
public class GoOutPunchListActivity extends BaseActivity implements GoOutPunchView {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.tv_refresh_location)
    TextView tvRefreshLocation;

    @BindView(R.id.view_down_stoke_bg)
    View viewDownStokeBg;

    @BindView(R.id.tv_down_now_date)
    TextView tvDownNowDate;

    @BindView(R.id.ll_down_cricle_punch)
    LinearLayout llDownCriclePunch;

    @BindView(R.id.tv_punch_number)
    TextView tvPunchNumber;

    @BindView(R.id.ll_punch_number)
    LinearLayout llPunchNumber;

    @BindView(R.id.tv_go_out_punch_list_text)
    TextView tvGoOutPunchListText;

    @BindView(R.id.rv_punch_list)
    RecyclerView rvPunchList;

    /**
     * Held so onDestroy can stop the once-per-second clock updates.
     */
    private Disposable timerDisposable;

    /**
     * Formats only hours, minutes and seconds, so the time handed to the punch screen carries no
     * date.
     */
    private SimpleDateFormat timeFormat;

    // 定位服务
    public LocationClient mLocationClient = null;
    // 设置定位参数
    private LocationClientOption mOption = new LocationClientOption();
    /**
     * Created with the activity so the same instance can be registered in initLocation and
     * unregistered in onDestroy.
     */
    private MyLocationListener mMyLocationListener = new MyLocationListener();

    /**
     * Starts with no data and is filled by showGoOutPunchData.
     */
    private GoOutPunchAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_go_out_punch;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("外勤");

        timeFormat = new SimpleDateFormat("HH:mm:ss");

        // 开启计时器
        startTimer();

        rvPunchList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GoOutPunchAdapter(context, null, R.layout.item_go_out_punch_list);
        rvPunchList.setAdapter(adapter);

        // 初始化定位
        initLocation();

        // 加载数据
        ((GoOutPunchPresenter) presenter).loadGoOutPunchData(RequestBuilder.build(context, "60008", null));
    }

    private void initLocation() {
        // 初始化声明LocationClient类
        mLocationClient = new LocationClient(Objects.requireNonNull(context).getApplicationContext());
        // 设置定位参数
        mOption.setOpenGps(true);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // The client is set up here but not started; startLocation calls start, and onResume
        // re-requests only once the client reports it has started.
        mOption.setScanSpan(0);
        mOption.setIsNeedAddress(true);
        mLocationClient.setLocOption(mOption);
        // 注册定位监听
        mLocationClient.registerLocationListener(mMyLocationListener);


        // The listener is registered before permissions are requested, so a fix produced once the
        // client starts is not lost.
        GoOutPunchListPermissions.requestPermission(GoOutPunchListActivity.this);
    }

    public class MyLocationListener extends BDAbstractLocationListener {

        /**
         * The address label is written only here; until a usable fix arrives it keeps its layout
         * text, which the punch click checks for blank.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Ends the loading indicator that the refresh button shows, with or without a location.
            dismissLoading();
            // 定位结果类型为167时不更新位置
            if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError) {
                return;
            }

            // On a good fix the label reads address then city in brackets, for example an address
            // A in city C shows as "A(C)".
            String city = bdLocation.getCity();
            String address = bdLocation.getAddrStr();

            tvLocation.setText(address + "(" + city + ")");
        }

    }

    private void startTimer() {
        // An initial delay of 0 gives the first tick at once, so the clock is filled before the
        // first full second passes; ticks are produced on the io scheduler and the text is set on
        // the main thread.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((l) -> {
                    // The label shows the wall-clock time, so a missed tick does not make the
                    // clock drift.
                    String date = timeFormat.format(new Date(System.currentTimeMillis()));
                    tvDownNowDate.setText(date);
                });
    }


    /**
     * Replaces the list with the records from the presenter and shows the count it returns.
     */
    @Override
    public void showGoOutPunchData(GoOutPunchDataBean dataBean) {
        tvPunchNumber.setText(dataBean.getNums());

        // 更新adapter
        adapter.setData(dataBean.getList());
    }


    /**
     * Messages from the presenter are shown through the loading indicator, not as a toast.
     */
    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showToastMessage(String msg) {
        showShortToast(msg);
    }

    /**
     * The back, refresh and punch views all share this handler, and the view id selects the
     * action.
     */
    @OnClick({R.id.ll_left, R.id.tv_refresh_location, R.id.ll_down_cricle_punch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                // RESULT_OK tells the caller this screen was left through its own back control.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_refresh_location:
                // The spinner stays up until MyLocationListener receives a callback, which
                // dismisses it whether or not the fix is usable.
                showLoading("正在获取当前位置");
                mLocationClient.requestLocation();
                break;
            case R.id.ll_down_cricle_punch:
                // Punching is blocked while the address label is blank.
                if (CommonUtils.isBlank(tvLocation.getText().toString())) {
                    // 没有获取到地理位置，提示用户进行刷新
                    showShortToast("没有获取到您的地理位置，请刷新后重试");
                    return;
                }
                // The punch screen receives the clock text and address label as strings, with no
                // fresh timestamp taken here.
                Bundle bundle = new Bundle();
                bundle.putString("time", tvDownNowDate.getText().toString());
                bundle.putString("location", tvLocation.getText().toString());
                // Request code 10 is the one onActivityResult checks before reloading.
                openActivityForResult(GoOutPunchViewActivity.class, bundle, 10);
                break;
        }
    }

    /**
     * Package-private so the permission flow in the same package can start location only after
     * access is settled.
     */
    void startLocation() {
        mLocationClient.start();

    }

    /**
     * init casts presenter to GoOutPunchPresenter, so an override must still return that type.
     */
    protected GoOutPunchPresenter newPresenter() {
        return new GoOutPunchPresenter(this);
    }

    /**
     * Explains that field check-in needs location permission and offers a way to grant it.
     */
    public void showPermissionDialog() {
        View layout = View.inflate(context, R.layout.item_pop_call_phone, null);
        TextView titleView = layout.findViewById(R.id.pop_tv_title);
        TextView messageView = layout.findViewById(R.id.pop_tv_message);
        TextView okView = layout.findViewById(R.id.pop_tv_ok);
        titleView.setText(R.string.permission_title);
        messageView.setText("没有定位权限将无法进行外勤打卡哦，请您前往设置页面打开定位权限！");
        okView.setText(R.string.permission_button_setting);
        PopupDialogHelper.newInstance().showConfirmPopup(context, layout, () -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI opens this app's own details page, where the user can switch
            // location access on.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 20);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the punch screen reloads; code 20 from the settings page
        // passes through to super only.
        if (resultCode == RESULT_OK && requestCode == 10) {
            // 刷新页面
            ((GoOutPunchPresenter) presenter).loadGoOutPunchData( RequestBuilder.build(context, "60008", null));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregister happens before stop so no location callback reaches views after destroy.
        mLocationClient.unRegisterLocationListener(mMyLocationListener);
        mLocationClient.stop();

        // Disposing the interval stops ticks that would otherwise keep writing to tvDownNowDate
        // after the activity is gone.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Grant results are passed on to GoOutPunchListPermissions, which decides what happens next.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        GoOutPunchListPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen, for example from settings or the punch screen, refreshes the
        // address, but only once the client exists and has been started.
        if (mLocationClient != null) {
            if (mLocationClient.isStarted()) {
                mLocationClient.requestLocation();
            }
        }
    }

    /**
     * Binds one check-in record per row: address, note, time, and a horizontal row of photo
     * thumbnails.
     */
    class GoOutPunchAdapter extends BaseAdapter<GoOutPunchDataBean.ListBean> {

        public GoOutPunchAdapter(Context context, List<GoOutPunchDataBean.ListBean> data, int layout) {
            super(context, data, layout);
            // An empty string is set as the empty message, so an empty list shows no placeholder
            // text.
            setEmptyMessage("");
        }

        @Override
        protected void bindData(BaseViewHolder holder, GoOutPunchDataBean.ListBean item, int position) {
            TextView tvSignTime = holder.findView(R.id.tv_sign_time);
            TextView tvAddress = holder.findView(R.id.tv_sign_address);
            TextView tvMemo = holder.findView(R.id.tv_memo);
            LinearLayout llPhoto = holder.findView(R.id.ll_photo);

            tvAddress.setText("地址：" + item.getOut_address());
            tvMemo.setText("备注： " + item.getOut_note());
            // The timestamp is shown as HH:mm only, so records within the same minute show the
            // same time.
            tvSignTime.setText("签到时间： " + CommonUtils.formatTimestamp(item.getTime(), "HH:mm"));

            // The divider is hidden on the last row only; with 3 records, rows 0 and 1 show it and
            // row 2 does not.
            View viewLine = holder.findView(R.id.view_line);
            // 设置分割线显示
            if (position != data.size() - 1) {
                viewLine.setVisibility(View.VISIBLE);
            } else {
                viewLine.setVisibility(View.GONE);
            }

            // Rows are recycled, so thumbnails left from a previous record must be removed before
            // adding this record's.
            llPhoto.removeAllViews();
            // 图片
            for (int i = 0; i < item.getImgs().size(); i++) {
                ImageView imageView = new ImageView(GoOutPunchListActivity.this.context);
                // Each thumbnail is 150 by 150 pixels with a 16 pixel right gap; 3 photos take 3 ×
                // 166 = 498 pixels in width.
                LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(150, 150);
                imgLp.setMargins(0, 0, 16, 0);
                imageView.setLayoutParams(imgLp);
                // A failed load shows the placeholder image instead of leaving the thumbnail
                // blank.
                Glide.with(GoOutPunchListActivity.this.context)
                        .load(item.getImgs().get(i)).centerCrop()
                        .error(R.mipmap.ic_fail_photo)
                        .into(imageView);

                // Tapping any thumbnail opens the pager with the record's full photo list and no
                // start index.
                imageView.setOnClickListener(v -> {
                    // 查看图片
                    Intent intent = new Intent(GoOutPunchListActivity.this.context, PhotoPagerActivity.class);
                    // The cast works only when the list object at run time is Serializable;
                    // otherwise it throws ClassCastException.
                    intent.putExtra("photos", (Serializable) item.getImgs());
                    GoOutPunchListActivity.this.context.startActivity(intent);
                });

                llPhoto.addView(imageView);
            }

        }
    }

}
