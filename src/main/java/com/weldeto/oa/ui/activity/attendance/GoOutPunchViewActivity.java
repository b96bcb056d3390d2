/*
 * Lets the user submit an out-of-office punch. It shows the time and location passed in the
 * starting intent, collects a required note and up to five camera photos, and sends them through
 * PunchSubmitPresenter. Photos are kept in photoUris with a placeholder entry at the end, so new
 * captures are inserted at the front. Tapping submit checks the note, compresses each photo with
 * Luban, and submits only after every compression has succeeded; with no photos it submits at
 * once. Camera access goes through GoOutPunchViewPermissions, and the presenter callbacks drive
 * the loading dialog and the closing of the screen.
 */
package com.weldeto.oa.ui.activity.attendance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldeto.oa.R;
import com.weldeto.oa.attendance.PunchSubmitPresenter;
import com.weldeto.oa.attendance.view.PunchView;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.entry.attendance.PunchBean;
import com.weldeto.oa.ui.adapter.PhotoGridAdapter;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.FileUtils;
import com.weldeto.oa.util.LogUtil;
import com.weldeto.oa.util.PopupDialogHelper;
import com.weldeto.oa.util.networkutil.RequestBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class GoOutPunchViewActivity extends BaseActivity implements PunchView {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_sign_time)
    TextView tvSignTime;
    @BindView(R.id.tv_sign_address)
    TextView tvSignAddress;
    @BindView(R.id.et_memo)
    EditText etMemo;
    @BindView(R.id.rv_check_photo)
    RecyclerView rvCheckPhoto;
    /**
     * Backs rvCheckPhoto and is built over photoUris; a tap on its placeholder calls back into
     * this activity to add a photo.
     */
    private PhotoGridAdapter photoAdapter;
    /**
     * Chosen photo URIs followed by one placeholder entry, so the real photo count is size() - 1,
     * which compressPhotos relies on.
     */
    private LinkedList<Uri> photoUris;
    /**
     * Recreated on each submit and filled by the Luban callbacks; this is the file list handed to
     * the presenter.
     */
    private List<File> compressedFiles;
    /**
     * Target URI of the latest camera request, read back when request 101 returns.
     */
    private Uri captureUri;

    @OnClick({R.id.ll_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_right:
                // Submission needs a note with non-whitespace text; submitPunch still sends the
                // note untrimmed.
                if (!CommonUtils.isBlank(etMemo.getText().toString().trim())) {
                    compressPhotos();
                } else {
                    showShortToast("请填写打卡备注");
                }
                break;
        }
    }

    private void initPhotoGrid() {

        photoUris = new LinkedList<>();
        // 末尾占位项
        photoUris.add(Uri.parse("d"));
        photoAdapter = new PhotoGridAdapter(this, photoUris, R.layout.item_select_photo, () -> {
            // The trailing placeholder is counted, so an item count of 6 means five photos are
            // already chosen and the chooser is not opened.
            if (photoAdapter.getItemCount() == 6) {
                showShortToast("您已选择五张图片");
            } else {
                showPhotoChooser();
            }
        });

        rvCheckPhoto.setLayoutManager(new GridLayoutManager(this, 5));
        rvCheckPhoto.setAdapter(photoAdapter);
    }

    @SuppressLint("CheckResult")
    private void compressPhotos() {
        //进行图片压缩
        compressedFiles = new ArrayList<>();
        // Excludes the placeholder: two photos plus the placeholder give size 3, so two
        // compression jobs are started.
        if ((photoUris.size() - 1) > 0) {
            for (int i = 0; i < photoUris.size() - 1; i++) {
                // One-based index used in the progress message.
                int photoNumber = i + 1;

                // Each photo gets its own Luban job, and the loop does not wait for one job to
                // finish before starting the next.
                Luban.with(this)
                    .load(FileUtils.getFilePath(context, photoUris.get(i)))//传人要压缩的图片
                    .ignoreBy(100)
                    .filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif")) //设置判定条件
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // 压缩开始前调用，可以在方法内启动 loading UI
                            showMessage("正在压缩图片" + photoNumber);
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            compressedFiles.add(file);
                            // Submission starts once every photo is compressed, in whatever order
                            // they finish; after a failure the count is never reached.
                            if (compressedFiles.size() == (photoUris.size() - 1)) {
                                hideLoading();
                                submitPunch();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            LogUtil.d("图片压缩失败", e.getMessage());
                            showShortToast("图片压缩失败，请重试");
                            hideLoading();

                        }
                    }).launch();
            }
        } else {
            // With no photos, compressedFiles is the empty list just created above, so the punch
            // is sent without images.
            submitPunch();
        }
    }

    /**
     * Builds a code 60007 request from the displayed address and the note, then passes it with the
     * compressed files to the presenter, which must be the PunchSubmitPresenter that newPresenter
     * returns.
     */
    private void submitPunch() {
        HashMap<String, String> params = new HashMap<>();
        params.put("address", tvSignAddress.getText().toString());
        params.put("note", etMemo.getText().toString());
        params.put("go_out", "1");//是否外勤打卡

        ((PunchSubmitPresenter) presenter).submitPunch(RequestBuilder.build(context, "60007", params),
            compressedFiles);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("打卡");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("提交");
        // Time and location come from intent extras and are only displayed; submitPunch later
        // reads the address back from tvSignAddress.
        String date = getIntent().getStringExtra("time");//日期
        tvSignTime.setText(date + "");
        String location = getIntent().getStringExtra("location");//定位
        tvSignAddress.setText(location + "");

        // Must run before any photo is added, because photoUris and photoAdapter are created here.
        initPhotoGrid();

        // A policy installed from a fresh builder has no detections, so it replaces the process VM
        // policy with one that does not reject the file URI that takePhoto passes to the camera
        // app on Android N and later.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    @Override
    public void showPunch(PunchBean punchBean) {
        showShortToast("打卡成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }

    @Override
    public void showToastMessage(String msg) {
        showShortToast(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_go_out_punch_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * Factory that createPresenter delegates to; whatever it returns is cast to
     * PunchSubmitPresenter in submitPunch.
     */
    protected PunchSubmitPresenter newPresenter() {
        return new PunchSubmitPresenter(this);
    }

    public void showPhotoChooser() {

        // GoOutPunchViewPermissions handles the request, and its result comes back through
        // onRequestPermissionsResult.
        GoOutPunchViewPermissions.requestPermission(this);

    }

    void takePhoto() {
        // The millisecond timestamp in the name gives each capture its own file in the external
        // cache directory; the delete-and-recreate branch only runs if that name already exists.
        File file = new File(getExternalCacheDir(), System.currentTimeMillis() + "_" + "oa" + ".jpg");

        try {
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The camera writes to this URI, and onActivityResult reads it from the field rather than
        // from the result intent.
        captureUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        startActivityForResult(intent, 101);
    }

    public void showCameraPermissionDialog() {
        PopupDialogHelper.newInstance().showMessagePopup(context, "没有相机权限您就不能进行拍照哦，请您前往设置页面打开拍照权限！",
            () -> {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Opens this app's system settings page; request code 20 has no case in
                // onActivityResult, so returning from it changes nothing here.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 20);
            });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture is ignored, which leaves the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // Inserted at the front so the placeholder stays last.
                    photoUris.addFirst(captureUri);
                    photoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to the permissions helper, which decides the next step.
        GoOutPunchViewPermissions.handlePermissionResult(this, requestCode, grantResults);
    }
}
