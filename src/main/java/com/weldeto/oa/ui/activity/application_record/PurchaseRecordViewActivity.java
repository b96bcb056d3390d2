/*
 * Shows the details of one purchase request. Depending on the "view_type" extra, it also offers
 * two action buttons that act on that request. init reads the intent extras, labels or hides the
 * buttons, sets up three lists and asks PurchaseRecordPresenter to load the record with request
 * code 60020 or 60018. showPurchaseRecord fills the views from the loaded record and may hide the
 * buttons. A button press passes through a confirmation popup to submitAction, which sends the
 * matching request; showRecordList then reports success and closes the screen.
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
import com.weldeto.oa.presenter.application.PurchaseRecordPresenter;
import com.weldeto.oa.view.application.PurchaseRecordView;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.DocumentArticle;
import com.weldeto.oa.entry.application_record.PurchaseRecordBean;
import com.weldeto.oa.ui.adapter.ApprovalTimelineAdapter;
import com.weldeto.oa.ui.adapter.ImagePreviewAdapter;
import com.weldeto.oa.util.LogUtil;
import com.weldeto.oa.util.PopupDialogHelper;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.StatusColorUtils;
import com.weldeto.oa.util.networkutil.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PurchaseRecordViewActivity extends BaseActivity implements PurchaseRecordView {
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
    @BindView(R.id.tv_delivery_date)
    TextView tvDeliveryDate;
    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;
    @BindView(R.id.tv_purchasing_cause)
    TextView tvPurchasingCause;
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
    /**
     * All three adapters are created empty in initViews and are filled only by showPurchaseRecord.
     */
    private DocumentArticleAdapter detailAdapter;
    private ApprovalTimelineAdapter approvalAdapter;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    private ImagePreviewAdapter photoAdapter;
    /**
     * Rebuilt from the comma-separated image string each time showPurchaseRecord receives images.
     */
    private List<String> photoPaths;
    /**
     * Taken from the "id" extra and sent as "check_id" or "id", depending on the action.
     */
    private String purchaseId;
    private String title;
    /**
     * Set only by the reject popup's confirm callback, just before submitAction("驳回") reads it.
     */
    private String rejectReason;
    private String nodeId;
    /**
     * "1" labels the buttons 撤销/催办 and "2" labels them 驳回/同意; any other value hides them. "2" also
     * selects load code 60020.
     */
    private String viewType;

    /**
     * Both submit buttons share one path, and the action is chosen from the button's current text,
     * so the labels set in updateSubmitButtons also serve as the action keys.
     */
    @OnClick({R.id.ll_left, R.id.tv_submit_one, R.id.tv_submit_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_submit_one:
                onSubmitOneClicked();
                break;
            case R.id.tv_submit_two:
                onSubmitTwoClicked();
                break;
        }
    }
    /**
     * 第一个按钮点击事件
     */
    private void onSubmitOneClicked() {
        // For example, with view_type "2" this button reads 驳回, so it opens the reject popup
        // rather than a plain confirmation.
        String textStr = tvSubmitOne.getText().toString();
        showConfirmDialog(textStr);
    }

    /**
     * 第二个按钮点击事件
     */
    private void onSubmitTwoClicked() {
        String textStr = tvSubmitTwo.getText().toString();
        showConfirmDialog(textStr);
    }

    /**
     * 确认操作对话框
     *
     * @param actionName 操作类型
     */
    private void showConfirmDialog(String actionName) {
        // A reject needs a reason, so a layout with an input field is inflated. The text is read
        // only when the user confirms, and it is stored before submitAction runs.
        if ("驳回".equals(actionName)) {
            View view = View.inflate(context, R.layout.item_pop_application_reject, null);
            EditText et = view.findViewById(R.id.et_reject);
            PopupDialogHelper.newInstance().showConfirmPopup(context, view, () -> {
                rejectReason = et.getText().toString();
                submitAction(actionName);
            });
            return;
        }
        // Every other action gets a plain yes/no message built from its label; for example, 同意
        // becomes "您确定同意吗？".
        String content = "\n您确定" + actionName + "吗？";
        PopupDialogHelper.newInstance().showMessagePopup(context, content, () -> submitAction(actionName));
    }

    /**
     * 提交操作请求
     *
     * @param actionName 操作类型
     */
    private void submitAction(String actionName) {
        // Fills the request fields for one of four labels; a label matching none of them sends
        // nothing.
        HashMap map = new HashMap<>();
        switch (actionName) {
            // Approve and reject both use code 60016 and "check_id". They differ by status "1"
            // versus "2", and reject adds the typed reason as "note".
            case "同意":
                map.put("check_id", purchaseId);
                map.put("status", "1");
                // The approve request is built once for the log and again for sending.
                LogUtil.d("报文", RequestBuilder.build(context, "60016", map));
                ((PurchaseRecordPresenter) presenter).submitPurchaseRecords(RequestBuilder.build(context, "60016", map));
                break;
            case "驳回":
                map.put("check_id", purchaseId);
                map.put("note", rejectReason);
                map.put("status", "2");
                ((PurchaseRecordPresenter) presenter).submitPurchaseRecords(RequestBuilder.build(context, "60016", map));
                break;
            // Urge and revoke send the id under "id", each with its own request code.
            case "催办":
                map.put("id", purchaseId);
                ((PurchaseRecordPresenter) presenter).submitPurchaseRecords(RequestBuilder.build(context, "60024", map));
                break;
            case "撤销":
                map.put("id", purchaseId);
                ((PurchaseRecordPresenter) presenter).submitPurchaseRecords(RequestBuilder.build(context, "60021", map));
                break;
        }
    }


    @Override
    public void showRecordList(AllApplicationRecordBean allApplicationRecordBean) {
        // On success this shows a toast, returns result code 20 to the caller and closes the
        // screen.
        showShortToast("操作成功");
        setResult(20);
        finish();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showPurchaseRecord(PurchaseRecordBean data) {
        // 设置提交按钮显示状态
        if (1 != data.getStatus()) {
            llSubmit.setVisibility(View.GONE);
        }
        if (!CommonUtils.isBlank(data.getCheck_status())) {
            if (!"0".equals(data.getCheck_status())) {
                llSubmit.setVisibility(View.GONE);
            }
        }
        // 设置数据
        tvAppcalitionTitle.setText(data.getTitle());
        tvStatus.setText(data.getState());
        // The text colour is chosen from the numeric status, not from the state text.
        tvStatus.setTextColor(StatusColorUtils.getPunchColor(data.getStatus()));
        tvCcList.setText(data.getInform());
        tvNumbering.setText(data.getDetail().getNumber());
        // The numeric delivery date is turned into a string, then formatted as a timestamp with
        // date and time.
        tvDeliveryDate.setText(CommonUtils.formatTimestamp(String.valueOf(data.getDetail().getDelivery_date()), "yyyy-MM-dd HH:mm:ss"));
        tvPurchasingCause.setText(data.getDetail().getReason());
        tvTotalMoney.setText(data.getDetail().getAmount() + "元");
        detailAdapter.setData(data.getDetail().getDetails());
        // imgs is split on commas; for example, "a.jpg,b.jpg" yields two entries, which are
        // appended to the photo grid.
        if (!CommonUtils.isBlank(data.getImgs())) {
            photoPaths = new ArrayList<>();
            String[] images = data.getImgs().split(",");
            for (int i = 0; i < images.length; i++) {
                photoPaths.add(images[i]);
            }
            photoAdapter.addData(photoPaths);
        }
        approvalAdapter.setData(data.getHeaders());
    }

    @Override
    public void showMessage(String s) {
        // Shows the loading indicator with the given text.
        showLoading(s);

    }

    @Override
    public void showError(String errorMessage) {
        showShortToast(errorMessage);
        // Any error also hides the action buttons.
        llSubmit.setVisibility(View.GONE);
    }

    @Override
    public void showRecordListError(String message) {
        showShortToast(message);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_purchase_record_view;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // viewType must be read before updateSubmitButtons switches on it. initViews must run
        // before the load request so that the adapters exist when showPurchaseRecord fills them.
        title = getIntent().getStringExtra("title");
        purchaseId = getIntent().getStringExtra("id");
        viewType = getIntent().getStringExtra("view_type");
        tvTitle.setText(title + "详情");
        updateSubmitButtons();
        initViews();
        nodeId = getIntent().getStringExtra("nid");
        // "nid" is added only when the extra is present and not blank.
        HashMap map = new HashMap<>();
        map.put("id", purchaseId);
        if (!CommonUtils.isBlank(nodeId)) {
            map.put("nid", nodeId);
        }
        // View type "2" loads with code 60020; every other value uses 60018.
        if ("2".equals(viewType)) {
            ((PurchaseRecordPresenter) presenter).loadPurchaseRecords(RequestBuilder.build(context, "60020", map));
        } else {
            ((PurchaseRecordPresenter) presenter).loadPurchaseRecords(RequestBuilder.build(context, "60018", map));
        }

    }

    private void updateSubmitButtons() {
        // "3" and any unrecognised value fall through to hiding the whole button bar.
        switch (viewType) {
            case "1"://撤销、催办
                tvSubmitOne.setText("撤销");
                tvSubmitTwo.setText("催办");
                break;
            case "2"://驳回、同意
                tvSubmitOne.setText("驳回");
                tvSubmitTwo.setText("同意");
                break;
            case "3":
            default:
                llSubmit.setVisibility(View.GONE);
                break;
        }
    }

    private void initViews() {
        photoPaths = new ArrayList<>();
        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        rvApprovalProcess.setLayoutManager(new LinearLayoutManager(this));
        // Photos are laid out in a grid six columns wide.
        rvPhotos.setLayoutManager(new GridLayoutManager(context, 6));
        // Turning off nested scrolling lets the approval list scroll with its parent instead of on
        // its own.
        rvApprovalProcess.setNestedScrollingEnabled(false);
        detailAdapter = new DocumentArticleAdapter(context, new ArrayList<>(), R.layout.item_purchase_details);
        approvalAdapter = new ApprovalTimelineAdapter(context, new ArrayList<>(), R.layout.item_approval_process);
        photoAdapter = new ImagePreviewAdapter(context, new ArrayList<>(), R.layout.item_application_photos);
        rvDetail.setAdapter(detailAdapter);
        rvApprovalProcess.setAdapter(approvalAdapter);
        rvPhotos.setAdapter(photoAdapter);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * This method is protected, so a subclass can override it to supply a different presenter
     * without changing createPresenter.
     */
    protected PurchaseRecordPresenter newPresenter() {
        return new PurchaseRecordPresenter(PurchaseRecordViewActivity.this);
    }

    // 采购详情
    class DocumentArticleAdapter extends BaseAdapter<DocumentArticle> {

        public DocumentArticleAdapter(Context ctx, List<DocumentArticle> list, int layoutId) {
            super(ctx, list, layoutId);
        }

        @Override
        protected void bindData(BaseViewHolder holder, DocumentArticle data, int position) {
            TextView tv_item_name = holder.findView(R.id.tv_item_name);
            TextView tv_item_price = holder.findView(R.id.tv_item_price);
            TextView tv_item_sum = holder.findView(R.id.tv_item_sum);
            TextView tv_item_unit = holder.findView(R.id.tv_item_unit);
            TextView tv_item_sp = holder.findView(R.id.tv_item_sp);
            tv_item_name.setText(data.getName());
            tv_item_price.setText(data.getMoney() + "元");
            tv_item_sum.setText(data.getSum());
            tv_item_unit.setText(data.getUnit());
            tv_item_sp.setText(data.getSpecification());
        }
    }
}
