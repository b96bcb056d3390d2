/*
 * Generic RecyclerView adapter for a single item layout. Every row is inflated from layoutId into
 * a BaseViewHolder and passed with its element to the subclass's bindData. The backing list is
 * held directly and changed in place by setData and addData, and each of them calls
 * notifyDataSetChanged. A setData with no items clears the rows and toasts emptyMessage.
 */
package com.weldeto.oa.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T>  extends RecyclerView.Adapter{

    /**
     * Never null, because the constructor substitutes an empty ArrayList. A non-null list passed
     * in is kept as the same object, so outside changes to it appear after the next notify.
     */
    protected List<T> data;
    protected int layoutId;
    private LayoutInflater inflater;
    protected String emptyMessage = "暂无数据";
    private Context context;

    public BaseAdapter(Context context,List<T> data, int layoutId) {
        inflater = LayoutInflater.from(context);
        this.data = data == null ? new ArrayList<T>() : data;
        this.layoutId = layoutId;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Public so subclasses can override it, for example to choose a layout by viewType. The view
     * is inflated against parent without attaching, and RecyclerView adds it itself.
     */
    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is typed to return a BaseViewHolder.
        bindItem((BaseViewHolder) holder, position);
    }

    public void bindItem(BaseViewHolder holder, int position) {
        // position indexes data directly, so it must be below getItemCount.
        bindData(holder, data.get(position), position);
    }

    protected abstract void bindData(BaseViewHolder holder, T data, int position);

    public void setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
    }

    /**
     * 更新数据
     */
    public void setData(List<T> data) {
        // Empty input clears every row; the toast is skipped when emptyMessage is blank.
        if (ListUtil.isEmpty(data)) {
            if(!CommonUtils.isBlank(emptyMessage)){
                Toast.makeText(context,emptyMessage, Toast.LENGTH_SHORT).show();
            }
            this.data.clear();
        } else {
            // Contents are copied into the existing list, so the list from getData stays current. They
            // are taken first, as data may be that same list.
            List<T> items = new ArrayList<>(data);
            this.data.clear();
            this.data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addData(List<T> data) {
        // Empty input changes nothing and, unlike setData, shows no toast.
        if (ListUtil.isEmpty(data)) {
            return;
        }
        // Appends after the current rows; the full notify rebinds every row, not only the new
        // ones.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
