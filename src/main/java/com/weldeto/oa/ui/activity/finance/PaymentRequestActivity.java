/*
 * Drives a payment request form. The user picks a payment type and a time, types the reason,
 * amount, payee and bank details, and chooses approvers, copy recipients and photos. init builds
 * the grids and asks LeaveFilePresenter for the form setup; the answer comes back through
 * showLeave, which fills the type picker and the default people. Tapping confirm runs checkInput,
 * then compressPhotos, which calls submitRequest once every photo has been compressed. The person
 * and photo lists each keep one trailing placeholder slot, so counts and loops throughout subtract
 * one.
 */
package com.weldeto.oa.ui.activity.finance;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.weldeto.oa.widgets.singlepicker.SinglePicker;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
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

public class PaymentRequestActivity extends BaseActivity implements LeaveApprovalView {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.et_bank)
    EditText etBank;
    @BindView(R.id.et_pay_person)
    EditText etPayPerson;
    @BindView(R.id.et_need_number)
    EditText etNeedNumber;
    @BindView(R.id.et_pay_use)
    EditText etPayUse;
    @BindView(R.id.rv_cc)
    RecyclerView rvCc;
    @BindView(R.id.rv_approver)
    RecyclerView rvApprover;
    @BindView(R.id.tv_sum_one)
    TextView tvSumOne;
    @BindView(R.id.rv_document)
    RecyclerView rvDocument;
    @BindView(R.id.et_bank_account)
    EditText etBankAccount;

    /**
     * Titles are kept in the same order as payTypes, so an index from the picker selects the same
     * type in both lists.
     */
    private List<String> typeTitles;
    private List<LeaveBean.TypesBean> payTypes = new ArrayList<>();

    private List<PersonBean> approvers;
    private List<PersonBean> ccPersons;

    private List<File> compressedFiles;
    private LinkedList<Uri> photoUris;
    /**
     * The number of further photos the picker may return, recomputed each time the selectPhoto
     * event arrives.
     */
    private int maxPhotoCount;


    private PersonSelectAdapter ccAdapter;
    private PersonSortAdapter approverAdapter;
    private PhotoAdapter photoAdapter;

    private SinglePicker<String> typePicker;

    private DateTimePicker payTimePicker;
    private DateTimePicker datePicker;

    /**
     * Sent as pay_way; it keeps its starting value until the user picks a type.
     */
    private int payTypeId = 1;



    /**
     * The starting point for the date-time picker, replaced on each pick.
     */
    private Date payTime = new Date();
    private Date createTime = new Date();

    /**
     * Takes the server's type list and builds the titles from it in the same order. This lets the
     * pick listener use its index on payTypes directly and store that entry's id.
     */
    private void initTypePicker(List<LeaveBean.TypesBean> payTypes) {
        typeTitles = new ArrayList<>();
        this.payTypes = payTypes;
        for (int i = 0; i < this.payTypes.size(); i++) {
            typeTitles.add(this.payTypes.get(i).getTitle());
        }
        typePicker = new SinglePicker<>(this, typeTitles);
        typePicker.setItemWidth(200);
        typePicker.setTitleText("请选择");
        typePicker.setOnItemPickListener((index, item) -> {
            payTypeId = this.payTypes.get(index).getId();
            tvPayType.setText(item);
        });
    }

    /**
     * Must run before showLeave, because showLeave calls setData on the adapters created here.
     */
    private void initRecyclerViews() {
        approvers = new LinkedList<>();
        ccPersons = new LinkedList<>();
        photoUris = new LinkedList<>();

        // trailing null / placeholder entries are the "add" slots of the grids
        ccPersons.add(null);
        approvers.add(null);

        // The photo grid's placeholder slot. Picked photos are inserted in front of it, so it
        // stays last.
        photoUris.add(Uri.parse("d"));

        rvApprover.setLayoutManager(new GridLayoutManager(context, 5));
        rvCc.setLayoutManager(new GridLayoutManager(context, 5));
        rvDocument.setLayoutManager(new GridLayoutManager(context, 4));

        ccAdapter = new PersonSelectAdapter(context, ccPersons, R.layout.item_leave_select_people);
        approverAdapter = new PersonSortAdapter(context, approvers, R.layout.item_leave_select_people);
        photoAdapter = new PhotoAdapter(context, photoUris, R.layout.item_select_photo);

        // Only the approver grid supports drag reordering. The callback is given both the adapter
        // and the approvers list, and the helper is also handed to the adapter.
        ItemTouchHelper helper = new ItemTouchHelper(new PersonDragCallback<>(approverAdapter, approvers));
        helper.attachToRecyclerView(rvApprover);

        approverAdapter.setItemTouchHelper(helper);
        rvApprover.setAdapter(approverAdapter);
        rvCc.setAdapter(ccAdapter);
        rvDocument.setAdapter(photoAdapter);
    }

    /**
     * Checks the fields in a fixed order and shows a toast for the first failure only. Type and
     * time count as missing while their TextViews still show their prompt text. An approver list
     * of size one holds only the placeholder, so at least one real approver is required; copy
     * recipients are optional.
     */
    private boolean checkInput() {
        String error = null;
        if (CommonUtils.isBlank(etPayUse.getText().toString().trim())) {
            error = "请输入付款事由";
        } else if (CommonUtils.isBlank(etNeedNumber.getText().toString().trim())) {
            error = "请输入付款总额";
        } else if (tvPayType.getText().toString().equals("请选择付款方式")) {
            error = "请选择付款方式";
        } else if (tvPayTime.getText().toString().equals("请选择时间")) {
            error = "请选择支付日期";
        } else if (CommonUtils.isBlank(etPayPerson.getText().toString().trim())) {
            error = "请输入支付对象";
        } else if (approvers != null && approvers.size() <= 1) {
            error = "请选择审批人";
        } else {
            return true;
        }

        showShortToast(error);
        return false;
    }

    /**
     * Does nothing until showLeave has built the picker from the server response.
     */
    private void showTypePicker() {
        if (typePicker != null) {
            this.typePicker.show();
        }
    }

    /**
     * Gathers the form values as string parameters, joins the person ids with commas, and passes
     * the built request together with compressedFiles to the presenter.
     */
    private void submitRequest() {

        HashMap<String, String> args = new HashMap<>();
        args.put("pay_way", String.valueOf(payTypeId));
        // The displayed time is parsed with the same pattern used to format it when it was picked,
        // so the text round-trips.
        args.put("pay_date", String.valueOf(CommonUtils.parseToEpochSeconds(tvPayTime.getText().toString(), "yyyy-MM-dd HH:mm")));
        args.put("reason", etPayUse.getText().toString());
        args.put("amount", etNeedNumber.getText().toString());
        args.put("pay_object", etPayPerson.getText().toString());
        args.put("opening_bank", etBank.getText().toString());
        args.put("bank_account", etBankAccount.getText().toString());
        StringBuilder sbId = new StringBuilder();
        // The loop stops before the trailing placeholder. The last real entry, at index size - 2,
        // gets no comma. For example, ids 5 and 8 plus the null slot give "5,8", and a list
        // holding only the slot gives an empty string.
        for (int i = 0; i < ccPersons.size() - 1; i++) {
            sbId.append(i == ccPersons.size() - 2 ? ccPersons.get(i).getId() : ccPersons.get(i).getId() + ",");
        }
        args.put("inform", sbId.toString());

        StringBuilder approverId = new StringBuilder();
        for (int i = 0; i < approvers.size() - 1; i++) {
            approverId.append(i == approvers.size() - 2 ? approvers.get(i).getId() : approvers.get(i).getId() + ",");
        }
        args.put("approver", approverId.toString());
        LogUtil.d("报文", RequestBuilder.build(context, "75005", args));
        ((LeaveFilePresenter) presenter).submitLeaveWithFiles(RequestBuilder.build(context, "75005", args), compressedFiles);
    }

    /**
     * Compresses every photo except the placeholder with Luban. With no photos it submits at once,
     * leaving compressedFiles empty.
     */
    private void compressPhotos() {
        compressedFiles = new ArrayList<>();
        if (photoUris.size() - 1 > 0) {
            for (int i = 0; i < photoUris.size() - 1; i++) {
                // A 1-based number shown in the progress message for each photo.
                int position = i + 1;
                // Files of 100 KB or less are not compressed. The filter also keeps GIFs and empty
                // paths out of compression.
                Luban.with(this).load(FileUtils.getFilePath(context, photoUris.get(i)))
                        .ignoreBy(100)
                        .filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                showMessage("正在压缩图片" + position);
                            }

                            @Override
                            public void onSuccess(File file) {
                                // Files are added in the order their callbacks arrive.
                                compressedFiles.add(file);
                                // Submission waits until every photo is compressed. For example,
                                // with 3 photos plus the placeholder, size() - 1 is 3, so the
                                // callback that adds the third file submits.
                                if (compressedFiles.size() == photoUris.size() - 1) {
                                    hideLoading();
                                    submitRequest();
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
            submitRequest();
        }
    }

    @Override
    protected void init(Bundle bundle) {
        tvTitle.setText("付款申请");
        tvRight.setText("确认");
        tvRight.setVisibility(View.VISIBLE);

        // Updates the counter as the reason is typed. Past 500 characters the counter keeps its
        // last shown value.
        etPayUse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int len = charSequence.length();
                if (len <= 500) {
                    tvSumOne.setText(String.valueOf(len) + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The grids have to exist before the presenter's response reaches showLeave.
        initRecyclerViews();
        // The model value chooses which form setup the presenter loads.
        HashMap<String, String> map = CommonUtils.singletonMap("model", "pay_apply");
        ((LeaveFilePresenter) presenter).loadLeave(RequestBuilder.build(context, "80001", map));
    }

    /**
     * Appends the null add slot to the server's default approvers and recipients before handing
     * those lists to the adapters.
     */
    @Override
    public void showLeave(LeaveBean leave) {
        initTypePicker(leave.getTypes());
        leave.getHeaders().addLast(null);
        leave.getNotice().addLast(null);

        approverAdapter.setData(leave.getHeaders());
        ccAdapter.setData(leave.getNotice());
    }

    /**
     * The presenter reports a successful submission through this callback, and the screen then
     * closes.
     */
    @Override
    public void showLeaveDetail(LeaveBean leave) {
        showShortToast("提交申请成功");
        finish();
    }

    /**
     * Progress messages, including the per-photo compression messages, go to showLoading rather
     * than to a toast.
     */
    @Override
    public void showMessage(String message) {
        showLoading(message);
    }

    public void showToastMessage(String message) {
        showShortToast(message);
    }

    @Override
    public void showError(String message) {
        showShortToast(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_payment_request;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    protected LeaveFilePresenter newPresenter() {
        return new LeaveFilePresenter(this);
    }

    /**
     * Launched after the camera permission check; the result returns to onActivityResult under
     * request code 23. The selection limit is the count computed when the selectPhoto event
     * arrived.
     */
    void openPhotoPicker() {
        Matisse.from(this)
                .choose(MimeType.allOf())
                .countable(true)
                .maxSelectable(maxPhotoCount)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine())
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.weldeto.oa.fileprovider"))
                .forResult(23);
    }

    /**
     * When the camera permission is refused, this offers to open the app's system settings page,
     * which is started with request code 20.
     */
    public void showCameraPermissionDialog() {
        PopupDialogHelper.newInstance().showMessagePopup(context, "没有相机权限您就不能进行拍照哦，请您前往设置页面打开拍照权限！", () -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivityForResult(intent, 20);
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Each branch matches the request code that was used
        // when its screen was started.
        if (resultCode == RESULT_OK) {
            if (requestCode == 23) {
                List<Uri> result = Matisse.obtainResult(data);
                for (Uri u : result) {
                    // Each photo is added at the front, which keeps the placeholder last but
                    // reverses the picker's order: picking a then b gives [b, a, placeholder].
                    photoUris.addFirst(u);
                }
                photoAdapter.notifyDataSetChanged();
            }


            if (requestCode == 10) {
                // A recipient whose id is already among the real entries is rejected. Otherwise
                // the recipient is inserted just before the placeholder.
                PersonBean p = (PersonBean) data.getSerializableExtra("bean");
                // The list is read back from the adapter so that the insertion lands in the list
                // the adapter actually displays.
                ccPersons = ccAdapter.getData();
                for (int i = 0; i < ccPersons.size() - 1; i++) {
                    if (p.getId().equals(ccPersons.get(i).getId())) {
                        showShortToast("已存在该人员");
                        return;
                    }
                }
                ccPersons.add(ccPersons.size() - 1, p);
                ccAdapter.notifyDataSetChanged();
            }

            //审批人
            if (requestCode == 20) {
                PersonBean p = (PersonBean) data.getSerializableExtra("bean");
                // Approvers go in just before the placeholder; unlike recipients, they are not
                // checked for duplicates.
                approvers.add(approvers.size() - 1, p);
                approverAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.typePicker = null;
        this.payTimePicker = null;
        this.datePicker = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String s) {
        switch (s) {
            case "selectPhoto":
                maxPhotoCount = 11 - photoUris.size();
                PaymentPermissionHelper.requestCameraPermission(this);
                break;
        }
    }

    /**
     * Permission results are passed to PaymentPermissionHelper after the framework has handled
     * them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PaymentPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick({R.id.ll_left, R.id.tv_pay_type, R.id.tv_pay_time, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_pay_type:
                showTypePicker();
                break;
            case R.id.tv_pay_time:
                // The date-time picker is created on first use and then reused. It holds the
                // activity only through a WeakReference, and each show opens at the last chosen
                // time.
                if (payTimePicker == null) {
                    payTimePicker = new DateTimePicker(new WeakReference<Context>(this), date -> {
                        String s = CommonUtils.formatDate(date, "yyyy-MM-dd HH:mm");
                        tvPayTime.setText(s);
                        payTime = date;
                    });
                }
                payTimePicker.show(payTime);
                break;
            case R.id.tv_right:
                // Compression, and therefore submission, starts only when checkInput passes.
                if (checkInput())
                    compressPhotos();
                break;
            default:
                break;
        }
    }
}
