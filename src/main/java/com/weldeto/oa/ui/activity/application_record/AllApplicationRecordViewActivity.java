/*
 * Shows one application record's details, approval timeline, copied recipients and photos, and
 * lets the user act on it. init reads the title, record id, view type and optional nid from the
 * intent, picks the button labels, and loads the detail through AllApplicationRecordViewPresenter,
 * which answers through showRecordDetail. The button labels double as action names: a click passes
 * the label through confirmAction to submitAction, which builds the matching request. A successful
 * action arrives through showRecordList, which sets result 20 and closes the screen; errors hide
 * the action bar.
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
import com.weldeto.oa.entry.application_record.AllApplicationRecordViewBean;
import com.weldeto.oa.presenter.application.AllApplicationRecordViewPresenter;
import com.weldeto.oa.ui.adapter.ApprovalTimelineAdapter;
import com.weldeto.oa.ui.adapter.ImagePreviewAdapter;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.LogUtil;
import com.weldeto.oa.util.PopupDialogHelper;
import com.weldeto.oa.util.StatusColorUtils;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.view.application.ApplicationRecordDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全部模块申请详情
 */
public class AllApplicationRecordViewActivity extends BaseActivity implements ApplicationRecordDetailView {
    
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView           tvTitle;
    @BindView(R.id.tv_appcalition_title)
    TextView           tvAppcalitionTitle;
    @BindView(R.id.tv_right)
    TextView           tvRight;
    @BindView(R.id.rv_details)
    RecyclerView       rvDetails;
    @BindView(R.id.rv_approval_process)
    RecyclerView       rvApprovalProcess;
    @BindView(R.id.rv_photos)
    RecyclerView       rvPhotos;
    @BindView(R.id.tv_cc_list)
    TextView           tvCcList;
    @BindView(R.id.tv_submit_one)
    TextView           tvSubmitOne;
    @BindView(R.id.tv_submit_two)
    TextView           tvSubmitTwo;
    @BindView(R.id.tv_status)
    TextView           tvStatus;
    @BindView(R.id.ll_submit)
    LinearLayout       llSubmit;
    
    /**
     * Optional; it is sent with the detail request only when it is not blank.
     */
    private String nid;
    private String recordId;
    private String title;
    private String viewType;
    /**
     * Filled from the reject popup's text just before submitAction runs, and read only for a "驳回"
     * action.
     */
    private String rejectReason;
    
    /**
     * 详情adapter
     */
    private DetailAdapter           detailAdapter;
    /**
     * 审批过程adapter
     */
    private ApprovalTimelineAdapter approvalAdapter;
    /**
     * 图片adapter
     */
    private ImagePreviewAdapter     photoAdapter;
    
    /**
     * Rebuilt from the comma-separated image string each time a detail that has images arrives.
     */
    private List<String> photoUrls;
    
    private void updateSubmitButtons(String viewType) {
        // Example: view type "2" labels the buttons "驳回" and "同意", "1" labels them "撤销" and "催办",
        // and "3" or any other value hides the bar. These labels must match the case strings in
        // submitAction, because the label text is the action passed on.
        switch (viewType) {
            case "2":
                tvSubmitOne.setText("驳回");
                tvSubmitTwo.setText("同意");
                break;
            case "1":
                tvSubmitOne.setText("撤销");
                tvSubmitTwo.setText("催办");
                break;
            case "3":
            default:
                llSubmit.setVisibility(View.GONE);
                break;
        }
    }
    
    private void confirmAction(final String actionType) {
        final String msg;
        // A reject needs a reason, so it shows a popup with a text field and submits from the
        // popup's confirm callback; the reason is read only on confirm, not when the popup opens.
        if ("驳回".equals(actionType)) {
            View rejectView = View.inflate(context, R.layout.item_pop_application_reject, null);
            final EditText etRejectReason = rejectView.findViewById(R.id.et_reject);
            PopupDialogHelper.newInstance().showConfirmPopup(context, rejectView, () -> {
                rejectReason = etRejectReason.getText().toString();
                submitAction(actionType);
            });
            return;
        } else msg = "\n您确定" + actionType + "吗？";
        
        // Every other action asks for a plain confirmation, and submitAction runs only if the user
        // confirms.
        PopupDialogHelper.newInstance().showMessagePopup(context, msg, () -> submitAction(actionType));
    }
    
    private void submitAction(String actionType) {
        HashMap<String, String> params = new HashMap<>();
        // "同意" and "驳回" both go to request "60016" with check_id and status "1" or "2", and "驳回"
        // also sends the reason as note. "催办" and "撤销" send only the id, to "60024" and "60021"
        // respectively. Any other text sends nothing.
        switch (actionType) {
            case "同意":
                params.put("check_id", recordId);
                params.put("status", "1");
                LogUtil.d("报文", RequestBuilder.build(context, "60016", params));
                ((AllApplicationRecordViewPresenter) presenter)
                        .submitRecordViews(RequestBuilder.build(context, "60016", params));
                break;
            case "驳回":
                //驳回
                params.put("check_id", recordId);
                params.put("note", rejectReason);
                params.put("status", "2");
                ((AllApplicationRecordViewPresenter) presenter)
                        .submitRecordViews(RequestBuilder.build(context, "60016", params));
                break;
            case "催办":
                params.put("id", recordId);
                ((AllApplicationRecordViewPresenter) presenter)
                        .submitRecordViews(RequestBuilder.build(context, "60024", params));
                break;
            case "撤销":
                params.put("id", recordId);
                ((AllApplicationRecordViewPresenter) presenter)
                        .submitRecordViews(RequestBuilder.build(context, "60021", params));
                break;
            default:
                break;
        }
    }
    
    private void initAdapters() {
        photoUrls = new ArrayList<>();
        
        rvDetails.setLayoutManager(new LinearLayoutManager(this));
        rvApprovalProcess.setLayoutManager(new LinearLayoutManager(this));
        rvApprovalProcess.setNestedScrollingEnabled(false);
        // Photos are laid out six to a row.
        rvPhotos.setLayoutManager(new GridLayoutManager(context, 6));
        detailAdapter = new DetailAdapter(context, new ArrayList<AllApplicationRecordViewBean.DetailBean>(),
                R.layout.item_application_details);
        approvalAdapter = new ApprovalTimelineAdapter(context, new ArrayList<>(),
                R.layout.item_approval_process);
        photoAdapter = new ImagePreviewAdapter(context, new ArrayList<String>(), R.layout.item_application_photos);
        rvDetails.setAdapter(detailAdapter);
        rvApprovalProcess.setAdapter(approvalAdapter);
        rvPhotos.setAdapter(photoAdapter);
    }
    
    /**
     * The button's current label is the action, so whatever updateSubmitButtons set decides what
     * happens.
     */
    private void submitOne() {
        confirmAction(tvSubmitOne.getText().toString());
    }
    
    private void submitTwo() {
        confirmAction(tvSubmitTwo.getText().toString());
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        recordId = getIntent().getStringExtra("id");
        viewType = getIntent().getStringExtra("view_type");
        tvTitle.setText(title + "详情");
        updateSubmitButtons(viewType);
        initAdapters();
        
        nid = getIntent().getStringExtra("nid");
        
        HashMap<String, String> params = new HashMap<>();
        params.put("id", recordId);
        // nid is added only when present, so a plain record is requested by id alone.
        if (!CommonUtils.isBlank(nid)) {
            params.put("nid", nid);
        }
        // View type "2" loads through request "60020"; every other type uses "60018", which is
        // also logged.
        if ("2".equals(viewType)) {
            ((AllApplicationRecordViewPresenter) presenter)
                    .loadRecordViews(RequestBuilder.build(context, "60020", params));
        } else {
            ((AllApplicationRecordViewPresenter) presenter)
                    .loadRecordViews(RequestBuilder.build(context, "60018", params));
            LogUtil.d("申请详情报文", RequestBuilder.build(context, "60018", params));
        }
    }
    
    @Override
    public void showRecordList(AllApplicationRecordBean recordBean) {
        // The presenter reports a finished action through this list callback. Result 20 tells the
        // list screen to reload from page 1, provided that screen started this one with request
        // code 20.
        showShortToast("操作成功");
        setResult(20);
        finish();
    }
    
    @Override
    public void showRecordDetail(AllApplicationRecordViewBean recordViewBean) {
        // The action bar stays only when status is 1 and check_status is blank or "0"; for
        // example, status 1 with check_status "1" hides it. Neither check shows the bar again once
        // updateSubmitButtons has hidden it.
        if (1 != recordViewBean.getStatus()) {
            llSubmit.setVisibility(View.GONE);
        }
        if (!CommonUtils.isBlank(recordViewBean.getCheck_status()) && !"0".equals(recordViewBean.getCheck_status())) {
            llSubmit.setVisibility(View.GONE);
        }
        tvAppcalitionTitle.setText(recordViewBean.getTitle());
        tvStatus.setText(recordViewBean.getState());
        // The status text color comes from StatusColorUtils, using the same numeric status.
        tvStatus.setTextColor(StatusColorUtils.getPunchColor(recordViewBean.getStatus()));
        tvCcList.setText(recordViewBean.getInform());
        detailAdapter.setData(recordViewBean.getDetail());
        // A blank image string leaves the photo list as it was; otherwise "a.jpg,b.jpg" becomes
        // two entries, in order.
        if (!CommonUtils.isBlank(recordViewBean.getImgs())) {
            photoUrls = new ArrayList<>();
            String[] photos = recordViewBean.getImgs().split(",");
            for (int i = 0; i < photos.length; i++) {
                photoUrls.add(photos[i]);
            }
            photoAdapter.setData(photoUrls);
        }
        approvalAdapter.setData(recordViewBean.getHeaders());
    }
    
    @Override
    public void showError(String message) {
        showShortToast(message);
        // After any error the actions are hidden, so the user cannot act on a record whose detail
        // load or action failed.
        llSubmit.setVisibility(View.GONE);
    }
    
    @Override
    public void showMessage(String msg) {
        showLoading(msg);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.act_application_view;
    }
    
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }
    
    @Override
    public void hideLoading() {
        dismissLoading();
    }
    
    protected AllApplicationRecordViewPresenter newPresenter() {
        return new AllApplicationRecordViewPresenter(this);
    }
    
    @Override
    public void showRecordListError(String msg) {
        // Errors from this callback only show a toast and keep the action bar, unlike showError.
        showShortToast(msg);
    }
    
    @OnClick({R.id.ll_left, R.id.tv_submit_one, R.id.tv_submit_two})
    public void onViewClicked(View view) {
        // All three clickable views share this handler and are told apart by id.
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_submit_one:
                submitOne();
                break;
            case R.id.tv_submit_two:
                submitTwo();
                break;
            default:
                break;
        }
    }
    
    /**
     * Each detail row shows the DetailBean's title beside its value, using
     * item_application_details.
     */
    class DetailAdapter extends BaseAdapter<AllApplicationRecordViewBean.DetailBean> {
        public DetailAdapter(Context context, List<AllApplicationRecordViewBean.DetailBean> items, int layoutId) {
            super(context, items, layoutId);
        }
        
        @Override
        protected void bindData(BaseViewHolder holder, AllApplicationRecordViewBean.DetailBean data, int position) {
            TextView tvTitle   = holder.findView(R.id.tv_title);
            TextView tvMessage = holder.findView(R.id.tv_message);
            tvTitle.setText(data.getTitle());
            tvMessage.setText(data.getValue());
        }
    }
}
