/*
 * Shows company attendance as a list of stat cards. init asks the AttendancePresenter for the
 * data, and the presenter answers through this activity's CompanyAttendanceListView callbacks.
 * showAttendanceList turns the response's totals into one extra summary card and puts it ahead of
 * the department cards. It then hands that list, with the totals' date, to
 * CompanyAttendanceAdapter. Each card shows present over expected, a ring whose value comes from
 * their ratio, and six status counts colored by getStatusColor. Tapping a card opens
 * CompanyAttendanceViewActivity for that card's dept_id.
 */
package com.weldeto.oa.ui.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldeto.oa.R;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BaseAdapter;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.base.BaseViewHolder;
import com.weldeto.oa.presenter.AttendancePresenter;
import com.weldeto.oa.view.CompanyAttendanceListView;
import com.weldeto.oa.entry.CompanyAttendanceBean;
import com.weldeto.oa.util.LogUtil;
import com.weldeto.oa.util.networkutil.RequestBuilder;
import com.weldeto.oa.widgets.CircleProgressView;

import java.util.List;

public class CompanyAttendanceActivity extends BaseActivity implements CompanyAttendanceListView {
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_company)
    RecyclerView rvCompany;
    /**
     * Stays null until the first response arrives, and a new instance replaces it on each
     * showAttendanceList call.
     */
    private CompanyAttendanceAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_company_attendance;
    }

    @Override
    protected BasePresenter createPresenter() {
        // init casts presenter to AttendancePresenter, and newPresenter's declared return type
        // keeps that cast valid.
        return newPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("公司考勤");
        // The list is vertical. The request below sends its code with a null parameter map, so
        // nothing in it depends on the intent that opened this activity.
        rvCompany.setLayoutManager(new LinearLayoutManager(this));
        ((AttendancePresenter) presenter).getCompanyAttendance(RequestBuilder.build(context, "60023", null));
    }

    @Override
    public void showAttendanceList(CompanyAttendanceBean companyAttendanceBean) {
        // The outer bean ams exists only to build the inner ListBeanXX, which needs an enclosing
        // instance; nothing else reads ams.
        CompanyAttendanceBean ams = new CompanyAttendanceBean();
        CompanyAttendanceBean.ListBeanXX listBeanXX = ams.new ListBeanXX();
        listBeanXX.setAmount(companyAttendanceBean.getTotal().getAmount());
        listBeanXX.setAtt_nums(companyAttendanceBean.getTotal().getAtt_nums());
        // The summary card copies the totals' amount, att_nums and status list. No dept_id is set
        // on it, so a tap on it passes whatever the bean holds by default.
        listBeanXX.setTitle("总统计");
        listBeanXX.setList(companyAttendanceBean.getTotal().getList());
        // addFirst changes the response's own list in place and puts the summary at index 0.
        // bindData relies on this when it labels position 0 as the company row and position 1 as
        // the first department row.
        companyAttendanceBean.getList().addFirst(listBeanXX);
        // The date comes from the totals and is shown on every card, department cards included.
        adapter = new CompanyAttendanceAdapter(context, companyAttendanceBean.getList(), R.layout.item_company_attendance, companyAttendanceBean.getTotal().getDate());
        rvCompany.setAdapter(adapter);
    }

    @Override
    public void showMessage(String message) {

        // Progress messages from the presenter open the loading dialog, and hideLoading closes it.
        showLoading(message);
    }

    @Override
    public void showError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    protected AttendancePresenter newPresenter() {
        return new AttendancePresenter(this);
    }

    @OnClick(R.id.ll_left)
    public void onViewClicked() {
        finish();
    }

    /**
     * Binds one card per ListBeanXX, and all cards share the single date given at construction.
     */
    class CompanyAttendanceAdapter extends BaseAdapter<CompanyAttendanceBean.ListBeanXX> {
        private String date;

        public CompanyAttendanceAdapter(Context context, List<CompanyAttendanceBean.ListBeanXX> mDatas, int layoutId, String date) {
            super(context, mDatas, layoutId);
            this.date = date;
        }

        @Override
        protected void bindData(BaseViewHolder holder, final CompanyAttendanceBean.ListBeanXX bean, int position) {
            TextView tv_title = holder.findView(R.id.tv_title);
            CircleProgressView circleProgressView = holder.findView(R.id.circleBar);
            TextView tv_true = holder.findView(R.id.tv_true_to);
            TextView tv_should = holder.findView(R.id.tv_should_be);
            TextView dep = holder.findView(R.id.tv_department);
            TextView tv_time = holder.findView(R.id.tv_time);
            TextView numberLeft = holder.findView(R.id.tv_one_number);
            TextView leftText = holder.findView(R.id.tv_one_text);
            TextView middleLeft = holder.findView(R.id.tv_two_number);
            TextView middleText = holder.findView(R.id.tv_two_text);
            TextView rightLeft = holder.findView(R.id.tv_three_number);
            TextView rightText = holder.findView(R.id.tv_three_text);
            TextView fourLeft = holder.findView(R.id.tv_four_number);
            TextView fourText = holder.findView(R.id.tv_four_text);
            TextView fiveLeft = holder.findView(R.id.tv_five_number);
            TextView fiveText = holder.findView(R.id.tv_five_text);
            TextView sixLeft = holder.findView(R.id.tv_six_number);
            TextView sixText = holder.findView(R.id.tv_six_text);
            // Only the first two positions show a section heading: position 0 labels the company
            // summary and position 1 the department section. Later cards hide the heading with
            // GONE, so it takes no space.
            int visible = View.GONE;
            if (position == 0) {
                tv_title.setText("公司统计");
                visible = View.VISIBLE;

            } else if (position == 1) {
                tv_title.setText("部门统计");
                visible = View.VISIBLE;

            } else {

                visible = View.GONE;
            }
            tv_title.setVisibility(visible);
            dep.setText(bean.getTitle());
            tv_true.setText(String.valueOf(bean.getAtt_nums()));
            tv_should.setText("/" + String.valueOf(bean.getAmount()));
            // Progress is the present share of the expected count, scaled by -100. For example, 45
            // present of 50 gives 0.9, then -90, which is passed to setProgress with 600. A
            // present count of 0 skips the division and gives 0. A nonzero count over an amount of
            // 0 divides to infinity, which the int cast turns into Integer.MIN_VALUE.
            double ratio = 0;
            if (bean.getAtt_nums() == 0) {
                ratio = 0;
            } else {
                ratio = ((double) bean.getAtt_nums()) / ((double) bean.getAmount());
                LogUtil.d("百分比", String.valueOf(ratio));
                ratio = -100 * ratio;
            }
            circleProgressView.setProgress((int) ratio, 600);
            tv_time.setText(date);
            // The six status slots read indexes 0 to 5 of the bean's list, so every card's list
            // needs at least six entries or the get call fails. Each count is colored by the color
            // its title maps to in getStatusColor.
            leftText.setText(bean.getList().get(0).getTitle());
            numberLeft.setTextColor(getStatusColor(bean.getList().get(0).getTitle()));
            numberLeft.setText(String.valueOf(bean.getList().get(0).getNums()));
            middleText.setText(bean.getList().get(1).getTitle());
            middleLeft.setText(String.valueOf(bean.getList().get(1).getNums()));
            middleLeft.setTextColor(getStatusColor(bean.getList().get(1).getTitle()));
            rightText.setText(bean.getList().get(2).getTitle());
            rightLeft.setText(String.valueOf(bean.getList().get(2).getNums()));
            rightLeft.setTextColor(getStatusColor(bean.getList().get(2).getTitle()));
            fourText.setText(bean.getList().get(3).getTitle());
            fourLeft.setText(String.valueOf(bean.getList().get(3).getNums()));
            fourLeft.setTextColor(getStatusColor(bean.getList().get(3).getTitle()));
            fiveText.setText(bean.getList().get(4).getTitle());
            fiveLeft.setText(String.valueOf(bean.getList().get(4).getNums()));
            fiveLeft.setTextColor(getStatusColor(bean.getList().get(4).getTitle()));
            sixText.setText(bean.getList().get(5).getTitle());
            sixLeft.setText(String.valueOf(bean.getList().get(5).getNums()));
            sixLeft.setTextColor(getStatusColor(bean.getList().get(5).getTitle()));

            // The listener captures this row's bean. A tap passes that bean's dept_id under the
            // key CompanyAttendanceViewActivity reads in init.
            holder.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(int layoutPosition) {
                    Bundle bundle = new Bundle();
                    bundle.putString("dept_id", bean.getDept_id());
                    openActivity(CompanyAttendanceViewActivity.class, bundle);
                }

                @Override
                public void onItemLongClick(int layoutPosition) {

                }
            });

        }


    }

    /**
     * Maps a status title to an opaque ARGB text color. Late, missing punch and leaving early
     * share one color, and leave and business trip share another. Overtime and any unlisted title
     * get the default. A null title makes the string switch throw NullPointerException.
     */
    private int getStatusColor(String status) {
        int color = 0xff8dc03f;
        switch (status) {
            case "迟到":
            case "缺卡":
            case "早退":
                color = 0xfff77373;
                break;
            case "请假":
            case "出差":
                color = 0xfff8b551;
                break;
            case "加班":
                color = 0xff8dc03f;
                break;
        }
        return color;
    }
}
