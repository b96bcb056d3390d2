/*
 * Shows the details of one car-use application record and lets the user act on it through a
 * two-button bar. init reads the intent extras, labels the buttons from view_type, sets up three
 * empty lists, then asks the presenter to load the record; the presenter answers through
 * showUserCarRecord, which fills the views and may hide the bar. A click reads the tapped button's
 * own label, confirms it in a popup, and submitAudit turns that label into a request. On success
 * showRecordList sets result 20 and closes the screen, so the labels set in updateSubmitButtons
 * decide which request each button sends.
 */
package com.weldeto.oa.ui.activity.application_record;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.base.BaseAdapter;
import com.weldeto.oa.base.BaseViewHolder;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.CarArticle;
import com.weldeto.oa.entry.application_record.UserCarRecordBean;
import com.weldeto.oa.presenter.application.UserCarRecordPresenter;
import com.weldeto.oa.ui.adapter.ApprovalTimelineAdapter;
import com.weldeto.oa.ui.adapter.ImagePreviewAdapter;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.LogUtil;
import com.weldeto.oa.util.PopupDialogHelper;
import com.weldeto.oa.util.StatusColorUtils;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.view.application.UserCarRecordView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用车记录详情
 */
public class UseCarRecordViewActivity extends BaseActivity<UserCarRecordPresenter> implements UserCarRecordView {
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_appcalition_title)
    TextView tvAppcalitionTitle;
    @BindView(R.id.tv_numbering)
    TextView tvNumbering;
    @BindView(R.id.tv_application_reason)
    TextView tvApplicationReason;
    @BindView(R.id.tv_use_date)
    TextView tvUseDate;
    @BindView(R.id.tv_delivery_date)
    TextView tvDeliveryDate;
    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;
    @BindView(R.id.tv_add_attachment)
    TextView tvAddAttachment;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.rv_approval_process)
    RecyclerView rvApprovalProcess;
    @BindView(R.id.tv_cc_list)
    TextView tvCcList;
    @BindView(R.id.tv_submit_one)
    TextView tvSubmitOne;
    @BindView(R.id.tv_submit_two)
    TextView tvSubmitTwo;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;

    private String title;
    private String id;
    private String viewType;
    private CarArticleAdapter carAdapter;
    private ApprovalTimelineAdapter approvalAdapter;
    private ImagePreviewAdapter photoAdapter;
    private List<String> imageUrls;
    private String rejectReason;
    private String nid;


    @Override
    protected int getLayoutId() {
        return R.layout.act_use_car_record_view;
    }

    @Override
    protected UserCarRecordPresenter createPresenter() {
        return newPresenter();
    }

    protected UserCarRecordPresenter newPresenter() {
        return new UserCarRecordPresenter(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The view_type extra must be present, because updateSubmitButtons switches on it and a
        // switch on a null String throws NullPointerException.
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        viewType = getIntent().getStringExtra("view_type");
        tvTitle.setText(title + "详情");
        // Runs before any click, because clickSubmitOne and clickSubmitTwo read back the labels
        // set here to choose an action.
        updateSubmitButtons();
        initAdapters();
        // nid is sent only when it is non-blank, so a record opened without it is loaded by id
        // alone.
        nid = getIntent().getStringExtra("nid");
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        if (!CommonUtils.isBlank(nid)) {
            params.put("nid", nid);
        }
        // View type "2" (the "驳回"/"同意" buttons) loads with request code "60020"; every other type,
        // including "1" and "3", loads with "60018".
        if ("2".equals(viewType)) {
            presenter.loadUserCarRecords(RequestBuilder.build(context, "60020", params));
        } else {
            presenter.loadUserCarRecords(RequestBuilder.build(context, "60018", params));
        }
    }

    /**
     * The action is the visible button label, which submitAudit matches exactly, so a label
     * changed in one place must be changed in the other.
     */
    private void showConfirmDialog(String action) {
        if ("驳回".equals(action)) {
            View view = View.inflate(context, R.layout.item_pop_application_reject, null);
            EditText et = view.findViewById(R.id.et_reject);
            // The typed text is stored in rejectReason before submitAudit runs, because
            // submitAudit reads that field for the "note" parameter rather than taking it as an
            // argument.
            PopupDialogHelper.newInstance().showConfirmPopup(context, view, () -> {
                rejectReason = et.getText().toString();
                submitAudit(action);
            });
        } else {
            PopupDialogHelper.newInstance().showMessagePopup(context, "\n" + "您确定" + action + "吗？",
                    () -> {
                        submitAudit(action);
                    });
        }

    }

    /**
     * Builds a request from the label: "撤销" and "催办" send "id" with codes "60021" and "60024".
     * "同意" and "驳回" both use "60016" with "check_id" and status "1" or "2", and "驳回" adds the
     * note. Any other label sends nothing. Each reply arrives through showRecordList or
     * showRecordListError.
     */
    private void submitAudit(String action) {
        HashMap<String, String> params = new HashMap<>();
        switch (action) {
            //撤销
            case "撤销":
                params.put("id", id);
                presenter.submitUserCarRecords(RequestBuilder.build(context,
                        "60021", params));
                break;
            //同意
            case "同意":
                params.put("check_id", id);
                params.put("status", "1");
                // Logs the same request that the next statement builds a second time.
                LogUtil.d("报文", RequestBuilder.build(context, "60016", params));
                presenter.submitUserCarRecords(RequestBuilder.build(context,
                        "60016", params));
                break;
            //驳回
            case "驳回":
                params.put("check_id", id);
                params.put("note", rejectReason);
                params.put("status", "2");
                presenter.submitUserCarRecords(RequestBuilder.build(context,
                        "60016", params));
                break;
            //催办
            case "催办":
                params.put("id", id);
                presenter.submitUserCarRecords(RequestBuilder.build(context,
                        "60024", params));
                break;
        }
    }

    private void clickSubmitOne() {
        String action = tvSubmitOne.getText().toString();
        showConfirmDialog(action);
    }

    private void clickSubmitTwo() {
        String action = tvSubmitTwo.getText().toString();
        showConfirmDialog(action);
    }

    /**
     * Type "1" shows "撤销"/"催办", type "2" shows "驳回"/"同意", and "3" or any other value hides the
     * whole bar, so no action can be sent.
     */
    private void updateSubmitButtons() {
        switch (viewType) {
            case "1":
                tvSubmitOne.setText("撤销");
                tvSubmitTwo.setText("催办");
                break;
            case "2":
                tvSubmitOne.setText("驳回");
                tvSubmitTwo.setText("同意");
                break;
            case "3":
            default:
                llSubmit.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Every adapter starts with an empty list and is filled later by setData in showUserCarRecord,
     * so the lists are ready before the load reply arrives.
     */
    private void initAdapters() {
        imageUrls = new ArrayList<>();
        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        rvApprovalProcess.setLayoutManager(new LinearLayoutManager(this));
        //流程
        rvApprovalProcess.setNestedScrollingEnabled(false);
        // Shows photos six per row.
        rvPhotos.setLayoutManager(new GridLayoutManager(context, 6));
        carAdapter = new CarArticleAdapter(context, new ArrayList<>(), R.layout.item_use_car_details);
        approvalAdapter = new ApprovalTimelineAdapter(context, new ArrayList<>(), R.layout.item_approval_process);
        photoAdapter = new ImagePreviewAdapter(context, new ArrayList<>(), R.layout.item_application_photos);
        rvDetail.setAdapter(carAdapter);
        rvApprovalProcess.setAdapter(approvalAdapter);
        rvPhotos.setAdapter(photoAdapter);
    }

    @OnClick({R.id.ll_left, R.id.tv_submit_one, R.id.tv_submit_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_submit_one:
                clickSubmitOne();
                break;
            case R.id.tv_submit_two:
                clickSubmitTwo();
                break;
        }
    }

    @Override
    public void showRecordList(AllApplicationRecordBean mList) {
        showShortToast("操作成功");
        setResult(20);
        this.finish();
    }

    @Override
    public void showUserCarRecord(UserCarRecordBean data) {
        // Two independent checks can hide the bar and nothing here shows it again. For example,
        // status 1 with check_status "0" or blank keeps it, while status 2 or check_status "1"
        // hides it.
        if (1 != data.getStatus()) {
            llSubmit.setVisibility(View.GONE);
        }
        //全部已审批的，不需再操作
        if (!CommonUtils.isBlank(data.getCheck_status()) && !"0".equals(data.getCheck_status())) {
            llSubmit.setVisibility(View.GONE);
        }
        tvAppcalitionTitle.setText(data.getTitle());
        tvStatus.setText(data.getState());
        tvStatus.setTextColor(StatusColorUtils.getPunchColor(data.getStatus()));
        tvCcList.setText(data.getInform());
        // getDetail() must be non-null, since its fields are read without a check.
        tvNumbering.setText(data.getDetail().getNumber());
        tvApplicationReason.setText(data.getDetail().getReason());
        // Both times go through CommonUtils.formatTimestamp with the same pattern, so use and
        // return dates display alike.
        tvUseDate.setText(CommonUtils.formatTimestamp(data.getDetail().getUse_time(), "yyyy-MM-dd HH:mm:ss"));
        tvDeliveryDate.setText(CommonUtils.formatTimestamp(data.getDetail().getBack_time(), "yyyy-MM-dd HH:mm:ss"));
        carAdapter.setData(data.getDetail().getDetails());
        //照片
        if (!CommonUtils.isBlank(data.getImgs())) {
            imageUrls = new ArrayList<>();
            String[] split = data.getImgs().split(",");
            for (int i = 0; i < split.length; i++) {
                imageUrls.add(split[i]);
            }
            photoAdapter.setData(imageUrls);
        }
        approvalAdapter.setData(data.getHeaders());
    }

    @Override
    public void showMessage(String msg) {
        // Shows the loading indicator with the message, not a toast; hideLoading dismisses it.
        showLoading(msg);
    }

    @Override
    public void showError(String msg) {
        showShortToast(msg);
        // Also hides the action bar, while showRecordListError only shows the message and leaves
        // the buttons usable.
        llSubmit.setVisibility(View.GONE);
    }

    @Override
    public void showRecordListError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }


    /**
     * Binds each vehicle item of the record to one row of item_use_car_details, showing its type,
     * sum and other text.
     */
    class CarArticleAdapter extends BaseAdapter<CarArticle> {
        public CarArticleAdapter(Context context, List<CarArticle> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        protected void bindData(BaseViewHolder holder, CarArticle item, int pos) {
            TextView tvType = holder.findView(R.id.tv_car_type);
            TextView tvSum = holder.findView(R.id.tv_car_sum);
            TextView tvOther = holder.findView(R.id.tv_other);
            tvType.setText(item.getType());
            tvSum.setText(item.getSum());
            tvOther.setText(item.getOther());
        }
    }
}
