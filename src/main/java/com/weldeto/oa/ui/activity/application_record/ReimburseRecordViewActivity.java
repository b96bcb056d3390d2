/*
 * Shows one reimbursement application in detail and lets the viewer act on it. init reads the
 * record id, the optional nid and the view type from the Intent, then sets the labels on the two
 * action buttons or hides them. It then creates the three list adapters and asks
 * ReimburseRecordPresenter to load the record, and showReimburseRecord fills the header texts and
 * lists from the returned bean. A button press turns that button's own label into an action,
 * confirms it in a popup and sends the matching request through the same presenter. showRecordList
 * then reports success, sets result code 20 and closes the screen.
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
import com.weldeto.oa.entry.application_record.ReimburseRecordBean;
import com.weldeto.oa.presenter.application.ReimburseRecordPresenter;
import com.weldeto.oa.ui.adapter.ApprovalTimelineAdapter;
import com.weldeto.oa.ui.adapter.ImagePreviewAdapter;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.LogUtil;
import com.weldeto.oa.util.PopupDialogHelper;
import com.weldeto.oa.util.StatusColorUtils;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.view.application.ReimburseRecordView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 报销申请
 */
public class ReimburseRecordViewActivity extends BaseActivity implements ReimburseRecordView {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private String title;
    /**
     * Intent extras read once in init; id is sent as "id" when loading, revoking or urging, and as
     * "check_id" when approving or rejecting.
     */
    private String id;
    /**
     * "1" gives revoke/urge buttons, "2" gives reject/approve buttons and a different load
     * request, and any other value hides the action bar.
     */
    private String viewType;
    private String nid;
    /**
     * Filled from the reject popup's text field just before submitAction runs, and sent as the
     * "note" parameter.
     */
    private String rejectReason;

    @BindView(R.id.tv_appcalition_title)
    TextView tvAppcalitionTitle;
    @BindView(R.id.tv_numbering)
    TextView tvNumbering;
    @BindView(R.id.tv_kind)
    TextView tvKind;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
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
    @BindView(R.id.tv_submit_one)
    TextView tvSubmitOne;
    @BindView(R.id.tv_submit_two)
    TextView tvSubmitTwo;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.tv_cc_list)
    TextView tvCcList;
    @BindView(R.id.tv_memo)
    TextView tvMemo;

    /**
     * Created empty in initRecyclerViews and refilled by showReimburseRecord.
     */
    private ReimburseDetailAdapter detailAdapter;
    private ImagePreviewAdapter photosAdapter;
    private ApprovalTimelineAdapter approvalAdapter;

    /**
     * Image URLs split from the record's comma-separated imgs; it starts as an empty list and is
     * replaced only when imgs is not blank.
     */
    private List<String> imageList;

    @Override
    protected int getLayoutId() {
        return R.layout.act_reimburse_record_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // These extras must be read before initButtons, which switches on viewType.
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        viewType = getIntent().getStringExtra("view_type");

        tvTitle.setText(title + "详情");

        initButtons();

        // Adapters are attached before the load request is sent, so the record callback finds them
        // in place.
        initRecyclerViews();

        nid = getIntent().getStringExtra("nid");

        // nid is added only when it is present, so a blank nid sends just the id.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        if (!CommonUtils.isBlank(nid)) {
            map.put("nid", nid);
        }
        // view type "2" loads the record through a different request code
        if ("2".equals(viewType)) {
            ((ReimburseRecordPresenter) presenter).loadReimburseRecords(RequestBuilder.build(context, "60020", map));
        } else {
            ((ReimburseRecordPresenter) presenter).loadReimburseRecords(RequestBuilder.build(context, "60018", map));
        }
    }

    @Override
    public void showRecordList(AllApplicationRecordBean record) {
        // Result code 20 is handed back to the screen that started this one before it closes.
        showShortToast("操作成功");
        this.setResult(20);
        finish();
    }

    @Override
    public void showReimburseRecord(ReimburseRecordBean record) {

        // The action bar can only be hidden here, never shown again. It is hidden when status is
        // not 1, or when check_status is set to anything other than "0". Example: status 1 with
        // check_status "0" keeps whatever initButtons chose, while status 1 with check_status "1"
        // hides the bar.
        if (1 != record.getStatus()) {
            llSubmit.setVisibility(View.GONE);
        }
        if (!CommonUtils.isBlank(record.getCheck_status()) && !"0".equals(record.getCheck_status())) {
            llSubmit.setVisibility(View.GONE);
        }

        tvAppcalitionTitle.setText(record.getTitle());
        tvStatus.setText(record.getState());
        tvStatus.setTextColor(StatusColorUtils.getPunchColor(record.getStatus()));
        tvCcList.setText(record.getInform());
        tvNumbering.setText(record.getDetail().getNumber());
        tvKind.setText(record.getDetail().getKind());
        tvTotalMoney.setText(record.getDetail().getTotal_money() + "元");
        tvMemo.setText(record.getDetail().getNote());
        detailAdapter.setData(record.getDetail().getDetails());

        // Example: imgs "a.jpg,b.jpg" yields two preview items; when imgs is blank the photo grid
        // keeps its empty list.
        if (!CommonUtils.isBlank(record.getImgs())) {
            imageList = new ArrayList<>();
            String[] items = record.getImgs().split(",");
            for (int i = 0; i < items.length; i++) {
                imageList.add(items[i]);
            }

            photosAdapter.setData(imageList);
        }

        approvalAdapter.setData(record.getHeaders());
    }

    @Override
    public void showMessage(String message) {
        showLoading(message);
    }

    @Override
    public void showError(String message) {
        showShortToast(message);
        // Any error reported through this callback also hides the action bar, and nothing on this
        // screen shows it again.
        llSubmit.setVisibility(View.GONE);
    }

    @Override
    public void showRecordListError(String message) {
        showShortToast(message);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    protected ReimburseRecordPresenter newPresenter() {
        return new ReimburseRecordPresenter(this);
    }

    /**
     * All three clickable views route here; the back row finishes without setting a result.
     */
    @OnClick({R.id.ll_left, R.id.tv_submit_one, R.id.tv_submit_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;

            case R.id.tv_submit_one:
                submitFirstAction();
                break;

            case R.id.tv_submit_two:
                submitSecondAction();
                break;
        }
    }

    private void initRecyclerViews() {

        imageList = new ArrayList<>();

        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        rvApprovalProcess.setLayoutManager(new LinearLayoutManager(this));
        // Attachment thumbnails are laid out six per row.
        rvPhotos.setLayoutManager(new GridLayoutManager(context, 6));

        // Nested scrolling is turned off on the approval timeline so it moves with the surrounding
        // scroll instead of scrolling on its own.
        rvApprovalProcess.setNestedScrollingEnabled(false);

        detailAdapter = new ReimburseDetailAdapter(context, new ArrayList<>(), R.layout.item_reimburse_details);
        approvalAdapter = new ApprovalTimelineAdapter(context, new ArrayList<>(), R.layout.item_approval_process);
        photosAdapter = new ImagePreviewAdapter(context, new ArrayList<>(), R.layout.item_application_photos);

        rvDetail.setAdapter(detailAdapter);
        rvApprovalProcess.setAdapter(approvalAdapter);
        rvPhotos.setAdapter(photosAdapter);
    }

    private void submitFirstAction() {
        showConfirmDialog(tvSubmitOne.getText().toString());
    }

    private void submitSecondAction() {
        showConfirmDialog(tvSubmitTwo.getText().toString());
    }

    /**
     * The action is the button's visible label, so the strings set in initButtons must match the
     * case labels in submitAction exactly, or a press sends nothing. Rejecting uses an input popup
     * and stores its text in rejectReason before submitting. Every other action only asks for a
     * yes/no confirmation.
     */
    private void showConfirmDialog(String action) {
        if ("驳回".equals(action)) {

            View childView = View.inflate(context, R.layout.item_pop_application_reject, null);

            EditText etReject = childView.findViewById(R.id.et_reject);

            PopupDialogHelper.newInstance().showConfirmPopup(context, childView, () -> {
                rejectReason = etReject.getText().toString();
                submitAction(action);
            });

            return;
        }

        PopupDialogHelper.newInstance().showMessagePopup(context, "\n您确定" + action + "吗？", () -> {
            submitAction(action);
        });
    }

    /**
     * Approve and reject share request code 60016 and differ only in status ("1" or "2") and the
     * reject note. Revoke and urge send the record under "id", each with its own code. An action
     * not listed here sends nothing.
     */
    private void submitAction(String action) {
        HashMap<String, String> map = new HashMap<>();
        switch (action) {
            case "同意":
                map.put("check_id", id);
                map.put("status", "1");
                // Logs the approve request, building it a second time for that purpose.
                LogUtil.d("报文", RequestBuilder.build(context, "60016", map));
                ((ReimburseRecordPresenter) presenter).submitReimburseRecords(RequestBuilder.build(context, "60016", map));
                break;

            case "驳回":
                map.put("check_id", id);
                map.put("note", rejectReason);
                map.put("status", "2");
                ((ReimburseRecordPresenter) presenter).submitReimburseRecords(RequestBuilder.build(context, "60016", map));
                break;

            case "撤销":
                map.put("id", id);
                ((ReimburseRecordPresenter) presenter).submitReimburseRecords(RequestBuilder.build(context, "60021", map));
                break;

            case "催办":
                map.put("id", id);
                ((ReimburseRecordPresenter) presenter).submitReimburseRecords(RequestBuilder.build(context, "60024", map));
                break;
        }
    }

    /**
     * Maps viewType to the two button labels; "3" and any unknown type hide the bar.
     * showReimburseRecord may hide the bar later but never restores it.
     */
    private void initButtons() {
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
                llSubmit.setVisibility(View.GONE);
                break;

            default:
                llSubmit.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Binds one expense line of the record: the item name, the amount with the "元" suffix, and the
     * sum text.
     */
    class ReimburseDetailAdapter extends BaseAdapter<ReimburseRecordBean.DetailBean.DetailsBean> {

        public ReimburseDetailAdapter(Context context, List<ReimburseRecordBean.DetailBean.DetailsBean> list, int itemLayoutId) {
            super(context, list, itemLayoutId);
        }

        @Override
        protected void bindData(BaseViewHolder helper, ReimburseRecordBean.DetailBean.DetailsBean item, int position) {

            TextView tvName = helper.findView(R.id.tv_name);
            TextView tvPrice = helper.findView(R.id.tv_price);
            TextView tvSum = helper.findView(R.id.tv_sum);

            tvName.setText(item.getName());
            tvPrice.setText(item.getMoney() + "元");
            tvSum.setText(item.getSum());
        }
    }
}
