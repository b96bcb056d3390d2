/*
 * Runs a contract-application form. It loads default approvers and copy recipients through the
 * presenter, lets the user fill in text fields, pick a signing time and add photos and people,
 * then validates, compresses the photos and submits everything through LeaveFilePresenter. The
 * lists photoUris, ccList and approvers each end with a placeholder entry, so counts and loops
 * subtract one and new items are inserted before that last entry. Submission runs validateForm,
 * then compressPhotos, whose final successful compression calls submitContract; with no photos it
 * submits directly.
 */
package com.weldeto.oa.ui.activity.attendance;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.PersonBean;
import com.weldeto.oa.entry.attendance.LeaveBean;
import com.weldeto.oa.attendance.LeaveFilePresenter;
import com.weldeto.oa.ui.adapter.PhotoAdapter;
import com.weldeto.oa.ui.adapter.people.PersonSelectAdapter;
import com.weldeto.oa.ui.adapter.people.PersonSortAdapter;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.FileUtils;
import com.weldeto.oa.util.LogUtil;
import com.weldeto.oa.util.PersonDragCallback;
import com.weldeto.oa.util.PopupDialogHelper;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.attendance.view.LeaveApprovalView;
import com.weldeto.oa.widgets.datepicker.DateTimePicker;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements LeaveApprovalView so the presenter can report loaded defaults (showLeave), the submit
 * result (showLeaveDetail), progress and errors back to this screen.
 */
public class ContractApplicationActivity extends BaseActivity implements LeaveApprovalView {

  @BindView(R.id.ll_left)
  LinearLayout llLeft;
  @BindView(R.id.tv_title)
  TextView    tvTitle;
  @BindView(R.id.tv_right)
  TextView    tvRight;

  @BindView(R.id.et_contract_id)
  EditText      etContractId;
  @BindView(R.id.tv_date)
  TextView      tvDate;
  @BindView(R.id.et_a_company_name)
  EditText      etACompanyName;
  @BindView(R.id.et_b_company_name)
  EditText      etBCompanyName;
  @BindView(R.id.et_b_principal)
  EditText      etBPrincipal;
  @BindView(R.id.et_a_principal)
  EditText      etAPrincipal;
  @BindView(R.id.et_contract_content)
  EditText      etContractContent;
  @BindView(R.id.tv_sum_one)
  TextView    tvSumOne;

  @BindView(R.id.rv_photo)
  RecyclerView    rvPhoto;
  @BindView(R.id.rv_approver)
  RecyclerView    rvApprover;
  @BindView(R.id.rv_cc)
  RecyclerView        rvCc;

  /**
   * Selected photo URIs, newest first; a LinkedList so picks can be added at the front while the
   * placeholder stays last.
   */
  private LinkedList<Uri>      photoUris;
  private PhotoAdapter         photoAdapter;

  private List<PersonBean>     ccList;
  private PersonSelectAdapter  ccAdapter;

  /**
   * Approver order as displayed; this list is also handed to the drag callback created in
   * setupRecyclerViews.
   */
  private List<PersonBean>     approvers;            //审批人
  private PersonSortAdapter    approverAdapter;

  /**
   * Compression outputs for the current attempt; recreated on every compressPhotos call and sent
   * with the request.
   */
  private List<File>           compressedFiles;

  private DateTimePicker       datePicker;
  /**
   * Last chosen signing time, initially now; the picker reopens at this value.
   */
  private Date selectedDate=new Date();
  /**
   * How many more photos the picker may return; computed when a selectPhoto event arrives and read
   * by openPhotoPicker.
   */
  private int        maxPhotoCount;


  @Override
  protected int getLayoutId() {
    return R.layout.act_contract_application;
  }

  @Override
  protected BasePresenter createPresenter() {
    // Delegates to newPresenter, which a subclass may override to supply a different presenter.
    return newPresenter();
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    tvTitle.setText("合同申请");
    tvRight.setText("确认");
    tvRight.setVisibility(View.VISIBLE);

    etContractContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter only updates while the text is at most 1000 characters, e.g. going from 1000
        // to 1001 characters leaves it showing 1000/1000.
        if(s.length()<=1000)
          tvSumOne.setText(String.valueOf(s.length())+"/1000");
      }

      @Override
      public void afterTextChanged(Editable s) { }
    });

    // Lists and adapters are created before the load request because its callback, showLeave,
    // hands data to the adapters.
    setupRecyclerViews();
    ((LeaveFilePresenter) presenter).loadLeave(RequestBuilder.build(context, "80001", CommonUtils.singletonMap("model", "contract_apply")));
  }


  private void setupRecyclerViews() {
    ccList = new ArrayList<>();
    photoUris = new LinkedList<>();
    approvers = new ArrayList<>();

    // 列表末尾的占位项
    ccList.add(null);
    approvers.add(null);
    // The photo list's placeholder is a dummy Uri rather than null.
    photoUris.add(Uri.parse("d"));

    rvApprover.setLayoutManager(new GridLayoutManager(context, 5));
    rvCc.setLayoutManager(new GridLayoutManager(context, 5));
    rvPhoto.setLayoutManager(new GridLayoutManager(context, 4));

    ccAdapter = new PersonSelectAdapter(context, ccList, R.layout.item_leave_select_people);
    approverAdapter = new PersonSortAdapter(context, approvers, R.layout.item_leave_select_people);
    // Dragging in the approver grid goes through PersonDragCallback, which receives both the
    // adapter and the approvers list.
    ItemTouchHelper.Callback callback = new PersonDragCallback<>(approverAdapter, approvers);
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
    itemTouchHelper.attachToRecyclerView(rvApprover);
    approverAdapter.setItemTouchHelper(itemTouchHelper);
    photoAdapter = new PhotoAdapter(context, photoUris, R.layout.item_select_photo);

    rvApprover.setAdapter(approverAdapter);
    rvCc.setAdapter(ccAdapter);
    rvPhoto.setAdapter(photoAdapter);
  }

  @Override
  public void showLeave(LeaveBean leaveBean) {
    // Each server-supplied list gets the same trailing null placeholder before reaching its
    // adapter, keeping the size-minus-one convention.
    leaveBean.getHeaders().addLast(null);
    leaveBean.getNotice().addLast(null);
    approverAdapter.setData(leaveBean.getHeaders());
    ccAdapter.setData(leaveBean.getNotice());
  }

  @Override
  public void showLeaveDetail(LeaveBean data) {
    // Used here as the submit-success callback: a toast, then the screen closes.
    showShortToast("提交成功");
    finish();
  }

  @Override
  public void showMessage(String message) {
    // Progress text goes to the loading dialog rather than a toast, so compression steps appear
    // there.
    showLoading(message);
  }

  public void showToastMessage(String message) {
    showShortToast(message);
  }

  @Override
  public void showError(String errorMessage) {
    showShortToast(errorMessage);
  }

  @Override
  public void hideLoading() {
    dismissLoading();
  }

  protected LeaveFilePresenter newPresenter() {
    return new LeaveFilePresenter(this);
  }


  @OnClick({ R.id.ll_left, R.id.tv_right, R.id.tv_date })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_left:
        finish();
        break;
      case R.id.tv_right:
        // Nothing is sent unless every field passes; compression then triggers the actual submit.
        if (validateForm())
          compressPhotos();
        break;
      case R.id.tv_date:
        // The picker is built once and reused; it reaches the activity only through a
        // WeakReference.
        if(datePicker== null)
          datePicker = new DateTimePicker(new WeakReference<Context>(this), date -> {
            // submitContract later parses this same text back with the same pattern, so the two
            // formats must stay identical.
            String strTime = CommonUtils.formatDate(date, "yyyy-MM-dd HH:mm");
            tvDate.setText(strTime);
            selectedDate = date;
          });
        datePicker.show(selectedDate);
        break;
    }
  }

  /**
   * Checks fields in a fixed order and toasts only the first problem. The date counts as unset
   * while tvDate still shows its initial prompt text, and approvers.size() <= 1 means only the
   * placeholder is present.
   */
  private boolean validateForm () {
    String message;

    if (CommonUtils.isBlank(etContractId.getText().toString())) {
      message = "请输入合同编号";
    }else if(tvDate.getText().toString().equals("请选择时间")){
      message="请选择签约时间";
    }else if(CommonUtils.isBlank(etContractId.getText().toString())){
      message="请输入合同编号";
    }else if(CommonUtils.isBlank(etACompanyName.getText().toString())){
      message="请输入甲方单位名称";
    }else if(CommonUtils.isBlank(etAPrincipal.getText().toString())){
      message="请输入甲方负责人";
    }else if(CommonUtils.isBlank(etBCompanyName.getText().toString())){
      message="请输入乙方单位名称";
    }else if(CommonUtils.isBlank(etBPrincipal.getText().toString())){
      message="请输入乙方名称";
    }else if(CommonUtils.isBlank(etContractContent.getText().toString())){
      message="请输入合同内容";
    }else if (approvers != null && approvers.size() <= 1) {
      message = "请选择审批人";
    } else {
      return true;
    }
    showShortToast(message);
    return false;
  }

  /**
   * Compresses each real photo (every entry except the trailing placeholder) asynchronously with
   * Luban, leaving files under 100 KB uncompressed.
   */
  private void compressPhotos() {
    compressedFiles = new ArrayList<>();
    if (photoUris.size() - 1 > 0) {
      for (int i = 0; i < photoUris.size() - 1; i++) {
        // One-based number shown in the progress message, e.g. the first photo reports 正在压缩图片1.
        final int index = i + 1;
        Luban
            .with(ContractApplicationActivity.this)
            .load(FileUtils.getFilePath(context, photoUris.get(i)))
            .ignoreBy(100)
            .filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
            .setCompressListener(new OnCompressListener() {
              @Override
              public void onStart() {
                showMessage("正在压缩图片" + index);
              }

              @Override
              public void onSuccess(File file) {
                compressedFiles.add(file);
                // Submission starts once every photo is compressed, in whatever order they finish;
                // after a failure the count is never reached.
                if (compressedFiles.size() == photoUris.size() - 1) {
                  hideLoading();
                  submitContract();
                }
              }

              @Override
              public void onError(Throwable e) {
                // On failure the loading dialog is dismissed and the user must tap confirm again,
                // which restarts with a fresh compressedFiles list.
                LogUtil.d("图片压缩失败", e.getMessage());
                showShortToast("图片压缩失败，请重试");
                hideLoading();
              }
            }).launch();
      }
    } else {
      // With no photos, submits at once with an empty file list.
      submitContract();
    }
  }

  /**
   * 提交合同申请
   **/
  private void submitContract() {
    // Request fields for code 75007; sign_time is the displayed date text parsed back to epoch
    // seconds.
    HashMap params = new HashMap<>();
    params.put("contract_no", etContractId.getText().toString().trim());
    params.put("sign_time", String.valueOf(CommonUtils.parseToEpochSeconds(tvDate.getText().toString(),"yyyy-MM-dd HH:mm")));
    params.put("a_company", etACompanyName.getText().toString().trim());
    params.put("a_principal", etAPrincipal.getText().toString().trim());
    params.put("b_company", etBCompanyName.getText().toString().trim());
    params.put("b_principal", etBPrincipal.getText().toString().trim());
    params.put("content", etContractContent.getText().toString());

    StringBuilder ccBuilder = new StringBuilder();
    // Joins cc ids with commas, skipping the placeholder. For [A, B, null] the loop runs i = 0 and
    // 1, appending "A," then "B", which gives A,B. A list holding only the placeholder yields an
    // empty string.
    for(int i=0;i<ccList.size()-1;i++){
      ccBuilder.append(i != ccList.size() - 2 ? ccList.get(i).getId() + "," : ccList.get(i).getId());
    }
    params.put("inform", ccBuilder.toString());

    StringBuilder approverBuilder = new StringBuilder();
    // Approver ids are joined the same way, in the list's current order.
    for (int i = 0; i < approvers.size() - 1; i++) {
      approverBuilder.append(i != approvers.size() - 2 ? approvers.get(i).getId() + "," : approvers.get(i).getId());
    }
    params.put("approver", approverBuilder.toString());

    LogUtil.d("请求报文", RequestBuilder.build(context, "75007", params));
    ((LeaveFilePresenter) presenter).submitLeaveWithFiles(RequestBuilder.build(context, "75007", params), compressedFiles);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      // 23 is the request code given to Matisse in openPhotoPicker; each pick goes to the front so
      // the placeholder stays at the end.
      if (requestCode == 23) {
        List<Uri> uris = Matisse.obtainResult(data);
        for (Uri uri : uris) {
          photoUris.addFirst(uri);
        }
        photoAdapter.notifyDataSetChanged();
      }
      // Code 10 returns a chosen cc person. ccList is first reread from the adapter, since
      // showLeave may have given the adapter a different list, and an id already present aborts
      // with a toast.
      if (requestCode == 10) {
        PersonBean newBean = (PersonBean) data.getSerializableExtra("bean");
        ccList = ccAdapter.getData();
        for (int i = 0; i < ccList.size() - 1; i++) {
          if (newBean.getId().equals(ccList.get(i).getId())) {
            showShortToast("已存在该人员");
            return;
          }
        }
        ccList.add(ccList.size() - 1, newBean);
        ccAdapter.notifyDataSetChanged();
      }
      if (requestCode == 20) {
        PersonBean newBean = (PersonBean) data.getSerializableExtra("bean");
        // Approvers are inserted before the placeholder without a duplicate check.
        approvers.add(approvers.size() - 1, newBean);
        approverAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Launches Matisse for all MIME types with camera capture through the app's FileProvider
   * authority; results return to onActivityResult with code 23.
   */
  void openPhotoPicker(){
    Matisse.from(this)
        .choose(MimeType.allOf())
        .countable(true)
        .maxSelectable(maxPhotoCount)
        .thumbnailScale(0.85f)
        .theme(R.style.Matisse_Zhihu)
        .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
        .capture(true)
        .captureStrategy(new CaptureStrategy(true, "com.weldeto.oa.fileprovider"))
        .forResult(23);
  }

  /**
   * Offers a shortcut to this app's system settings page when camera permission is missing.
   */
  public void showCameraPermissionDialog() {
    PopupDialogHelper.newInstance().showMessagePopup(context, "没有相机权限您就不能进行拍照哦，请您前往设置页面打开拍照权限！",
        () -> {
          Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
          intent.setData(Uri.parse("package:" + getPackageName()));
          startActivityForResult(intent, 20);
        });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(String name) {
    if (name.equals("selectPhoto")) {
      // Remaining slots out of a 10-photo total: with 3 photos picked, photoUris holds 4 entries,
      // so 10 - (4 - 1) = 7.
      maxPhotoCount = 10 - (photoUris.size() - 1);
      ContractApplicationPermissions.requestPermission(this);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Permission outcomes go back to ContractApplicationPermissions, which issued the original
    // request.
    ContractApplicationPermissions.handlePermissionResult(this, requestCode, grantResults);
  }
}
