/*
 * Lets a RecyclerView of PersonBean items be reordered by dragging, with swiping turned off. Each
 * move swaps entries of the given list in place and tells the adapter. Because long-press dragging
 * is disabled, drags start only through ItemTouchHelper.startDrag, and clearView resets the row
 * background when a drag ends.
 */
package com.weldeto.oa.util;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.weldeto.oa.entry.PersonBean;
import com.weldeto.oa.ui.adapter.people.PersonSortAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 人员排序的拖拽管理
 */
public class PersonDragCallback<T> extends ItemTouchHelper.Callback {
    private List<PersonBean> persons;
    
    private PersonSortAdapter adapter;
    public PersonDragCallback(PersonSortAdapter adapter,List<PersonBean> persons) {
        this.persons = persons;
        this.adapter = adapter;
    }
    //用户拖动操作完成时回调
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
    }
    //获取动作标记（什么拖动，方向）
    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            //网格布局支持上下左右
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            //其他布局仅支持上下
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // The swipe flags are 0, so rows cannot be swiped.
        return makeMovementFlags(dragFlags,0);
    }
    
    //当前view是否开启了长按拖拽事件
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
    //移动
    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        int sourcePostion = source.getAdapterPosition();
        int targetPostion = target.getAdapterPosition();
    
        // A drop onto the last position leaves the list and the adapter unchanged, but true is
        // still returned.
        if (targetPostion != persons.size()-1){
            // Adjacent swaps shift the item one slot at a time. With source 1 and target 4, the
            // swaps are (1,2), (2,3) and (3,4), so the item lands at 4 and items 2 to 4 each move
            // up one.
            if (sourcePostion < targetPostion) {
                for (int i = sourcePostion; i < targetPostion; i++) {
                    Collections.swap(persons, i, i + 1);
                }
            } else {
                for (int i = sourcePostion; i > targetPostion; i--) {
                    Collections.swap(persons, i, i - 1);
                }
            }
            adapter.notifyItemMoved(sourcePostion, targetPostion);
        }
        return true;
    }
    //侧滑时不做处理
  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
  
  }
}
