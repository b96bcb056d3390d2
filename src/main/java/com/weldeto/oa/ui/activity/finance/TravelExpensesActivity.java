/*
 * Builds and submits a travel-expense reimbursement form. The form holds start and return dates, a
 * reason, a growing set of trip rows read back from inflated views, fee fields whose totals are
 * recomputed on each text change, attached photos, and approver and CC lists. The approver, CC and
 * photo lists each end in a placeholder entry that the adapters show as an add slot, so loops over
 * them stop one short. On confirm, validateForm gates compressPhotosAndSubmit, which compresses
 * each photo with Luban and calls submitForm once all have succeeded, or at once when there are
 * none. Default approvers and CC people arrive through showLeave after init asks the presenter for
 * them, and a successful submit closes the screen.
 */
package com.weldeto.oa.ui.activity.finance;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.entry.LoginBean;
import com.weldeto.oa.entry.PersonBean;
import com.weldeto.oa.entry.attendance.LeaveBean;
import com.weldeto.oa.entry.event.TravelArticle;
import com.weldeto.oa.attendance.LeaveAttachPresenter;
import com.weldeto.oa.ui.adapter.PhotoAdapter;
import com.weldeto.oa.ui.adapter.people.PersonSelectAdapter;
import com.weldeto.oa.ui.adapter.people.PersonSortAdapter;
import com.weldeto.oa.util.FileUtils;
import com.weldeto.oa.util.LogUtil;
import com.weldeto.oa.util.LoginCache;
import com.weldeto.oa.util.PersonDragCallback;
import com.weldeto.oa.util.PopupDialogHelper;
import com.weldeto.oa.attendance.view.LeaveApprovalView;
import com.weldeto.oa.widgets.datepicker.DateTimePicker;
import com.weldeto.oa.widgets.singlepicker.SinglePicker;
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
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import static android.net.Uri.parse;
import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
import static com.weldeto.oa.util.CommonUtils.formatAmount;
import static com.weldeto.oa.util.CommonUtils.formatDate;
import static com.weldeto.oa.util.CommonUtils.isBlank;
import static com.weldeto.oa.util.CommonUtils.parseAmount;
import static com.weldeto.oa.util.CommonUtils.singletonMap;
import static com.weldeto.oa.util.CommonUtils.toEpochSecondsString;
import static com.weldeto.oa.util.networkutil.RequestBuilder.build;

/**
 * 差旅费报销
 */
public class TravelExpensesActivity extends BaseActivity implements LeaveApprovalView, TextWatcher {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.tv_add_project)
    TextView tvAddProject;
    @BindView(R.id.tv_project_sum)
    TextView tvProjectSum;
    @BindView(R.id.ll_project)
    LinearLayout llProject;
    @BindView(R.id.img_show_detail)
    ImageView imgShowDetail;
    @BindView(R.id.ll_money_list)
    LinearLayout llMoneyList;
    @BindView(R.id.rv_document)
    RecyclerView rvDocument;
    @BindView(R.id.et_indoor_transportation_fee)
    EditText etIndoorTransportationFee;
    @BindView(R.id.et_accommodation_fee)
    EditText etAccommodationFee;
    @BindView(R.id.et_food_allowance)
    EditText etFoodAllowance;
    @BindView(R.id.et_public_fees)
    EditText etPublicFees;
    @BindView(R.id.et_other_fees)
    EditText etOtherFees;
    @BindView(R.id.et_total_reimbursement)
    TextView etTotalReimbursement;
    @BindView(R.id.et_memo)
    EditText etMemo;
    @BindView(R.id.rv_approver)
    RecyclerView rvApprover;
    @BindView(R.id.rv_cc)
    RecyclerView rvCc;
    @BindView(R.id.et_total_traffic)
    TextView etTotalTraffic;
    /**
     * Both dates start at the current time, so validateForm only compares them after it has
     * confirmed that both labels no longer show their initial text.
     */
    private Date startDate = new Date();
    private Date endDate = new Date();
    /**
     * Holds a null last entry that the adapter shows as the add slot, so a size of 1 means no real
     * approver has been chosen.
     */
    private List<PersonBean> approvers;///审批人
    private List<PersonBean> ccList;///抄送人
    private PersonSelectAdapter ccAdapter;
    private PersonSortAdapter approverAdapter;
    private DateTimePicker startDatePicker;
    private DateTimePicker endDatePicker;
    private SinglePicker<String> trafficPicker;
    /**
     * True while the fee list llMoneyList is hidden; only the img_show_detail click flips it.
     */
    private boolean detailCollapsed = false;
    /**
     * Number of trip rows inflated into llProject; every row loop uses it as the child count.
     */
    private int projectCount = 0;
    private PhotoAdapter documentAdapter;
    /**
     * Picked photo URIs followed by one placeholder URI that stays last; real photos are inserted
     * at the front.
     */
    private LinkedList<Uri> photoUris;
    /**
     * Set just before the picker opens to 11 minus photoUris.size(), so with three photos plus the
     * placeholder the picker allows 7 more.
     */
    private int remainingPhotoCount;
    /**
     * Filled by compression callbacks and passed to the presenter in submitForm; replaced with a
     * new list at the start of each submit attempt.
     */
    private List<File> compressedFiles;
    /**
     * Sum of the trip-row fees, rebuilt from zero on every updateTotals call so it never
     * accumulates across edits.
     */
    private double totalTraffic;

    private void showTrafficPicker(TextView view) {
        if (trafficPicker == null) {
            String[] array = getResources().getStringArray(R.array.traffic_array);
            trafficPicker = new SinglePicker<>(this, array);
            trafficPicker.setMaxHeight(200);
        }
        // The listener is replaced on each call, so the single shared picker writes its choice
        // into whichever row's tool label opened it.
        trafficPicker.setOnItemPickListener((index, item) -> view.setText(item));
        trafficPicker.show();
    }

    /**
     * Must run before showLeave or any picker result, since those write into the lists and
     * adapters created here.
     */
    private void initLists() {
        approvers = new LinkedList<>();
        ccList = new LinkedList<>();
        photoUris = new LinkedList<>();
        //列表最后一项为占位项
        ccList.add(null);
        approvers.add(null);
        // Placeholder URI kept as the last element; compression and the remaining-count arithmetic
        // both subtract it.
        photoUris.add(Uri.parse("d"));
        rvApprover.setLayoutManager(new GridLayoutManager(context, 5));
        rvCc.setLayoutManager(new GridLayoutManager(context, 5));
        rvDocument.setLayoutManager(new GridLayoutManager(context, 4));
        ccAdapter = new PersonSelectAdapter(context, ccList, R.layout.item_leave_select_people);
        approverAdapter = new PersonSortAdapter(context, approvers, R.layout.item_leave_select_people);
        documentAdapter = new PhotoAdapter(context, photoUris, R.layout.item_select_photo);
        // Dragging reorders the same list the approver adapter displays, so the submitted approver
        // order follows the on-screen order.
        ItemTouchHelper helper = new ItemTouchHelper(new PersonDragCallback<>(approverAdapter, approvers));
        helper.attachToRecyclerView(rvApprover);
        approverAdapter.setItemTouchHelper(helper);
        rvApprover.setAdapter(approverAdapter);
        rvCc.setAdapter(ccAdapter);
        rvDocument.setAdapter(documentAdapter);
        // Each fee field recomputes the totals through afterTextChanged; the row money fields are
        // hooked up separately in bindProjectRows.
        etPublicFees.addTextChangedListener(this);
        etFoodAllowance.addTextChangedListener(this);
        etOtherFees.addTextChangedListener(this);
        etIndoorTransportationFee.addTextChangedListener(this);
        etAccommodationFee.addTextChangedListener(this);
    }

    /**
     * Checks run in order and only the first failure's message is toasted. The approver check
     * passes when the list is null or holds more than the placeholder, for example one approver
     * plus null gives size 2.
     */
    private boolean validateForm() {
        String text;
        if (tvStartDate.getText().toString().equals("请选择时间")) {
            text = "请选择出差日期";
        } else if (tvEndDate.getText().toString().equals("请选择时间")) {
            text = "请选择返回日期";
        } else if (startDate.getTime() > endDate.getTime()) {
            text = "出差日期不能大于返回日期";
        } else if (isBlank(etReason.getText().toString().trim())) {
            text = "请输入出差事由";
        } else if (buildTravelArticles().size() <= 0) {
            text = "请至少填写一条行程";
        } else if (!checkTravelItems()) {
            text = "请将行程填写完整";
        } else if (approvers == null || approvers.size() > 1) {
            return true;
        } else {
            text = "请选择审批人";
        }
        showShortToast(text);
        return false;
    }


    /**
     * A row passes when all four of return place, departure place, tool and fee are filled or all
     * four are blank; a row with only a departure place fails, while an untouched row passes and
     * is later dropped by buildTravelArticles.
     */
    private boolean checkTravelItems() {
        for (int i = 0; i < projectCount; i++) {
            View view = llProject.getChildAt(i);
            String returnLocation = ((EditText) view.findViewById(R.id.et_return_location)).getText().toString();
            String goLocation = ((EditText) view.findViewById(R.id.et_go_location)).getText().toString();
            String tool = ((TextView) view.findViewById(R.id.tv_tool)).getText().toString();//交通工具
            String fees = ((TextView) view.findViewById(R.id.et_money)).getText().toString();
            if (!isBlank(returnLocation) || !isBlank(goLocation) || !isBlank(fees) || !isBlank(tool)) {
                if (isBlank(returnLocation) || isBlank(goLocation) || isBlank(fees)) {
                    return false;
                } else if (isBlank(tool)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only the first photoUris.size() - 1 entries are real photos. Each one is handed to Luban on
     * its own, so callbacks may arrive in any order.
     */
    private void compressPhotosAndSubmit() {
        compressedFiles = new ArrayList<>();
        if (photoUris.size() - 1 > 0) {
            for (int i = 0; i < photoUris.size() - 1; i++) {
                // One-based index for the progress message.
                int position = i + 1;
                // ignoreBy(100) tells Luban to leave files under 100 KB as they are, and the
                // filter rejects empty paths and paths ending in .gif.
                Luban.with(TravelExpensesActivity.this)
                        .load(FileUtils.getFilePath(context, photoUris.get(i)))
                        .ignoreBy(100)
                        .filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                showMessage("正在压缩图片" + position);
                            }

                            @Override
                            public void onSuccess(File file) {
                                compressedFiles.add(file);
                                // Submission runs once every real photo is compressed, in whatever
                                // order; after a failure the count is never reached.
                                if (compressedFiles.size() == photoUris.size() - 1) {
                                    hideLoading();
                                    submitForm();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.d("图片压缩失败", e.getMessage());
                                showShortToast("图片压缩失败，请重试");
                                hideLoading();
                            }
                        }).launch();
            }
        } else {
            // With no photos the form is submitted at once, and the presenter receives the empty
            // list.
            submitForm();
        }


    }

    /**
     * Rows are read by child index, which relies on llProject holding only inflated trip rows, in
     * order. Rows left fully blank are skipped.
     */
    private List<TravelArticle> buildTravelArticles() {
        List<TravelArticle> articles = new ArrayList<>();
        for (int j = 0; j < projectCount; j++) {
            View view = llProject.getChildAt(j);
            String returnLocation = ((EditText) view.findViewById(R.id.et_return_location)).getText().toString();
            String goLocation = ((EditText) view.findViewById(R.id.et_go_location)).getText().toString();
            String tool = ((TextView) view.findViewById(R.id.tv_tool)).getText().toString();//交通工具
            String fees = ((TextView) view.findViewById(R.id.et_money)).getText().toString();
            if (isBlank(returnLocation) && isBlank(goLocation) && isBlank(fees) && isBlank(tool)) continue;
            articles.add(new TravelArticle(goLocation, returnLocation, tool, fees));
        }
        return articles;
    }

    /**
     * Must run after compressPhotosAndSubmit has built compressedFiles. The dates are parsed back
     * from the label text using the same pattern the date pickers write.
     */
    private void submitForm() {
        Map<String, String> params = new HashMap<>();
        params.put("start_time", toEpochSecondsString(tvStartDate.getText().toString(), "yyyy-MM-dd HH:mm"));
        params.put("end_time", toEpochSecondsString(tvEndDate.getText().toString(), "yyyy-MM-dd HH:mm"));
        params.put("reason", etReason.getText().toString().trim());
        params.put("note", etMemo.getText().toString());
        params.put("traffic_fee", etIndoorTransportationFee.getText().toString().trim());
        params.put("lodge_fee", etAccommodationFee.getText().toString().trim());
        params.put("food_fee", etFoodAllowance.getText().toString().trim());
        params.put("miscellaneous_fee", etPublicFees.getText().toString().trim());
        params.put("other_fee", etOtherFees.getText().toString().trim());
        params.put("traffic_amount", etTotalTraffic.getText().toString().trim());
        params.put("reimbursement_amount", etTotalReimbursement.getText().toString().trim());
        StringBuilder builder = new StringBuilder();
        // Ids are comma-joined up to but not including the trailing null placeholder. For [A, B,
        // null] the loop runs i = 0, 1, and because i == size - 2 at B no comma follows it, giving
        // "A,B"; with only the placeholder the result is an empty string.
        List<PersonBean> data = ccList;//抄送人
        for (int i = 0; i < data.size() - 1; i++) {
            builder.append(i == data.size() - 2 ? data.get(i).getId() : (data.get(i).getId() + ","));
        }
        params.put("inform", builder.toString());
        builder = new StringBuilder();
        data = approvers;//审批人
        for (int i = 0; i < data.size() - 1; i++) {
            builder.append(i == data.size() - 2 ? data.get(i).getId() : (data.get(i).getId() + ","));
        }
        params.put("approver", builder.toString());
        // Rebuilt from the rows at submit time, so blank rows are left out exactly as during
        // validation.
        params.put("journey", new Gson().toJson(buildTravelArticles()));
        ((LeaveAttachPresenter) presenter).submitLeaveWithAttachments(build(context, "75002", params), compressedFiles);
    }

    /**
     * Inflating with llProject as root attaches the new row as its last child, so the child index
     * equals the row number. New rows get their listeners only when bindProjectRows runs
     * afterwards.
     */
    private void addProjectRow() {
        LayoutInflater.from(context).inflate(R.layout.include_travel_expenses_detail, llProject);
        // The tag holds the index of the row just added, read before projectCount is incremented.
        llProject.setTag(projectCount);
        // Shows the new row count, for example adding the second row gives 行程（2）.
        tvProjectSum.setText("行程（" + (projectCount + 1) + "）");
        projectCount++;
    }

    /**
     * Blank fields, and a lone decimal point while a fee is still being typed, count as 0; anything
     * else is parsed with Double.valueOf, so the fee fields must hold plain numbers. Totals are
     * shown in whole cents.
     */
    private void updateTotals() {
        totalTraffic = 0;
        for (int i = 0; i < projectCount; i++) {
            View view = llProject.getChildAt(i);
            EditText etMoney = view.findViewById(R.id.et_money);
            String text = etMoney.getText().toString();
            double amount = isBlank(text) ? 0 : parseAmount(text);
            // e.g. 12.5 + 30 shows "42.5" and no rows with fees shows "0.0".
            totalTraffic += amount;
        }
        etTotalTraffic.setText(formatAmount(totalTraffic));
        double indoorCosts = 0;
        // Each fee field is parsed only when not blank, so an empty field adds 0 rather than
        // failing to parse.
        if (!isBlank(etIndoorTransportationFee.getText().toString())) {
            String indoor = etIndoorTransportationFee.getText().toString().trim();
            indoorCosts += parseAmount(indoor);
        }
        double accommodationCosts = 0;
        if (!isBlank(etAccommodationFee.getText().toString())) {
            String accommodation = etAccommodationFee.getText().toString().trim();
            accommodationCosts = parseAmount(accommodation);
        }
        double allowance = 0;
        if (!isBlank(etFoodAllowance.getText().toString())) {
            String s = etFoodAllowance.getText().toString().trim();
            allowance = parseAmount(s);
        }
        double publicFees = 0;
        if (!isBlank(etPublicFees.getText().toString())) {
            String s = etPublicFees.getText().toString().trim();
            publicFees = parseAmount(s);
        }
        double otherFee = 0;
        if (!isBlank(etOtherFees.getText().toString())) {
            String s = etOtherFees.getText().toString().trim();
            otherFee = parseAmount(s);
        }
        // The grand total is the trip-row sum plus the five fee fields, and it is shown with the
        // same formatting as the traffic total.
        double total = totalTraffic + indoorCosts + accommodationCosts + allowance + publicFees + otherFee;
        etTotalReimbursement.setText(formatAmount(total));
    }

    /**
     * Refreshes the totals first, then walks every row, not just the newest, attaching the tool
     * picker click and the money watcher.
     */
    private void bindProjectRows() {
        updateTotals();
        for (int i = 0; i < projectCount; i++) {
            TextView tvTool = llProject.getChildAt(i).findViewById(R.id.tv_tool);
            tvTool.setOnClickListener(v -> showTrafficPicker(tvTool));
            EditText etMoney = llProject.getChildAt(i).findViewById(R.id.et_money);
            etMoney.addTextChangedListener(this);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("差旅费");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("确认");
        LoginBean bean = LoginCache.getInstance(context).loadLoginBean(LoginBean.class);
        tvDepartment.setText(bean.getUser().getDname());
        addProjectRow();
        initLists();
        bindProjectRows();
        // The response arrives in showLeave, which fills the default approvers and CC people.
        Map<String, String> params = singletonMap("model", "travel");
        ((LeaveAttachPresenter) presenter).loadLeave(build(context, "80001", params));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_travel_expenses;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Every use of presenter casts it to LeaveAttachPresenter, and this factory's return type
     * guarantees that cast holds.
     */
    protected LeaveAttachPresenter newPresenter() {
        return new LeaveAttachPresenter(this);
    }

    @Override
    public void showLeave(LeaveBean bean) {
        bean.getHeaders().addLast(null);
        bean.getNotice().addLast(null);
        approverAdapter.setData(bean.getHeaders());
        ccAdapter.setData(bean.getNotice());
    }


    @Override
    public void showLeaveDetail(LeaveBean bean) {
        showShortToast("提交成功");
        finish();
    }

    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }

    public void showToastMessage(String msg) {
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

    @OnClick({R.id.tv_right, R.id.tv_start_date, R.id.tv_end_date, R.id.ll_left, R.id.tv_add_project, R.id.img_show_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_add_project:
                addProjectRow();
                bindProjectRows();
                break;
            case R.id.img_show_detail:
                if (detailCollapsed) {//打开
                    imgShowDetail.setImageResource(R.mipmap.mine_go_top);
                    llMoneyList.setVisibility(View.VISIBLE);
                    detailCollapsed = false;
                } else {//收起
                    imgShowDetail.setImageResource(R.mipmap.mine_go_bottom);
                    llMoneyList.setVisibility(View.GONE);
                    detailCollapsed = true;
                }
                break;
            case R.id.tv_start_date:
                // Each picker is built once. show receives the current date so the picker opens on
                // it, and the callback updates both the label and the stored Date.
                if (startDatePicker == null) {
                    startDatePicker = new DateTimePicker(new WeakReference<Context>(this), selected -> {
                        String text = formatDate(selected, "yyyy-MM-dd HH:mm");
                        tvStartDate.setText(text);
                        startDate = selected;
                    });
                }
                startDatePicker.show(startDate);
                break;
            case R.id.tv_end_date:
                if (endDatePicker == null) {
                    endDatePicker = new DateTimePicker(new WeakReference<Context>(this), selected -> {
                        String text = formatDate(selected, "yyyy-MM-dd HH:mm");
                        tvEndDate.setText(text);
                        endDate = selected;
                    });
                }
                endDatePicker.show(endDate);
                break;
            case R.id.tv_right:
                // Compression and submission start only when every validation check passes.
                if (validateForm()) {
                    compressPhotosAndSubmit();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        trafficPicker = null;
        startDatePicker = null;
        endDatePicker = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String tag) {
        if (tag.equals("selectPhoto")) {
            remainingPhotoCount = 11 - photoUris.size();
            TravelExpensesPermissionHelper.requestCameraPermission(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TravelExpensesPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Capture is enabled through the app's FileProvider authority. The picked URIs come back in
     * onActivityResult under request code 23.
     */
    void openPhotoPicker() {
        Matisse.from(TravelExpensesActivity.this)
                .choose(MimeType.allOf())
                .countable(true)
                .maxSelectable(remainingPhotoCount)///图片的张数
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.weldeto.oa.fileprovider"))
                .forResult(23);
    }

    /**
     * Confirming the popup opens this app's system settings page so camera permission can be
     * granted there.
     */
    public void showCameraPermissionDialog() {
        PopupDialogHelper.newInstance().showMessagePopup(context, "没有相机权限您就不能进行拍照哦，请您前往设置页面打开拍照权限！", () -> {
            Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(parse("package:" + getPackageName()));
            startActivityForResult(intent, 20);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 23) {
                List<Uri> photos = Matisse.obtainResult(data);
                for (Uri photo : photos) {
                    // Each photo goes to the front, so the placeholder stays last and the batch
                    // ends up reversed: picking [p1, p2] gives [p2, p1, ...].
                    photoUris.addFirst(photo);
                }
                documentAdapter.notifyDataSetChanged();
            }
        }


        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                PersonBean person = (PersonBean) data.getSerializableExtra("bean");
                ccList = ccAdapter.getData();
                // The duplicate check compares ids of real entries only and stops before the
                // placeholder; a match toasts and adds nothing.
                for (int i = 0; i < ccList.size() - 1; i++) {
                    if (person.getId().equals(ccList.get(i).getId())) {
                        showShortToast("已存在该人员");
                        return;
                    }
                }
                // Inserting at size - 1 puts the person just before the placeholder, which keeps
                // the add slot last.
                ccList.add(ccList.size() - 1, person);
                ccAdapter.notifyDataSetChanged();
            }
            if (requestCode == 20) {
                PersonBean person = (PersonBean) data.getSerializableExtra("bean");
                // Inserted before the placeholder, matching the CC case.
                approvers.add(approvers.size() - 1, person);
                approverAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateTotals();
    }
}
