/*
 * Shows the user's profile read from LoginCache and lets the user change sex, birthday and avatar.
 * Sex and birthday edits set the label first, record the field in editField and send one key
 * through ProfilePresenter.submitProfile. showDefaultItem then copies the label into the cached
 * LoginBean, while showSubmitError puts the cached values back on the labels. The avatar path runs
 * from the head row through PermissionHelper's camera check to the Matisse picker;
 * onActivityResult previews the pick, and uploadHeadImage compresses it with Luban and calls
 * uploadAvatar. showDefaultDetail saves the returned face URL, and loginInfo is the state all
 * these steps share.
 */
package com.weldeto.oa.ui.activity.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.DefultBean;
import com.weldeto.oa.entry.LoginBean;
import com.weldeto.oa.entry.SexEnum;
import com.weldeto.oa.entry.event.UpdateUserEvent;
import com.weldeto.oa.presenter2.ProfilePresenter;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.FileUtils;
import com.weldeto.oa.util.LogUtil;
import com.weldeto.oa.util.LoginCache;
import com.weldeto.oa.util.PopupDialogHelper;
import com.weldeto.oa.util.glide.GlideRoundTransform;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.common.view.DefaultView;
import com.weldeto.oa.widgets.datepicker.DateTimePicker;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PersonalInformationActivity extends BaseActivity implements DefaultView {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.ll_nick_name)
    LinearLayout llNickName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    /**
     * Rebuilt on every birthday tap and dropped in onDestroy.
     */
    private DateTimePicker datePicker;
    private Date minDate;
    private DateTimePicker.Builder birthdayPickerBuilder;
    private int state = 0;
    /**
     * Cached profile loaded in init. The callbacks update it and save it back, and showSubmitError
     * restores the labels from it.
     */
    private LoginBean loginInfo;

    /**
     * Field of the last sex or birthday request, read by showDefaultItem. The empty initial value
     * matches no case there, and the field is not reset after a request.
     */
    private String editField = "";

    @Override
    protected int getLayoutId() {
        return R.layout.act_personal_information;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("个人信息");
        loginInfo = LoginCache.getInstance(context).loadLoginBean(LoginBean.class);
        // Only MAN's index picks the man placeholder. Any other sex value gets the woman image,
        // which also shows when the face URL fails to load.
        if (loginInfo.getUser().getSex() == SexEnum.MAN.getIndex()) {
            Glide.with(this).load(loginInfo.getUser().getFace())
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, 10))
                    .error(R.mipmap.ic_mine_head_man).placeholder(R.mipmap.ic_mine_head_man).into(imgHead);
        } else {
            Glide.with(this).load(loginInfo.getUser().getFace())
                    .transform(new CenterCrop(context), new GlideRoundTransform(context, 10))
                    .error(R.mipmap.ic_mine_head_woman).placeholder(R.mipmap.ic_mine_head_woman).into(imgHead);
        }

        tvSex.setText(SexEnum.getName(loginInfo.getUser().getSex()));
        tvNickName.setText(loginInfo.getUser().getName());
        tvBirthday.setText(loginInfo.getUser().getBirthday());

    }

    @Override
    public void showDefaultItem(DefultBean t) {
        // The saved value is read back from the label, not from t; e.g. after choosing 女 the cache
        // gets SexEnum.getIndex("女").
        switch (editField) {
            case "sex":
                loginInfo.getUser().setSex(SexEnum.getIndex(tvSex.getText().toString()));
                LoginCache.getInstance(context).saveObject(loginInfo);
                break;
            case "birthday":
                loginInfo.getUser().setBirthday(tvBirthday.getText().toString());
                LoginCache.getInstance(context).saveObject(loginInfo);
                break;
        }
    }

    @Override
    public void showDefaultDetail(DefultBean t) {
        showShortToast("修改成功");
        // The new face URL comes from the response; the cache is then saved, and UpdateUserEvent
        // is posted on the default EventBus for its subscribers.
        loginInfo.getUser().setFace(t.getFace_img());
        LoginCache.getInstance(context).saveObject(loginInfo);
        org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateUserEvent());
    }

    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }

    @Override
    public void showSubmitError(String msg) {
        // The labels were set before the request, so they go back to the saved values.
        tvSex.setText(SexEnum.getName(loginInfo.getUser().getSex()));
        tvBirthday.setText(loginInfo.getUser().getBirthday());
        showShortToast(msg);
    }

    @Override
    public void showError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    protected ProfilePresenter newPresenter() {
        return new ProfilePresenter(this);
    }

    @OnClick({R.id.ll_left, R.id.img_head, R.id.ll_sex, R.id.ll_birthday, R.id.ll_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the head row starts the avatar flow; a tap on the image itself matches the
            // empty img_head case.
            case R.id.ll_head:
                PermissionHelper.checkCameraPermission(this);
                break;
            case R.id.ll_left:
                finish();
                break;
            case R.id.img_head:
                break;
            case R.id.ll_sex:
                // Items are listed MAN then WOMAN, so which 0 is MAN. Picking the value already
                // shown just closes the dialog without a request.
                new AlertDialog.Builder(context)
                        .setTitle("性别")
                        .setItems(new String[]{
                                SexEnum.MAN.getName(),
                                SexEnum.WOMAN.getName(),
                        }, (dialog, which) -> {
                            String sex = tvSex.getText().toString();
                            if (which == 0) {
                                if (!sex.equals(SexEnum.MAN.getName())) {
                                    changeSex(SexEnum.MAN.getName());
                                }
                            } else {
                                if (!sex.equals(SexEnum.WOMAN.getName())) {
                                    changeSex(SexEnum.WOMAN.getName());
                                }
                            }
                            dialog.dismiss();
                        })
                        .show();

                break;
            case R.id.ll_birthday:
                showBirthdayPicker();
                break;
        }
    }

    /**
     * The label changes first and is reverted by showSubmitError on failure. A request goes out
     * only when name equals 男 (sent as "1") or 女 (sent as "2"), so SexEnum's names must match
     * these literals.
     */
    private void changeSex(String name) {
        tvSex.setText(name);
        editField = "sex";
        if ("男".equals(name)) {
            updateUserField("sex", "1");
        }
        if ("女".equals(name)) {
            updateUserField("sex", "2");
        }
    }


    private void showBirthdayPicker() {
        Date date = Calendar.getInstance().getTime();

        // Compares the formatted yyyy-MM-dd strings, so picking the date already shown, e.g.
        // 1990-05-01 again, sends nothing.
        datePicker = new DateTimePicker(new WeakReference<Context>(this), (pickedDate) -> {
            String oldDate = tvBirthday.getText().toString();
            tvBirthday.setText(CommonUtils.formatDate(pickedDate, "yyyy-MM-dd"));
            if (!(oldDate.equals(tvBirthday.getText().toString()))) {
                editField = "birthday";
                updateUserField("birthday", tvBirthday.getText().toString());
            }
        }, getMinBirthday(), date, getBirthdayPickerBuilder());
        datePicker.show(new Date());


    }

    /**
     * Sends one key per request under code "60004", the same code the avatar upload uses.
     */
    private void updateUserField(String key, String value) {
        HashMap<String, Object> data = new HashMap<>();
        data.put(key, value);
        ((ProfilePresenter) presenter).submitProfile(RequestBuilder.build(context, "60004", data));
    }

    private Date getMinBirthday() {
        // Built once per activity. Only year through minute are set, so seconds and milliseconds
        // keep their values from the moment of the first call, e.g. 1900-01-01 00:00:37.412.
        if (minDate == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, 1900);
            calendar.set(Calendar.MONTH, 0);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            minDate = calendar.getTime();
        }
        return minDate;
    }

    private DateTimePicker.Builder getBirthdayPickerBuilder() {
        // Built once and reused for every picker shown.
        if (birthdayPickerBuilder == null) {
            birthdayPickerBuilder = new DateTimePicker.Builder(new WeakReference<Context>(this)).setTitle("请选择时间")
                    .setCancelTextColor(0xff999999).setConfirmTextColor(0xff59b29c)
                    .setTextColor(0xff999999).setSelectedTextColor(0xff59b29c)
                    .setCancelable(true).setCanceledOnTouchOutside(true).setShowType(DateTimePicker.ShowType.DAY);
        }
        return birthdayPickerBuilder;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the picker and the builder, both of which were created with a WeakReference to
        // this activity.
        datePicker = null;
        birthdayPickerBuilder = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Package-private, so PermissionHelper can reach it, since it is used here without an import
     * and so sits in the same package.
     */
    void onCameraPermissionGranted() {
        openImagePicker();
    }

    /**
     * Confirming opens this app's system settings page through a "package:" URI. The result, with
     * code 20, reaches onActivityResult, which handles only 23.
     */
    public void showCameraPermissionDialog() {
        PopupDialogHelper.newInstance().showMessagePopup(context, "没有相机权限您就不能进行拍照哦，请您前往设置页面打开拍照权限！"
                , () -> {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 20);
                });
    }

    private void openImagePicker() {
        // Matisse allows one item of any MIME type plus camera capture, stored through the
        // com.weldeto.oa.fileprovider authority, which must match a FileProvider declared for the
        // app. Request code 23 is matched in onActivityResult.
        com.zhihu.matisse.Matisse.from(this)
                .choose(MimeType.allOf())
                .countable(true)
                .maxSelectable(1)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.weldeto.oa.fileprovider"))
                .forResult(23);
    }

    private void uploadHeadImage(Uri uri) {
        // Announces the picked file to the media scanner before compression.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        // Luban skips compression for files under 100 KB and, through the filter, for empty paths
        // and GIFs in any letter case. onStart shows the loading dialog, and onError hides it and
        // shows a toast.
        Luban.with(this)
                .load(FileUtils.getFilePath(context, uri))
                .ignoreBy(100)
                .filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showMessage("正在上传图片，请稍后...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The loading dialog is closed before the upload call. The request carries
                        // no parameters, and the compressed file goes under the face_img key.
                        hideLoading();
                        ((ProfilePresenter) presenter).uploadAvatar(RequestBuilder.build(context, "60004", null),
                                CommonUtils.singletonMap("face_img", file.getPath()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("图片压缩失败", e.getMessage());
                        showShortToast("图片压缩失败，请重试");
                        hideLoading();
                    }
                }).launch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed picker result is handled, and maxSelectable(1) makes the first URI the
        // only one. The image is previewed locally before uploading, and the cache changes only in
        // showDefaultDetail.
        if (requestCode == 23 && resultCode == RESULT_OK) {
            List<Uri> mSelected = com.zhihu.matisse.Matisse.obtainResult(data);
            Log.d("Matisse", "mSelected: " + mSelected);
            Glide.with(this).load(mSelected.get(0)).transform(new CenterCrop(context), new GlideRoundTransform(context, 10)).into(imgHead);
            uploadHeadImage(mSelected.get(0));
        }
    }

}
