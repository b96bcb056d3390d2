/*
 * Lets a user fill in an expense reimbursement with a category, a memo, expense rows of name,
 * count and price, photos, approvers and copied people, and submits it all through
 * LeaveFilePresenter. init adds the first row, builds the three grids and asks the presenter for
 * the default approvers and cc list, which arrive in showLeave. Every grid list ends with one
 * extra entry that is the add cell, so counts and joins stop one short of size(). Edits to any
 * price or count recompute the total. Confirm validates, compresses photos with Luban and only
 * then builds the request.
 */
package com.weldeto.oa.ui.activity.finance;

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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.PersonBean;
import com.weldeto.oa.entry.application_record.Article;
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
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ReimburseActivity extends BaseActivity implements TextWatcher, LeaveApprovalView {

  @BindView(R.id.ll_left) LinearLayout llLeft;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.tv_right) TextView tvRight;
  @BindView(R.id.tv_money) TextView tvMoney;
  @BindView(R.id.et_type) EditText etType;
  @BindView(R.id.et_memo) EditText etMemo;
  @BindView(R.id.tv_project_sum) TextView tvProjectSum;
  @BindView(R.id.ll_project) LinearLayout llProject;
  @BindView(R.id.tv_add_project) TextView tvAddProject;
  @BindView(R.id.rv_document) RecyclerView rvDocument;
  @BindView(R.id.rv_approver) RecyclerView rvApprover;
  @BindView(R.id.rv_cc) RecyclerView rvCc;

  /**
   * Cc people in grid order, with a trailing null as the add cell; it is replaced by the adapter's
   * list when a cc result arrives.
   */
  private List<PersonBean> ccPeople;
  /**
   * Chosen photo Uris; the non-photo entry added in setupRecyclerViews has to stay last, which is
   * why new picks go in with addFirst.
   */
  private LinkedList<Uri> photoUris;
  /**
   * Filled by the compression callbacks and handed to the presenter with the request; it is
   * recreated on each confirm, so files from an earlier attempt are not sent again.
   */
  private List<File> compressedFiles;
  private List<PersonBean> approvers;
  private PhotoAdapter documentAdapter;
  private PersonSortAdapter approverAdapter;
  private PersonSelectAdapter ccAdapter;

  /**
   * Sum of price times count over all rows, recomputed from zero on every edit.
   */
  private double totalMoney;
  /**
   * Set from the current photo count just before the picker opens; see onEventMainThread.
   */
  private int maxPhotoCount;

  /**
   * Number of rows inflated into llProject; every row loop reads children 0 to projectCount - 1,
   * so llProject must hold nothing but these rows.
   */
  private int projectCount = 0;

  @Override protected int getLayoutId() {
    return R.layout.act_reimburse;
  }

  @Override protected BasePresenter createPresenter() {
    return newPresenter();
  }

  protected LeaveFilePresenter newPresenter() {
    return new LeaveFilePresenter(this);
  }

  @Override protected void init(Bundle savedInstanceState) {
    tvTitle.setText("报销");
    tvRight.setText("确认");
    tvRight.setVisibility(View.VISIBLE);
    // The first row must exist before bindProjectWatchers so that it gets listeners. The grids
    // must be built before the presenter call because showLeave feeds their adapters.
    addProject();

    setupRecyclerViews();
    bindProjectWatchers();
    ((LeaveFilePresenter) presenter).loadLeave(RequestBuilder.build(context, "80001", CommonUtils.singletonMap("model", "reimbursement")));
  }

  private void setupRecyclerViews() {
    ccPeople = new ArrayList<>();
    photoUris = new LinkedList<>();    //存放影响uri路径，用于展示和上传
    approvers = new ArrayList<>();

    // The trailing add entries go in before the adapters are created, so each grid starts out
    // showing only its add cell.
    ccPeople.add(null);
    approvers.add(null);
    photoUris.add(Uri.parse("d"));

    rvApprover.setLayoutManager(new GridLayoutManager(context, 5));
    rvCc.setLayoutManager(new GridLayoutManager(context, 5));
    rvDocument.setLayoutManager(new GridLayoutManager(context, 4));
    ccAdapter = new PersonSelectAdapter(context, ccPeople, R.layout.item_leave_select_people);
    approverAdapter = new PersonSortAdapter(context, approvers, R.layout.item_leave_select_people);
    documentAdapter = new PhotoAdapter(context, photoUris, R.layout.item_select_photo);
    // The drag callback gets both the adapter and the approvers list, and the adapter gets the
    // helper so its items can start drags.
    PersonDragCallback<PersonBean> callback = new PersonDragCallback<>(approverAdapter, approvers);
    ItemTouchHelper helper = new ItemTouchHelper(callback);
    helper.attachToRecyclerView(rvApprover);
    approverAdapter.setItemTouchHelper(helper);
    rvApprover.setAdapter(approverAdapter);
    rvCc.setAdapter(ccAdapter);
    rvDocument.setAdapter(documentAdapter);
  }

  @Override public void showLeave(LeaveBean leaveBean) {
    // Appending null keeps the trailing add-cell rule the rest of the activity relies on; without
    // it the last real person would be skipped by counts and joins.
    leaveBean.getHeaders().addLast(null);
    leaveBean.getNotice().addLast(null);
    approverAdapter.setData(leaveBean.getHeaders());
    ccAdapter.setData(leaveBean.getNotice());
  }

  @OnClick({R.id.ll_left, R.id.tv_right, R.id.tv_add_project})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_left:
        finish();
        break;

      case R.id.tv_right:
        // Photos are compressed only after validation passes, and the submission waits until
        // compression finishes.
        if (checkInput()) {
          compressPhotosThenSubmit();
        }
        break;

      case R.id.tv_add_project:
        // Watchers are bound again after each new row so its price and count fields update the
        // total; the call loops over every row, not just the new one.
        addProject();
        bindProjectWatchers();
        break;
    }
  }

  private boolean checkInput() {
    if (CommonUtils.isBlank(etType.getText().toString())) {
      showShortToast("请输入报销类别");
      return false;
    }

    // A size of 1 means only the trailing null is present, so no approver has been chosen.
    if ((approvers != null && approvers.size() <= 1)) {
      showShortToast("请选择审批人");
      return false;
    }

    // Rows left fully blank are skipped, so three empty rows still give an empty list and stop
    // here.
    List<Article> articles = collectArticles();
    if (articles.size() <= 0) {
      showShortToast("请至少填写一条明细");
      return false;
    }

    if (!checkProjectsComplete()) {
      showShortToast("请将明细填写完整");
      return false;
    }
    return true;
  }

  private boolean checkProjectsComplete() {
    for (int i = 0; i < projectCount; i++) {
      View item = llProject.getChildAt(i);
      EditText etName = item.findViewById(R.id.et_name);
      EditText etSum = item.findViewById(R.id.et_sum);
      EditText etPrice = item.findViewById(R.id.et_price);

      String name = etName.getText().toString();
      String sum = etSum.getText().toString();
      String price = etPrice.getText().toString();

      // Wholly empty rows are ignored, matching collectArticles. Any row with at least one filled
      // field needs all three: name "Taxi", count "2" and price "" returns false.
      if (CommonUtils.isBlank(name) && CommonUtils.isBlank(sum) && CommonUtils.isBlank(price)) continue;

      if (CommonUtils.isBlank(name) || CommonUtils.isBlank(sum)) return false;

      if (CommonUtils.isBlank(price)) return false;
    }

    return true;
  }

  private List<Article> collectArticles() {
    List<Article> articles = new ArrayList<>();

    for (int i = 0; i < projectCount; i++) {
      View item = llProject.getChildAt(i);
      EditText etName = item.findViewById(R.id.et_name);
      EditText etSum = item.findViewById(R.id.et_sum);
      EditText etPrice = item.findViewById(R.id.et_price);
      if (CommonUtils.isBlank(etName.getText().toString()) && CommonUtils.isBlank(etSum.getText().toString())
          && CommonUtils.isBlank(etPrice.getText().toString())) continue;

      // Article takes name, then price, then count, which is not the order the fields are read
      // above.
      Article article = new Article(etName.getText().toString(), etPrice.getText().toString(), etSum.getText().toString());
      articles.add(article);
    }

    return articles;
  }

  private void bindProjectWatchers() {
    // Recomputing first makes the displayed total current even before the user types into the new
    // row.
    updateTotalMoney();

    for (int i = 0; i < projectCount; i++) {
      View item = llProject.getChildAt(i);
      EditText etSum = item.findViewById(R.id.et_sum);
      EditText etPrice = item.findViewById(R.id.et_price);

      // Both fields report to this activity's afterTextChanged, which recomputes over all rows
      // instead of tracking which field changed.
      etPrice.addTextChangedListener(this);
      etSum.addTextChangedListener(this);
    }
  }

  private void updateTotalMoney() {
    totalMoney = 0;

    for (int i = 0; i < projectCount; i++) {
      View item = llProject.getChildAt(i);
      EditText etSum = item.findViewById(R.id.et_sum);
      EditText etPrice = item.findViewById(R.id.et_price);

      String price = etPrice.getText().toString();
      // drop a trailing decimal point while the price is still being typed
      if (!CommonUtils.isBlank(price) && ".".equals(price.substring(price.length() - 1))) {
        price = price.substring(0, price.length() - 1);
      }
      // Example: price "12.5" with count "2" adds 25.0, and price "12." is read as 12. A blank
      // field counts as 0, so a row with only a price adds nothing.
      double priceDouble = !CommonUtils.isBlank(price) ? Double.valueOf(price) : 0;
      int sumInteger = !CommonUtils.isBlank(etSum.getText().toString().trim()) ? Integer.valueOf(etSum.getText().toString().trim()) : 0;
      totalMoney += priceDouble * sumInteger;
      // The label is rewritten on each pass and holds the full total after the last row; with no
      // rows it keeps its previous text.
      tvMoney.setText(CommonUtils.formatAmount(totalMoney));
    }
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override public void afterTextChanged(Editable s) {
    // Called for every keystroke in any watched price or count field.
    updateTotalMoney();
  }

  private void compressPhotosThenSubmit() {
    compressedFiles = new ArrayList<>();
    // the last entry of photoUris is the "add photo" placeholder
    if (photoUris.size() - 1 <= 0) {
      submitReimburse();
      return;
    }

    // One Luban job starts per real photo, leaving out the trailing entry; position is 1-based and
    // used only in the progress message.
    for (int i = 0; i < photoUris.size() - 1; i++) {
      final int position = i + 1;
      // ignoreBy(100) has Luban leave files under 100 KB as they are, and the filter rejects empty
      // paths and paths ending in .gif in any letter case.
      Luban.with(this).load(FileUtils.getFilePath(context, photoUris.get(i))).ignoreBy(100).filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif")).setCompressListener(new OnCompressListener() {
        @Override public void onStart() {
          showMessage("正在压缩图片" + position);
        }

        @Override public void onSuccess(File file) {
          // Files are appended in the order the callbacks arrive, which need not match the order
          // of photoUris.
          compressedFiles.add(file);
          // submitted once every photo is compressed; after a failure the count is never reached
          if (compressedFiles.size() == photoUris.size() - 1) {
            hideLoading();
            submitReimburse();
          }
        }

        @Override public void onError(Throwable e) {
          LogUtil.d("图片压缩失败", e.getMessage());
          showShortToast("图片压缩失败，请重试");
          // After an error only the loading dialog closes; pressing confirm again starts over with
          // a fresh compressedFiles.
          hideLoading();
        }
      }).launch();
    }
  }

  private void submitReimburse() {
    Map<String, String> map = new HashMap<>();
    // The total is sent as the formatted text on screen, not as the totalMoney field.
    map.put("total_money", tvMoney.getText().toString().trim());
    map.put("kind", etType.getText().toString().trim());
    map.put("note", etMemo.getText().toString().trim());
    StringBuilder ccIds = new StringBuilder();
    // Joins ids with commas and leaves out the trailing null. For [A id 3, B id 7, null] the loop
    // runs i = 0 and 1, and since 1 == size - 2 it gives "3,7". A list holding only the null gives
    // an empty string.
    for (int i = 0; i < ccPeople.size() - 1; i++) {
      ccIds.append(i == ccPeople.size() - 2 ? ccPeople.get(i).getId() : ccPeople.get(i).getId() + ",");
    }
    map.put("inform", ccIds.toString());
    StringBuilder approverIds = new StringBuilder();
    for (int i = 0; i < approvers.size() - 1; i++) {
      approverIds.append(i == approvers.size() - 2 ? approvers.get(i).getId() : approvers.get(i).getId() + ",");
    }
    map.put("approver", approverIds.toString());
    // details is the JSON form of the same non-blank rows that checkInput validated.
    map.put("details", new Gson().toJson(collectArticles()));
    // The request is built twice from the same map, once for the log and once for the presenter.
    LogUtil.d("请求报文", RequestBuilder.build(context, "81002", map));
    ((LeaveFilePresenter) presenter).submitLeaveWithFiles(RequestBuilder.build(context, "81002", map), compressedFiles);
  }

  private void addProject() {
    // Passing llProject as the root attaches the inflated row as its last child, so child index i
    // is row i.
    LayoutInflater.from(context).inflate(R.layout.include_reimburse_item, llProject);
    llProject.setTag(projectCount);
    // Example: the first call shows (1) and leaves projectCount at 1.
    tvProjectSum.setText("费用项目（" + (projectCount + 1) + "）");
    projectCount++;
  }

  @Override public void showError(String msg) {
    showShortToast(msg);
  }

  @Override public void showMessage(String msg) {
    showLoading(msg);
  }

  @Override public void hideLoading() {
    dismissLoading();
  }

  /**
   * Called by the presenter once submission succeeds, and closes the screen.
   */
  @Override public void showLeaveDetail(LeaveBean leaveBean) {
    showShortToast("提交成功");
    finish();
  }

  public void showToastMessage(String msg) {
    showShortToast(msg);
  }

  void openPhotoPicker() {
    // The picked items come back in onActivityResult under request code 23, and at most
    // maxPhotoCount can be chosen.
    Matisse.from(this).choose(MimeType.allOf()).countable(true).maxSelectable(maxPhotoCount).thumbnailScale(0.85f).theme(R.style.Matisse_Zhihu).imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine()).capture(true)
        .captureStrategy(new CaptureStrategy(true, "com.weldeto.oa.fileprovider")).forResult(23);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(String state) {
    if (state.equals("selectPhoto")) {
      // photoUris includes the trailing entry. With no photos, 11 - 1 allows 10 picks; with four
      // photos, 11 - 5 allows 6. Either way the total is capped at 10.
      maxPhotoCount = 11 - photoUris.size();
      ReimbursePermissionHelper.requestCameraPermission(this);
    }
  }

  public void showCameraPermissionDialog() {
    PopupDialogHelper.newInstance().showMessagePopup(context, "没有相机权限您就不能进行拍照哦，请您前往设置页面打开拍照权限！", () -> {
      Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      // Opens this app's own details page in system settings so the user can grant the camera
      // permission there.
      intent.setData(Uri.parse("package:" + getPackageName()));
      startActivityForResult(intent, 20);
    });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results that are not RESULT_OK are ignored for every request code.
    if (resultCode != RESULT_OK) return;

    if (requestCode == 23) {
      List<Uri> uriList = Matisse.obtainResult(data);
      for (Uri uri : uriList) {
        // addFirst keeps the trailing entry last, and it also reverses the picks: picks a then b
        // end up as b, a, then the add entry.
        photoUris.addFirst(uri);
      }
      documentAdapter.notifyDataSetChanged();
    }

    if (requestCode == 10) {
      PersonBean person = (PersonBean) data.getSerializableExtra("bean");
      // Reads the adapter's list because showLeave may have replaced the adapter data with the
      // presenter's notice list.
      ccPeople = ccAdapter.getData();
      // The duplicate check compares ids and stops before the trailing null.
      for (int i = 0; i < ccPeople.size() - 1; i++) {
        if (person.getId().equals(ccPeople.get(i).getId())) {
          showShortToast("已存在该人员");
          return;
        }
      }
      // Inserted at size - 1 so the new person lands just before the trailing null.
      ccPeople.add(ccPeople.size() - 1, person);
      ccAdapter.notifyDataSetChanged();
    }

    if (requestCode == 20) {
      PersonBean person = (PersonBean) data.getSerializableExtra("bean");
      // Inserted just before the trailing null, as in the cc case.
      approvers.add(approvers.size() - 1, person);
      approverAdapter.notifyDataSetChanged();
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Permission outcomes are passed on to ReimbursePermissionHelper together with this activity.
    ReimbursePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
  }
}
