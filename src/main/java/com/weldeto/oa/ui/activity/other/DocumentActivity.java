/*
 * Runs a purchase request form. The user enters a category, a delivery time, a reason and one or
 * more detail rows, chooses approvers and people to notify, attaches photos, and submits. Detail
 * rows are inflated into llProject and read back by child index, and their price and count fields
 * feed a running total through this activity's TextWatcher callbacks. The approver, notify and
 * photo lists each keep one placeholder entry last, so loops over real entries stop one short of
 * the size and new entries go in before the placeholder. On confirm the form is validated and
 * photos are compressed asynchronously; only when every compression succeeds are the request and
 * files handed to the presenter.
 */
package com.weldeto.oa.ui.activity.other;

import android.app.Activity;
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
import com.weldeto.oa.entry.application_record.DocumentArticle;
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

public class DocumentActivity extends BaseActivity implements TextWatcher, LeaveApprovalView {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_document_type)
    EditText etDocumentType;
    @BindView(R.id.tv_document_date)
    TextView tvDocumentDate;
    @BindView(R.id.tv_project_sum)
    TextView tvProjectSum;
    @BindView(R.id.ll_project)
    LinearLayout llProject;
    @BindView(R.id.tv_add_project)
    TextView tvAddProject;
    @BindView(R.id.tv_money_sum)
    TextView tvMoneySum;
    @BindView(R.id.et_reson)
    EditText etReson;
    @BindView(R.id.rv_photo)
    RecyclerView rvDocument;
    @BindView(R.id.rv_approver)
    RecyclerView rvApprover;
    @BindView(R.id.rv_cc)
    RecyclerView rvCc;

    /**
     * Drag reordering is wired to this adapter in initAdapters.
     */
    private PersonSortAdapter approverAdapter;
    private PersonSelectAdapter ccAdapter;
    /**
     * Holds the people to notify, with the placeholder last. It is reassigned from
     * ccAdapter.getData() when a person is added, so it follows the list the adapter currently
     * holds.
     */
    private List<PersonBean> informList;
    private List<PersonBean> approverList;
    private PhotoAdapter photoAdapter;
    /**
     * Picked photos, newest first, with a placeholder entry last. Its size minus one is the real
     * photo count used by submitApply, and the full size feeds the picker limit.
     */
    private LinkedList<Uri> photoUris;
    private DateTimePicker datePicker;
    /**
     * The date the picker opens on. It starts at the current time and is replaced by each pick.
     */
    private Date selectedDate = new Date();
    /**
     * Number of detail rows inflated so far. Row i is child i of llProject, so every row loop runs
     * from 0 up to this value.
     */
    private int projectCount = 0;
    /**
     * Recomputed from zero by updateTotalMoney, never adjusted incrementally.
     */
    private double totalMoney;
    /**
     * Set from photoUris just before the picker opens; see onEventMainThread.
     */
    private int maxSelectable;
    /**
     * Filled by the compression callbacks in the order compressions finish, which may differ from
     * photo order. It is reset on each submit.
     */
    private List<File> compressedFiles;

    /**
     * Seeds each list with its trailing placeholder before any adapter sees it, so every adapter
     * starts with exactly one item. People grids use 5 columns and the photo grid uses 4.
     */
    private void initAdapters() {
        informList = new ArrayList<>();
        photoUris = new LinkedList<>();
        approverList = new ArrayList<>();
        informList.add(null);
        approverList.add(null);
        photoUris.add(Uri.parse("d"));

        rvApprover.setLayoutManager(new GridLayoutManager(context, 5));
        rvCc.setLayoutManager(new GridLayoutManager(context, 5));
        rvDocument.setLayoutManager(new GridLayoutManager(context, 4));
        ccAdapter = new PersonSelectAdapter(context, informList, R.layout.item_leave_select_people);
        approverAdapter = new PersonSortAdapter(context, approverList, R.layout.item_leave_select_people);
        photoAdapter = new PhotoAdapter(context, photoUris, R.layout.item_select_photo);
        // The drag callback works on the same approverList the adapter was built with. The helper
        // drags only within rvApprover and is also handed to the adapter.
        PersonDragCallback<PersonBean> dragCallback = new PersonDragCallback<>(approverAdapter, approverList);
        ItemTouchHelper approverItemTouchHelper = new ItemTouchHelper(dragCallback);
        approverItemTouchHelper.attachToRecyclerView(rvApprover);
        approverAdapter.setItemTouchHelper(approverItemTouchHelper);

        rvApprover.setAdapter(approverAdapter);
        rvCc.setAdapter(ccAdapter);
        rvDocument.setAdapter(photoAdapter);
    }

    /**
     * Checks fields in screen order and stops at the first failure with a single toast. An empty
     * notify list is allowed, but at least one real approver is required.
     */
    private boolean validateForm() {
        if (CommonUtils.isBlank(etDocumentType.getText().toString())) {
            showShortToast("请输入采购类别");
            return false;
        }

        // The label still holding this exact prompt text means no time has been picked yet.
        if (tvDocumentDate.getText().toString().equals("请选择时间")) {
            showShortToast("请选择期望交付时间");
            return false;
        }
        if (CommonUtils.isBlank(etReson.getText().toString())) {
            showShortToast("请输入采购事由");
            return false;
        }
        // At least one row must contain some non-blank text. A form made only of blank rows fails
        // here, before completeness is checked.
        List<DocumentArticle> documentArticles = buildDocumentArticles();
        if (documentArticles.size() <= 0) {
            showShortToast("请至少填写一条明细");
            return false;
        }

        if (!checkProjectsComplete()) {
            showShortToast("请将明细填写完整");
            return false;
        }

        // the approver list always ends with a null placeholder entry
        if (approverList != null && approverList.size() <= 1) {
            showShortToast("请选择审批人");
            return false;
        }


        return true;
    }

    /**
     * Skips rows whose five fields are all blank. Any row with at least one field filled must have
     * all five, specification included. Example: a row with name and price filled but count empty
     * returns false.
     */
    private boolean checkProjectsComplete() {
        for (int i = 0; i < projectCount; i++) {
            View view = llProject.getChildAt(i);
            String name = ((EditText) view.findViewById(R.id.et_name)).getText().toString();
            String count = ((EditText) view.findViewById(R.id.et_sum)).getText().toString();
            String price = ((EditText) view.findViewById(R.id.et_price)).getText().toString();
            String unit = ((EditText) view.findViewById(R.id.et_unit)).getText().toString();
            String model = ((EditText) view.findViewById(R.id.et_specification)).getText().toString();
            if (CommonUtils.isBlank(name) && CommonUtils.isBlank(count) && CommonUtils.isBlank(price)
                    && CommonUtils.isBlank(unit) && CommonUtils.isBlank(model)) {
                continue;
            }
            if (CommonUtils.isBlank(name)
                    || CommonUtils.isBlank(count)
                    || CommonUtils.isBlank(price)
                    || CommonUtils.isBlank(unit)
                    ) {
                return false;
            }
            if (CommonUtils.isBlank(model)) {
                return false;
            }
        }
        return true;
    }

    /**
     * One article per filled row in row order, fully blank rows left out, with every field trimmed.
     * Row i is assumed to be child i of llProject.
     */
    private List<DocumentArticle> buildDocumentArticles() {
        List<DocumentArticle> documentArticles = new ArrayList<>();
        for (int i = 0; i < projectCount; i++) {
            View view = llProject.getChildAt(i);
            String productName = ((EditText) view.findViewById(R.id.et_name)).getText().toString().trim();
            String price = ((EditText) view.findViewById(R.id.et_price)).getText().toString().trim();
            String count = ((EditText) view.findViewById(R.id.et_sum)).getText().toString().trim();
            String model = ((EditText) view.findViewById(R.id.et_specification)).getText().toString().trim();
            String unit = ((EditText) view.findViewById(R.id.et_unit)).getText().toString().trim();
            if ((productName + price + count + model + unit).isEmpty()) continue;
            DocumentArticle article = new DocumentArticle(productName, price, count, model, unit);
            documentArticles.add(article);
        }
        return documentArticles;
    }

    /**
     * Price is parsed with CommonUtils.parseAmount, and a blank count counts as 0. The label is
     * rewritten inside the loop, so after the last row it shows the full sum. Example: rows (price
     * 2.5, count 4) and (price 10, count blank) give 10.0 + 0 = 10.0.
     */
    private void updateTotalMoney() {
        totalMoney = 0;
        for (int i = 0; i < projectCount; i++) {
            View view = llProject.getChildAt(i);
            EditText etCount = view.findViewById(R.id.et_sum);
            EditText etPrice = view.findViewById(R.id.et_price);

            double price = CommonUtils.parseAmount(etPrice.getText().toString());
            int count = CommonUtils.isBlank(etCount.getText().toString().trim()) ? 0 : Integer.valueOf(etCount.getText().toString().trim());
            totalMoney += price * count;
            tvMoneySum.setText(CommonUtils.formatAmount(totalMoney));
        }
    }

    /**
     * Refreshes the total first, then registers this activity on every row's price and count
     * fields so any later edit reaches afterTextChanged. It must run after addProjectRow so the
     * new row falls within projectCount.
     */
    private void addProjectWatchers() {
        updateTotalMoney();
        for (int i = 0; i < projectCount; i++) {
            View view = llProject.getChildAt(i);
            EditText etCount = view.findViewById(R.id.et_sum);
            EditText etPrice = view.findViewById(R.id.et_price);
            etPrice.addTextChangedListener(this);
            etCount.addTextChangedListener(this);
        }
    }

    /**
     * Call only after validateForm passes. With no real photos the request is sent at once with an
     * empty file list.
     */
    private void submitApply() {
        compressedFiles = new ArrayList<>();
        // compress every picked photo (the last entry is a placeholder), then submit once all are done
        if (photoUris.size() - 1 > 0) {
            for (int i = 0; i < photoUris.size() - 1; i++) {
                // One-based photo number used in the progress message.
                int position = i + 1;
                // Each photo starts its own compression. ignoreBy(100) leaves files under 100 KB
                // uncompressed, and the filter lets only non-empty, non-GIF paths be compressed.
                Luban.with(this)
                        .load(FileUtils.getFilePath(context, photoUris.get(i)))
                        .ignoreBy(100)
                        .filter((filePath) -> !TextUtils.isEmpty(filePath)
                                && !filePath.toLowerCase().endsWith(".gif"))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                // Puts the one-based photo number into the loading message; the
                                // second photo shows 2.
                                showMessage("正在压缩图片" + position);
                            }

                            @Override
                            public void onSuccess(File file) {
                                compressedFiles.add(file);
                                // Sent once every photo is compressed; after a failure the
                                // count is never reached.
                                if (compressedFiles.size() == photoUris.size() - 1) {
                                    hideLoading();
                                    submitRequest();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.d("图片压缩失败", e.getMessage());
                                showShortToast("图片压缩失败，请重试");
                                // No request is sent after an error. Files compressed earlier stay
                                // in compressedFiles until the next submit resets the list.
                                hideLoading();
                            }
                        }).launch();
            }
        } else {
            submitRequest();
        }

    }

    /**
     * Builds the 75006 request from the current screen state and sends it with compressedFiles
     * through the presenter, which is cast to LeaveFilePresenter.
     */
    private void submitRequest() {
        HashMap<String, String> params = new HashMap<>();
        // Parses the label with the same pattern the date picker uses to write it, then sends the
        // result as epoch seconds.
        params.put("delivery_date", CommonUtils.toEpochSecondsString(tvDocumentDate.getText().toString(), "yyyy-MM-dd HH:mm"));
        // The amount is taken from the formatted total label, not from totalMoney.
        params.put("amount", tvMoneySum.getText().toString().trim());
        params.put("reason", etReson.getText().toString().trim());
        params.put("cate", etDocumentType.getText().toString().trim());
        StringBuilder cc = new StringBuilder();
        // Joins the real ids with commas and adds none after the last one. Example: ids 7 and 9
        // plus the placeholder give size 3, so i runs 0..1: i=0 appends "7," and i=1 appends "9",
        // giving "7,9".
        for (int i = 0; i < informList.size() - 1; i++) {
            cc.append(i != informList.size() - 2 ? informList.get(i).getId() + "," : informList.get(i).getId());
        }
        params.put("inform", cc.toString());
        StringBuilder approver = new StringBuilder();
        for (int i = 0; i < approverList.size() - 1; i++) {
            approver.append(i != approverList.size() - 2 ? approverList.get(i).getId() + "," : approverList.get(i).getId());

        }

        params.put("approver", approver.toString());
        // Rows are read again here, so details matches the rows validateForm checked.
        String json = new Gson().toJson(buildDocumentArticles());
        params.put("details", json);
        // Logs a separately built copy of the same request.
        LogUtil.d("请求报文", RequestBuilder.build(context, "75006", params));

        ((LeaveFilePresenter) presenter).submitLeaveWithFiles(RequestBuilder.build(context, "75006", params), compressedFiles);

    }

    /**
     * Order matters here. The first detail row must exist before addProjectWatchers walks the
     * rows, and the adapters must exist before the default people arrive in showLeave. The method
     * then requests the default procurement approvers and notify list.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        tvTitle.setText("采购");
        tvRight.setText("确认");
        tvRight.setVisibility(View.VISIBLE);
        addProjectRow();
        initAdapters();
        addProjectWatchers();
        ((LeaveFilePresenter) presenter).loadLeave(RequestBuilder.build(context, "80001", CommonUtils.singletonMap("model", "procurement")));

    }

    @Override
    public void showLeave(LeaveBean leaveBean) {
        // Appends the placeholder to both server lists before handing them over, keeping the
        // placeholder-last rule.
        leaveBean.getHeaders().addLast(null);
        leaveBean.getNotice().addLast(null);
        approverAdapter.setData(leaveBean.getHeaders());
        ccAdapter.setData(leaveBean.getNotice());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires for every watched price or count field. A full recompute means the edited row
        // never has to be identified.
        updateTotalMoney();
    }

    @Override
    public void showLeaveDetail(LeaveBean leaveBean) {
        showShortToast("提交成功");
        finish();
    }

    @Override
    public void showMessage(String message) {
        // Presenter and compression progress messages are shown in the loading indicator rather
        // than as toasts.
        showLoading(message);
    }

    public void showTip(String message) {
        showShortToast(message);
    }

    @Override
    public void showError(String message) {
        showShortToast(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_document;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createLeaveFilePresenter();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    protected LeaveFilePresenter createLeaveFilePresenter() {
        return new LeaveFilePresenter(this);
    }

    @OnClick({R.id.ll_left, R.id.tv_right, R.id.tv_add_project, R.id.tv_document_date})
    public void onViewClicked(View view) {
        // One handler serves the four clickable views, told apart by id.
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_right:
                if (validateForm()) {
                    submitApply();
                }
                break;
            case R.id.tv_add_project:
                addProjectRow();
                // A new row needs watchers of its own, and this call also refreshes the total.
                addProjectWatchers();
                break;

            case R.id.tv_document_date:
                // The picker is created once and reused. Its callback updates both the label and
                // selectedDate, so reopening starts at the last pick.
                if (datePicker == null) {
                    datePicker = new DateTimePicker(new WeakReference<Context>(this), date -> {
                        String s = CommonUtils.formatDate(date, "yyyy-MM-dd HH:mm");
                        tvDocumentDate.setText(s);
                        selectedDate = date;
                    });
                }
                datePicker.show(selectedDate);
                break;
        }
    }

    private void addProjectRow() {
        // Inflating with llProject as root appends the row as its last child, so its index equals
        // projectCount before the increment.
        LayoutInflater.from(context).inflate(R.layout.include_document_item, llProject);
        llProject.setTag(projectCount);
        // Shows the count after this row is added: with one row present, the label reads 2.
        tvProjectSum.setText("采购明细（" + (projectCount + 1) + "）");
        projectCount++;
    }

    void openPhotoPicker() {
        // Result code 23 is handled in onActivityResult. maxSelectable must already be set by the
        // selectPhoto event, and camera shots are saved through the app's file provider authority.
        Matisse.from(this)
                .choose(MimeType.allOf())
                .countable(true)
                .maxSelectable(maxSelectable)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.weldeto.oa.fileprovider"))
                .forResult(23);
    }

    public void showCameraPermissionDialog() {
        // Offers to open this app's system settings page so the camera permission can be granted
        // there.
        PopupDialogHelper.newInstance().showMessagePopup(context, "没有相机权限您就不能进行拍照哦，请您前往设置页面打开拍照权限！", () -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 20);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Code 23 delivers photos, 10 a person to notify, and
        // 20 an approver.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 23) {
                List<Uri> list = Matisse.obtainResult(data);
                for (Uri u : list) {
                    // addFirst puts each picked photo ahead of the existing ones, which reverses
                    // the picked order and keeps the placeholder last. Picking a then b onto [x,
                    // placeholder] gives [b, a, x, placeholder].
                    photoUris.addFirst(u);
                }
                photoAdapter.notifyDataSetChanged();
            }
            if (requestCode == 10) {
                PersonBean chosenPerson = (PersonBean) data.getSerializableExtra("bean");
                informList = ccAdapter.getData();
                // Rejects a duplicate id by scanning real entries only; the size-1 bound skips the
                // placeholder.
                for (int i = 0; i < informList.size() - 1; i++) {
                    if (chosenPerson.getId().equals(informList.get(i).getId())) {
                        showShortToast("已存在该人员");
                        return;
                    }
                }
                // Inserts the person just before the placeholder.
                informList.add(informList.size() - 1, chosenPerson);
                ccAdapter.notifyDataSetChanged();
            }

            if (requestCode == 20) {
                PersonBean person = (PersonBean) data.getSerializableExtra("bean");
                // Approvers are inserted before the placeholder with no duplicate check.
                approverList.add(approverList.size() - 1, person);
                approverAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        switch (event) {
            case "selectPhoto":
                // The size includes the placeholder, so with 3 photos the limit is 11 - 4 = 7,
                // which keeps the total at ten. The camera permission is requested next.
                maxSelectable = 11 - photoUris.size();
                CameraPermissionHelper.requestCameraPermission(this);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every permission result to CameraPermissionHelper.
        CameraPermissionHelper.onCameraPermissionResult(this, requestCode, grantResults);
    }
}
