/*
 * Shows one travel-expense reimbursement record and lets the viewer act on it. init reads the
 * title, record id, view type and optional node id from the intent, labels or hides the two action
 * buttons, sets up three lists and asks the presenter to load the record with request code 60020
 * when the view type is "2" or 60018 otherwise. The presenter answers through showTravelRecord,
 * which fills the fields and lists and may hide the action bar. Pressing an action reads the
 * button's own label, confirms it in a popup and sends the matching request; showRecordList then
 * closes the screen with result code 20.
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
import com.weldeto.oa.base.BaseAdapter;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.base.BaseViewHolder;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.TravelExpensesRecordBean;
import com.weldeto.oa.presenter.application.TravelExpensesRecordPresenter;
import com.weldeto.oa.ui.adapter.ApprovalTimelineAdapter;
import com.weldeto.oa.ui.adapter.ImagePreviewAdapter;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.LogUtil;
import com.weldeto.oa.util.PopupDialogHelper;
import com.weldeto.oa.util.StatusColorUtils;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.view.application.TravelExpensesRecordView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TravelExpensesRecordViewActivity extends BaseActivity implements TravelExpensesRecordView {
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
    @BindView(R.id.tv_travel_reason)
    TextView tvTravelReason;
    @BindView(R.id.tv_travel_date)
    TextView tvTravelDate;
    @BindView(R.id.tv_return_date)
    TextView tvReturnDate;
    @BindView(R.id.tv_memo)
    TextView tvMemo;
    @BindView(R.id.tv_indoor_transportation_fee)
    TextView tvIndoorTransportationFee;
    @BindView(R.id.tv_accommodation_fee)
    TextView tvAccommodationFee;
    @BindView(R.id.tv_food_allowance)
    TextView tvFoodAllowance;
    @BindView(R.id.tv_public_fees)
    TextView tvPublicFees;
    @BindView(R.id.tv_other_fees)
    TextView tvOtherFees;
    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;
    @BindView(R.id.tv_traffic_amount)
    TextView tvTrafficAmount;
    @BindView(R.id.tv_money_sum)
    TextView tvMoneySum;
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

    private String pageTitle;
    private String recordId;
    /**
     * Intent extra "view_type": "1" offers revoke and urge, "2" offers reject and approve,
     * anything else hides the action bar; "2" also selects the 60020 load request.
     */
    private String viewType;
    /**
     * Text typed into the reject popup, stored by its confirm callback just before requestApproval
     * reads it as the "note" parameter.
     */
    private String rejectReason;

    /**
     * Optional intent extra "nid"; sent with the load request only when not blank.
     */
    private String nodeId;

    private ApprovalTimelineAdapter approvalAdapter;
    private ImagePreviewAdapter photoAdapter;

    /**
     * Attachment image paths; showTravelRecord replaces this with a new list, so the list handed
     * to photoAdapter at setup is not the one later filled.
     */
    private List<String> photoPaths;
    private JourneyAdapter journeyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_travel_expenses_record_view;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        pageTitle = getIntent().getStringExtra("title");
        recordId = getIntent().getStringExtra("id");
        viewType = getIntent().getStringExtra("view_type");
        // Appends "详情" (details) to the title passed in by the opening screen.
        tvTitle.setText(pageTitle + "详情");
        // Needs viewType already read: a switch on a null string throws NullPointerException, so
        // the view_type extra is required.
        updateSubmitButtons();
        initRecyclerViews();

        nodeId = getIntent().getStringExtra("nid");

        Map<String, String> params = new HashMap<>();
        params.put("id", recordId);
        if (!CommonUtils.isBlank(nodeId)) {
            params.put("nid", nodeId);
        }
        // Only view type "2" loads with 60020; "1", "3" and any other value use 60018, with the
        // same id and optional nid parameters.
        if ("2".equals(viewType)) {
            ((TravelExpensesRecordPresenter) presenter).loadTravelExpensesRecords(RequestBuilder.build(context, "60020", params));
        } else {
            ((TravelExpensesRecordPresenter) presenter).loadTravelExpensesRecords(RequestBuilder.build(context, "60018", params));
        }
    }

    /**
     * The labels set here are the actions themselves: the click handlers read the text back and
     * showConfirmDialog and requestApproval match on the same strings, so a label change must be
     * made in all three places.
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

    private void initRecyclerViews() {
        photoPaths = new ArrayList<>();

        rvApprovalProcess.setLayoutManager(new LinearLayoutManager(this));
        // Attachment thumbnails are laid out six per row.
        rvPhotos.setLayoutManager(new GridLayoutManager(context, 6));
        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        rvApprovalProcess.setNestedScrollingEnabled(false);

        // The approval and journey adapters start empty and receive their data in
        // showTravelRecord.
        approvalAdapter = new ApprovalTimelineAdapter(context, new ArrayList<>(), R.layout.item_approval_process);
        photoAdapter = new ImagePreviewAdapter(context, photoPaths, R.layout.item_application_photos);
        journeyAdapter = new JourneyAdapter (context, new ArrayList<>(), R.layout.item_travel_expenses_details);

        rvApprovalProcess.setAdapter(approvalAdapter);
        rvPhotos.setAdapter(photoAdapter);
        rvDetail.setAdapter(journeyAdapter);
    }


    @OnClick({R.id.ll_left, R.id.tv_submit_one, R.id.tv_submit_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_submit_one:
                onSubmitOneClick();
                break;
            case R.id.tv_submit_two:
                onSubmitTwoClick();
                break;
        }
    }

    /**
     * Both buttons behave the same; which action runs depends only on the label
     * updateSubmitButtons gave the button.
     */
    private void onSubmitOneClick() {
        String action = tvSubmitOne.getText().toString();
        showConfirmDialog(action);
    }

    private void onSubmitTwoClick() {
        String action = tvSubmitTwo.getText().toString();
        showConfirmDialog(action);
    }

    /**
     * Reject needs a reason, so it inflates a popup with a text box and reads the text only in the
     * confirm callback; every other action gets a plain question such as "您确定同意吗？" whose
     * confirmation calls requestApproval.
     */
    private void showConfirmDialog(final String action) {
        if ("驳回".equals(action)) {
            View view = View.inflate(context, R.layout.item_pop_application_reject, null);
            EditText et_reject = view.findViewById(R.id.et_reject);
            PopupDialogHelper.newInstance().showConfirmPopup(context, view, () -> {
                rejectReason = et_reject.getText().toString();
                requestApproval(action);
            });
        } else {
            PopupDialogHelper.newInstance().showMessagePopup(context,
                    "\n" + "您确定" + action + "吗？",
                    () -> requestApproval(action));
        }
    }

    /**
     * Revoke (60021) and urge (60024) send the record as "id"; reject and approve both use 60016
     * with it as "check_id" and status "2" or "1", reject also sending the typed note. A label
     * matching no case sends nothing.
     */
    private void requestApproval(final String action) {
        Map<String, String> params = new HashMap<>();
        switch (action) {
            case "撤销":
                params.put("id", recordId);
                ((TravelExpensesRecordPresenter) presenter).submitTravelExpensesRecords(RequestBuilder.build(context, "60021", params));
                break;

            case "催办":
                params.put("id", recordId);
                ((TravelExpensesRecordPresenter) presenter).submitTravelExpensesRecords(RequestBuilder.build(context, "60024", params));
                break;
            case "驳回":
                params.put("check_id", recordId);
                params.put("note", rejectReason);
                params.put("status", "2");
                ((TravelExpensesRecordPresenter) presenter).submitTravelExpensesRecords(RequestBuilder.build(context, "60016", params));
                break;
            case "同意":
                params.put("check_id", recordId);
                params.put("status", "1");
                // Logs the built request under the tag "报文" before building and sending an
                // identical one.
                LogUtil.d("报文", RequestBuilder.build(context, "60016", params));
                ((TravelExpensesRecordPresenter) presenter).submitTravelExpensesRecords(RequestBuilder.build(context, "60016", params));
                break;
        }
    }

    /**
     * Shows "操作成功" (operation succeeded), hands result code 20 back to the opening screen and
     * closes this one.
     */
    @Override
    public void showRecordList(AllApplicationRecordBean response) {
        showShortToast("操作成功");
        setResult(20);
        finish();
    }

    /**
     * The action bar is hidden when the record's status is anything other than 1, or when
     * check_status is set to a value other than "0"; nothing here shows it again, so a bar hidden
     * by updateSubmitButtons or showError stays hidden.
     */
    @Override
    public void showTravelRecord(TravelExpensesRecordBean response) {
        if (1 != response.getStatus()) {
            llSubmit.setVisibility(View.GONE);
        }
        if (!CommonUtils.isBlank(response.getCheck_status()) && !"0".equals(response.getCheck_status())) {
            llSubmit.setVisibility(View.GONE);
        }
        fillRecord(response);

        // 显示附件图片
        if (!CommonUtils.isBlank(response.getImgs())) {
            // The comma-separated imgs value becomes one path per piece, e.g. "a.jpg,b.jpg" gives
            // two thumbnails; when imgs is blank the adapter keeps its previous list.
            photoPaths = new ArrayList<>();
            String[] imagePaths = response.getImgs().split(",");
            for (int i = 0; i < imagePaths.length; i++) {
                photoPaths.add(imagePaths[i]);
            }
            photoAdapter.setData(photoPaths);
        }


        // 显示审批流程
        approvalAdapter.setData(response.getHeaders());

        journeyAdapter.setData(response.getDetail().getJourney());

    }

    /**
     * Start and return times are formatted as yyyy-MM-dd HH:mm:ss only when present, otherwise the
     * views keep their current text; each fee gets the suffix 元, so a lodge fee of 300 reads
     * "300元".
     */
    private void fillRecord(TravelExpensesRecordBean response) {
        tvAppcalitionTitle.setText(response.getTitle());
        tvStatus.setText(response.getState());
        // The status colour is chosen from the numeric status by StatusColorUtils.getPunchColor.
        tvStatus.setTextColor(StatusColorUtils.getPunchColor(response.getStatus()));
        tvCcList.setText(response.getInform());
        tvNumbering.setText(response.getDetail().getNumber());
        tvTravelReason.setText(response.getDetail().getReason());
        if (!CommonUtils.isBlank(response.getDetail().getStart_time())) {
            tvTravelDate.setText(CommonUtils.formatTimestamp(response.getDetail().getStart_time(), "yyyy-MM-dd HH:mm:ss"));
        }
        if (!CommonUtils.isBlank(response.getDetail().getEnd_time())) {
            tvReturnDate.setText(CommonUtils.formatTimestamp(response.getDetail().getEnd_time(), "yyyy-MM-dd HH:mm:ss"));
        }
        tvMemo.setText(response.getDetail().getNote());
        tvIndoorTransportationFee.setText(response.getDetail().getTraffic_fee()+"元");//交通费
        tvAccommodationFee.setText(response.getDetail().getLodge_fee()+"元");//住宿费
        tvFoodAllowance.setText(response.getDetail().getFood_fee()+"元");//伙食补助
        tvPublicFees.setText(response.getDetail().getMiscellaneous_fee()+"元");//公杂费
        tvOtherFees.setText(response.getDetail().getOther_fee()+"元");//其他费用
        tvTrafficAmount.setText(response.getDetail().getTraffic_amount()+"元");//交通费合计
        tvMoneySum.setText(response.getDetail().getReimbursement_amount()+"元");//总计报销
    }

    @Override
    public void showMessage(String message) {
        showLoading(message);
    }

    /**
     * Besides the toast, any error reported here hides the action bar for the rest of this screen.
     */
    @Override
    public void showError(String error) {
        showShortToast(error);
        llSubmit.setVisibility(View.GONE);
    }

    @Override
    public void showRecordListError(String errMsg) {
        showShortToast(errMsg);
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
     * Every presenter call in this class casts to TravelExpensesRecordPresenter, so an override of
     * this method must return that type or a subclass of it.
     */
    protected TravelExpensesRecordPresenter newPresenter() {
        return new TravelExpensesRecordPresenter(this);
    }

    /**
     * One row per journey leg, showing departure place, return place, transport and amount from
     * the record's detail journey list.
     */
    class JourneyAdapter extends BaseAdapter<TravelExpensesRecordBean.DetailBean.JourneyBean> {
        public JourneyAdapter(Context context, List<TravelExpensesRecordBean.DetailBean.JourneyBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        protected void bindData(BaseViewHolder holder, TravelExpensesRecordBean.DetailBean.JourneyBean item, int position) {
            TextView tvGoLocation = holder.findView(R.id.tv_g_location);
            TextView tvReturnLocation = holder.findView(R.id.tv_r_location);
            TextView tvTool = holder.findView(R.id.tv_tool);
            TextView tvMoney = holder.findView(R.id.tv_money);


            tvGoLocation.setText(item.getGLocation());
            tvReturnLocation.setText(item.getRLocation());
            tvTool.setText(item.getTool());
            tvMoney.setText(item.getMoney());

        }
    }
}
