/*
 * Shows a month's attendance statistics. init requests the data from a StatisticsPresenter, and
 * showStatisticsMonth, the StatisticsMonthView callback, fills two lists: a three-column grid of
 * per-status totals and a list of the selected entry's records. Tapping a grid cell stores its
 * position in selectedIndex and binds a new record adapter for that entry. RecordAdapter reads
 * each row label from statisticsBean at selectedIndex, so both fields must be set before a record
 * list is bound.
 */
package com.weldeto.oa.ui.activity.attendance;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldeto.oa.R;
import com.weldeto.oa.attendance.StatisticsPresenter;
import com.weldeto.oa.attendance.view.StatisticsMonthView;
import com.weldeto.oa.base.BaseAdapter;
import com.weldeto.oa.base.BasePresenter;
import com.weldeto.oa.base.BaseActivity;
import com.weldeto.oa.base.BaseViewHolder;
import com.weldeto.oa.entry.attendance.StatisticsMonthBean;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.networkutil.RequestBuilder;

import java.util.List;

public class StatisticsMonthActivity extends BaseActivity implements StatisticsMonthView {
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_statistice_title)
    TextView tvStatisticeTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_statistice)
    RecyclerView rvStatistice;
    @BindView(R.id.rv_statistice_view)
    RecyclerView rvStatisticeView;

    private MonthListAdapter listAdapter;

    /**
     * Last loaded statistics. RecordAdapter looks up the current title here, so this must be set
     * before any RecordAdapter binds rows.
     */
    private StatisticsMonthBean statisticsBean;
    private RecordAdapter recordAdapter;

    /**
     * Position of the entry whose records are shown. It starts at 0 to match the first entry that
     * showStatisticsMonth displays by default.
     */
    private int selectedIndex = 0;


    /**
     * Maps a status title to the ARGB colour used for its total. The first three titles share one
     * colour, the next two share another, and the leave title has its own. Any other title falls
     * back to the same colour as the second group.
     */
    private int colorForStatus(String status) {
        switch (status) {
            case "迟到":
            case "早退":
            case "缺卡":
                return 0xFFF77373;
            case "外勤":
            case "出差":
                return 0xFF8DC03F;
            case "请假":
                return 0xFFF8B551;
            default:
                return 0xFF8DC03F;
        }
    }

    /**
     * Sets up both lists and requests the statistics. The cast to StatisticsPresenter holds
     * because createPresenter returns buildPresenter's result. Nothing is displayed until
     * showStatisticsMonth runs.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("本月统计");

        // Three columns for the summary grid, and a plain vertical list for the records of the
        // selected entry.
        rvStatistice.setLayoutManager(new GridLayoutManager(this, 3));
        rvStatisticeView.setLayoutManager(new LinearLayoutManager(this));


        ((StatisticsPresenter) presenter).loadStatistics(RequestBuilder.build(context, "60013", null));
    }

    /**
     * Binds each summary entry to a grid cell: its title, its total coloured by colorForStatus,
     * and a click that switches the record list to this entry.
     */
    class MonthListAdapter extends BaseAdapter<StatisticsMonthBean.ListBean> {

        public MonthListAdapter(Context context, List<StatisticsMonthBean.ListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        protected void bindData(BaseViewHolder holder, StatisticsMonthBean.ListBean item, int position) {
            TextView tvName = holder.findView(R.id.tv_name);
            TextView tvNumber = holder.findView(R.id.tv_number);

            tvName.setText(item.getTitle());
            tvNumber.setText(String.valueOf(item.getTotal()));
            tvNumber.setTextColor(colorForStatus(item.getTitle()));

            holder.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    tvStatisticeTitle.setText(item.getTitle() + "统计");

                    // selectedIndex must change before the new RecordAdapter is created, because
                    // that adapter's rows read their label from statisticsBean at this index. The
                    // value comes from the listener's own position argument.
                    selectedIndex = position;

                    // Each tap replaces the previous record adapter with a fresh one instead of
                    // updating the existing adapter.
                    recordAdapter = new RecordAdapter(StatisticsMonthActivity.this.context, item.getRecord(), R.layout.item_statistics_view);
                    rvStatisticeView.setAdapter(recordAdapter);
                }

                @Override
                public void onItemLongClick(int position) {

                }
            });
        }
    }

    /**
     * Lists the records of the selected entry. Each row repeats the entry's title as a label, then
     * the start time and, when present, the end time.
     */
    class RecordAdapter extends BaseAdapter<StatisticsMonthBean.ListBean.RecordBean> {

        public RecordAdapter(Context context, List<StatisticsMonthBean.ListBean.RecordBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        protected void bindData(BaseViewHolder holder, StatisticsMonthBean.ListBean.RecordBean item, int position) {
            TextView tvName = holder.findView(R.id.tv_name);
            TextView tvTimeOne = holder.findView(R.id.tv_time_one);
            TextView tvTimeTwo = holder.findView(R.id.tv_time_two);

            tvName.setText(statisticsBean.getList().get(selectedIndex).getTitle() + "时间：");
            tvTimeOne.setText(CommonUtils.formatTimestamp(item.getTime_s(), "MM月dd日 HH:mm"));
            // Records without an end time show only the start. The second view is cleared so that
            // a recycled row does not keep an old end time.
            if (!CommonUtils.isBlank(item.getTime_e())) {
                tvTimeTwo.setText(" — " + CommonUtils.formatTimestamp(item.getTime_e(), "MM月dd日 HH:mm"));
            } else {
                tvTimeTwo.setText("");
            }
        }
    }

    @OnClick(R.id.ll_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showStatisticsMonth(StatisticsMonthBean bean) {
        this.statisticsBean = bean;
        // Expects a non-empty list: entry 0 is shown by default, and get(0) throws on an empty
        // list.
        listAdapter = new MonthListAdapter(context, bean.getList(), R.layout.item_statistics_list);
        rvStatistice.setAdapter(listAdapter);

        // The initial record list uses entry 0, which matches selectedIndex's starting value, so
        // the row labels agree with the title.
        recordAdapter = new RecordAdapter(context, bean.getList().get(0).getRecord(), R.layout.item_statistics_view);
        rvStatisticeView.setAdapter(recordAdapter);
        tvStatisticeTitle.setText(bean.getList().get(0).getTitle() + "统计");
    }

    @Override
    public void showMessage(String message) {
        showLoading(message);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showLoadError(String message) {
        showShortToast(message);
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Kept separate from createPresenter so that the concrete StatisticsPresenter type is
     * returned. init casts presenter to this type.
     */
    protected StatisticsPresenter buildPresenter() {
        return new StatisticsPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_statistics_month;
    }

}
