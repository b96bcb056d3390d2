/*
 * Feeds a two-level expandable list in which each group row is a department and each child row is
 * one of its sub-departments. Both row types are inflated once and reused through holder tags.
 * Each time getGroupView binds a group, it records that row's arrow ImageView by group position,
 * so that updateArrow can later switch it between the right and down icons when the group
 * collapses or expands. setData refills the list given to the constructor in place and refreshes
 * the view. Child rows show a one-character badge and the full name, and the count view is hidden.
 */
package com.weldeto.oa.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldeto.oa.R;
import com.weldeto.oa.entry.AddressBookBean;
import com.weldeto.oa.util.ListUtil;

import java.util.List;

public class AddressBookAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<AddressBookBean.DepartmentBean> departments;
    /**
     * Keyed by group position and filled only in getGroupView, so a group has an entry only after
     * its row has been bound at least once.
     */
    private SparseArray<ImageView> arrowViews;

    public AddressBookAdapter(Context context, List<AddressBookBean.DepartmentBean> departments) {
        this.context = context;
        this.departments = departments;
        arrowViews = new SparseArray<>();
    }

    /**
     * Must be called only for a group that getGroupView has already bound: otherwise get returns
     * null and there is no view to update.
     */
    public void updateArrow(int groupPosition, boolean isExpanded){
        ImageView arrowView = arrowViews.get(groupPosition);

                arrowView.setImageResource( isExpanded ? R.mipmap.ic_address_book_bottom_arrow
                        : R.mipmap.ic_address_book_right_arrow);
    }

    /**
     * Changes the list passed to the constructor rather than replacing it, so that list must be
     * mutable and must be a different object from the argument; passing the held list itself would
     * clear it before addAll, leaving it empty.
     */
    public void setData(List<AddressBookBean.DepartmentBean> departments) {
        this.departments.clear();
        this.departments.addAll(departments);
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return departments.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_book_two, parent, false);
            holder = new ChildViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_child_title);
            holder.messageView = convertView.findViewById(R.id.tv_child_message);
            holder.numberView = convertView.findViewById(R.id.tv_child_number);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Looked up again from departments instead of through getChild, using the same group and
        // child positions.
        String departmentName = departments.get(groupPosition).getChilds().get(childPosition).getName();
        // Badge is the first character, so "Sales" shows "S"; an empty name would make
        // substring(0,1) throw.
        holder.nameView.setText(departmentName.substring(0,1));
        holder.messageView.setText(departmentName);
        // This list shows no head count, so the count view is hidden on every bind, including rows
        // that are reused.
        holder.numberView.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty child list counts as zero children, so getChild and getChildView are
        // never asked for rows in such a group.
        return ListUtil.isEmpty(departments.get(groupPosition).getChilds()) ? 0 : departments.get(groupPosition).getChilds().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return departments.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return departments.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_book_one, parent, false);
            holder = new GroupViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_title);
            holder.arrowView = convertView.findViewById(R.id.img_top);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.titleView.setText(departments.get(groupPosition).getName());
        // Stored before updateArrow runs so its lookup finds this row's arrow; the put overwrites
        // any view kept from an earlier bind of the same position.
        arrowViews.put(groupPosition, holder.arrowView);
        updateArrow(groupPosition, isExpanded);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {
        ImageView arrowView;
        TextView titleView;
    }

    static class ChildViewHolder {
        TextView nameView;
        TextView messageView;
        TextView numberView;
    }
}
