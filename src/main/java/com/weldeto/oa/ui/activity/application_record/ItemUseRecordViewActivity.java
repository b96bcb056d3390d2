/*
 * Shows the details of one item-use application and lets the viewer act on it through the
 * presenter. init reads the title, id, view_type and nid extras, labels the two action buttons by
 * view type, and sets up three empty lists. It then asks the presenter to load the record, and the
 * presenter answers through showItemUseRecord, which fills the views and may hide the button bar.
 * A button click passes that button's current label to a confirm popup, and requestAction turns
 * the label into a submit request. On success, showRecordList sets result 20 and closes, so the
 * label text set in setupButtons is the state that links the buttons to requestAction.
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
import com.weldeto.oa.presenter.application.ItemUseRecordPresenter;
import com.weldeto.oa.view.application.ItemUseRecordView;
import com.weldeto.oa.entry.application_record.AllApplicationRecordBean;
import com.weldeto.oa.entry.application_record.ItemUseArticle;
import com.weldeto.oa.entry.application_record.ItemUseRecordBean;
import com.weldeto.oa.ui.adapter.ApprovalTimelineAdapter;
import com.weldeto.oa.ui.adapter.ImagePreviewAdapter;
import com.weldeto.oa.util.LogUtil;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.PopupDialogHelper;
import com.weldeto.oa.util.StatusColorUtils;
import com.weldeto.oa.util.networkutil.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ItemUseRecordView, so the presenter's load and submit callbacks below land on this
 * screen.
 */
public class ItemUseRecordViewActivity extends BaseActivity implements ItemUseRecordView {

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
    @BindView(R.id.tv_use)
    TextView tvUse;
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
    @BindView(R.id.tv_use_content)
    TextView tvUseContent;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;

    private String title;
    /**
     * Chooses the button labels in setupButtons and the load request code in init: "1" and "2"
     * each get their own pair of actions, and any other value hides the bar.
     */
    private String viewType;

    private ItemArticleAdapter itemAdapter;
    private ApprovalTimelineAdapter approvalAdapter;
    private ImagePreviewAdapter photoAdapter;
    private List<String> imageList;
    private String id;
    /**
     * Written by the reject popup's confirm callback just before requestAction reads it as the
     * note.
     */
    private String rejectReason;

    /**
     * Optional extra that is added to the load request only when not blank.
     */
    private String nid;

    @Override
    protected void init(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        viewType = getIntent().getStringExtra("view_type");
        tvTitle.setText(title + "详情");
        // Must run before any click, because requestAction dispatches on the text these buttons
        // are given here.
        setupButtons();

        setupRecyclerViews();

        nid = getIntent().getStringExtra("nid");
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // With a blank nid the load request carries only "id".
        if (!CommonUtils.isBlank(nid)) {
            params.put("nid", nid);
        }
        // View type "2" loads with request code 60020 and every other type with 60018. Both go
        // through the same presenter method and end in showItemUseRecord.
        if ("2".equals(viewType)) {
            ((ItemUseRecordPresenter) presenter).loadItemUseRecords(RequestBuilder.build(context, "60020", params));
        } else {
            ((ItemUseRecordPresenter) presenter).loadItemUseRecords(RequestBuilder.build(context, "60018", params));
        }

    }

    /**
     * action is the clicked button's label. The reject label (驳回) inflates a layout with a text
     * field and copies its text into rejectReason inside the confirm callback, so the note is read
     * at confirm time. Every other label gets a plain question popup whose confirm calls
     * requestAction directly.
     */
    private void showConfirmDialog(String action) {

        if ("驳回".equals(action)) {
            View view = View.inflate(context, R.layout.item_pop_application_reject, null);
            EditText editText = view.findViewById(R.id.et_reject);
            PopupDialogHelper.newInstance().showConfirmPopup(context, view, () -> {
                rejectReason = editText.getText().toString();
                requestAction(action);
            });
        } else {
            PopupDialogHelper.newInstance().showMessagePopup(context, "\n您确定" + action + "吗？", () -> requestAction(action));
        }
    }

    /**
     * Maps a label to a submit request. 催办 and 撤销 send "id" with codes 60024 and 60021. 驳回 and 同意
     * both use code 60016 with check_id set to the same id, and differ by status "2" or "1"; only
     * reject adds the note. Any other label sends nothing.
     */
    private void requestAction(String action) {
        HashMap<String, String> params = new HashMap<>();

        switch (action) {
            case "催办":
                params.put("id", id);
                ((ItemUseRecordPresenter) presenter).submitItemUseRecords(RequestBuilder.build(context, "60024", params));

                break;
            case "撤销":
                params.put("id", id);
                ((ItemUseRecordPresenter) presenter).submitItemUseRecords(RequestBuilder.build(context, "60021", params));

                break;
            case "驳回":
                params.put("check_id", id);
                params.put("status", "2");
                params.put("note", rejectReason);
                ((ItemUseRecordPresenter) presenter).submitItemUseRecords(RequestBuilder.build(context, "60016", params));

                break;
            case "同意":
                params.put("check_id", id);
                params.put("status", "1");
                // Builds the same request a second time only so it can be logged before it is
                // sent.
                LogUtil.d("报文", RequestBuilder.build(context, "60016", params));

                ((ItemUseRecordPresenter) presenter).submitItemUseRecords(RequestBuilder.build(context, "60016", params));

                break;
            default:
                break;
        }
    }

    /**
     * Each label here must match a case string in requestAction exactly, or the confirm popup will
     * lead to no request. For example, "1" gives 撤销 and 催办.
     */
    private void setupButtons() {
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

    private void setupRecyclerViews() {
        imageList = new ArrayList<>();
        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        rvApprovalProcess.setLayoutManager(new LinearLayoutManager(this));
        // Six thumbnails per row.
        rvPhotos.setLayoutManager(new GridLayoutManager(context, 6));

        // Turned off so the approval list scrolls with the page rather than on its own.
        rvApprovalProcess.setNestedScrollingEnabled(false);
        // All three adapters start empty and are filled only when showItemUseRecord arrives.
        itemAdapter = new ItemArticleAdapter(context, new ArrayList<>(), R.layout.item_item_use_details);
        approvalAdapter = new ApprovalTimelineAdapter(context, new ArrayList<>(), R.layout.item_approval_process);
        photoAdapter = new ImagePreviewAdapter(context, new ArrayList<>(), R.layout.item_application_photos);
        rvDetail.setAdapter(itemAdapter);
        rvApprovalProcess.setAdapter(approvalAdapter);
        rvPhotos.setAdapter(photoAdapter);
    }

    /**
     * Success callback after any submit. Result code 20 is the value MineApplicationActivity
     * checks before reloading its tabs.
     */
    @Override
    public void showRecordList(AllApplicationRecordBean allApplicationRecordBean) {
        showShortToast("操作成功");
        setResult(20);
        finish();
    }

    @Override
    public void showItemUseRecord(ItemUseRecordBean itemUseRecordBean) {
        //不显示按钮
        if (1 != itemUseRecordBean.getStatus()) {
            // These two checks can only hide the bar and never show it again, so a bar hidden in
            // setupButtons stays hidden. It remains visible only when status is 1 and check_status
            // is blank or "0". For example, status 1 with check_status "1" hides it.
            llSubmit.setVisibility(View.GONE);
        }
        if (!CommonUtils.isBlank(itemUseRecordBean.getCheck_status()) && !"0".equals(itemUseRecordBean.getCheck_status())) {
            llSubmit.setVisibility(View.GONE);
        }

        tvAppcalitionTitle.setText(itemUseRecordBean.getTitle());

        tvStatus.setText(itemUseRecordBean.getState());
        // The text colour comes from the numeric status, while the text itself comes from
        // getState.
        tvStatus.setTextColor(StatusColorUtils.getPunchColor(itemUseRecordBean.getStatus()));
        tvCcList.setText(itemUseRecordBean.getInform());
        tvNumbering.setText(itemUseRecordBean.getDetail().getNumber());
        tvUse.setText(itemUseRecordBean.getDetail().getPurpose());
        tvUseContent.setText(itemUseRecordBean.getDetail().getContent());
        itemAdapter.setData(itemUseRecordBean.getDetail().getDetails());
        // imgs is a comma-separated list, so "a.jpg,b.jpg" gives two entries. A blank value leaves
        // the photo adapter with its empty list.
        if (!CommonUtils.isBlank(itemUseRecordBean.getImgs())) {
            imageList = new ArrayList<>();
            String[] split = itemUseRecordBean.getImgs().split(",");

            for (int i = 0; i < split.length; i++) {
                imageList.add(split[i]);
            }

            photoAdapter.setData(imageList);

        }
        approvalAdapter.setData(itemUseRecordBean.getHeaders());
    }

    @Override
    public void showMessage(String msg) {
        // Progress messages from the presenter are shown in the loading dialog.
        showLoading(msg);
    }

    @Override
    public void showError(String msg) {
        showShortToast(msg);
        // After a failed load or submit, the bar is hidden so no action can be sent for this
        // record.
        llSubmit.setVisibility(View.GONE);
    }

    @Override
    public void showRecordListError(String msg) {
        showShortToast(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_item_use_record_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Every cast of presenter to ItemUseRecordPresenter in this class relies on newPresenter
        // returning that type.
        return newPresenter();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * Supplies the presenter that createPresenter returns and that every cast in this class
     * expects.
     */
    protected ItemUseRecordPresenter newPresenter() {
        return new ItemUseRecordPresenter(this);
    }

    /**
     * Binds each article's name and sum into one detail row.
     */
    class ItemArticleAdapter extends BaseAdapter<ItemUseArticle> {

        public ItemArticleAdapter(Context context, List<ItemUseArticle> lists, int layoutId) {
            super(context, lists, layoutId);
        }

        @Override
        protected void bindData(BaseViewHolder holder, ItemUseArticle item, int position) {
            TextView tvName = holder.findView(R.id.tv_name);
            TextView tvNum = holder.findView(R.id.tv_sum);
            tvName.setText(item.getName());
            tvNum.setText(item.getSum());
        }

    }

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
            default:
                break;
        }
    }

    private void onSubmitOneClicked() {
        String text = tvSubmitOne.getText().toString();
        showConfirmDialog(text);
    }

    private void onSubmitTwoClicked() {
        String text = tvSubmitTwo.getText().toString();
        showConfirmDialog(text);
    }
}
