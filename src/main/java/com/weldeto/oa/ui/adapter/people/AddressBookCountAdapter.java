/*
 * Feeds a two-level expandable list in which each group is a department and each child is a
 * sub-department shown with its head count as "共N人". Group and child rows are inflated once and
 * reused through holder tags. getGroupView records each bound group's arrow ImageView by position,
 * and updateArrow later switches that arrow between the right and down icons on expand or
 * collapse. setData refills the constructor's list in place and then refreshes. The layouts match
 * the plain address book list; here the count view is filled in rather than hidden.
 */
package com.weldeto.oa.ui.adapter.people;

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

public class AddressBookCountAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<AddressBookBean.DepartmentBean> departments;
    /**
     * Filled only when getGroupView binds a group, so an entry exists only for groups whose rows
     * have been shown.
     */
    private SparseArray<ImageView> arrowViews;

    public AddressBookCountAdapter(Context context, List<AddressBookBean.DepartmentBean> departments) {
        this.context = context;
        this.departments = departments;
        arrowViews = new SparseArray<>();
    }

    /**
     * Reads the stored arrow without a null check, so it must be called only after getGroupView
     * has bound that group.
     */
    public void updateArrow(int groupPosition, boolean isExpanded){
        arrowViews.get(groupPosition).setImageResource(
                isExpanded ? R.mipmap.ic_address_book_bottom_arrow : R.mipmap.ic_address_book_right_arrow
        );
    }

    /**
     * Clears and refills the list given to the constructor, so that list must be mutable and must
     * not be the same object as the argument, since clearing it first would leave nothing to add.
     */
    public void setData(List<AddressBookBean.DepartmentBean> departments){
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
        // Child ids are their positions within the group, so children in different groups can
        // share an id.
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
        String departmentName = departments.get(groupPosition).getChilds().get(childPosition).getName();
        // The badge is the first character of the name, so a name of "Finance" shows "F"; an empty
        // name would make substring throw.
        holder.nameView.setText(departmentName.substring(0,1));
        holder.messageView.setText(departmentName);
        // Builds the count label from the child's count, so a count of 12 shows "共12人". The view
        // stays visible on every bind.
        holder.numberView.setText("共"+departments.get(groupPosition).getChilds().get(childPosition).getCount()+"人");

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty child list reports zero children, so no child row is requested for that
        // group.
        return ListUtil.isEmpty(departments.get(groupPosition).getChilds())
                ? 0 : departments.get(groupPosition).getChilds().size();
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
        // Put into the map before updateArrow so its lookup finds this row's view. A later bind of
        // the same position replaces the entry.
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
