/*
 * A RecyclerView adapter that lays out header views, then data items, then footer views, in that
 * adapter-position order. getItemViewType encodes which range a position falls in, and
 * onCreateViewHolder and onBindViewHolder decode it again. Data changes go through the mutators,
 * and the "...AndNotify"/insert/remove variants also send the matching notify call offset by the
 * header count. Selection and disabled state live in maps keyed by the items themselves. The
 * adapter acts as its own click listener, toggling CheckableItem rows in single or multiple mode
 * and otherwise forwarding to the item listeners.
 */
package ui.recycler.decoration;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.common.util.ListUtils;

import java.util.ArrayList;

public abstract class SelectableListAdapter<Data, VH extends BaseViewHolder>
    extends RecyclerView.Adapter<BaseViewHolder> implements
    View.OnClickListener, View.OnLongClickListener {

    /**
     * A header's view type is 100 plus its header index, and a footer's is 200 plus its footer
     * index. Data view types must stay below 100.
     */
    public static final int HEADER_VIEW_TYPE_BASE = 100;
    public static final int FOOTER_VIEW_TYPE_BASE = 200;
    /**
     * MODE_NONE (the default) disables checking, MODE_SINGLE keeps at most one item selected, and
     * MODE_MULTIPLE lets each item toggle independently.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTIPLE = 2;
    public static final int DEFAULT_MODE = MODE_NONE;
    public ArrayList<Data> data;
    /**
     * Holds only selected items, mapped to true, with lookups by equals and hashCode. It stays
     * null until the first putSelected.
     */
    public ArrayMap<Data, Boolean> selectedItems;
    public ArrayMap<Data, Boolean> disabledItems;
    public OnItemClickListener<Data> itemClickListener;
    public OnItemLongClickListener<Data> itemLongClickListener;
    public OnItemCheckedListener< Data> checkListener;
    public ArrayList<View> headers;
    public ArrayList<View> footers;
    public int selectionMode = DEFAULT_MODE;
    /**
     * 0 means no background resource is applied to clickable rows.
     */
    public int itemBackground = 0;
    /**
     * When true, every bound row is rotated 180 degrees.
     */
    public boolean upsideDown;

    private int getFooterCountOrZero() {
        return footers != null ? footers.size() : 0;
    }

    private int getHeaderCountOrZero() {
        return headers != null ? headers.size() : 0;
    }

    public static RecyclerView.LayoutParams createFullWidthLayoutParams() {
        return new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Switching back to the default mode clears the selection. The full refresh makes every row
     * rebind its check mode.
     */
    private void setSelectionMode(int mode, OnItemCheckedListener< Data> itemCheckedListener) {
        selectionMode = mode;
        checkListener = itemCheckedListener;
        if (mode == DEFAULT_MODE && selectedItems != null)
            selectedItems.clear();
        notifyDataSetChanged();
    }

    private boolean isDisabled(Data item) {
        // The identity comparison works because storing true autoboxes to Boolean.TRUE.
        return disabledItems != null && disabledItems.get(item) == Boolean.TRUE;
    }

    public SelectableListAdapter<Data, VH> insertAllData(int pos, ArrayList<Data> items) {
        insertAllItems(pos, items);
        int count = ListUtils.sizeOf(items);
        // Adapter positions skip the headers. Example: with 2 headers and pos 3, the range starts
        // at adapter position 5.
        notifyItemRangeInserted(getHeaderCount() + pos, count);
        return this;
    }

    public void insertItem(int pos, Data data) {
        insertItemData(pos, data);
        notifyItemInserted(getHeaderCount() + pos);
    }

    /**
     * Makes header and footer rows span the whole grid row while data rows take one cell.
     */
    public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        public int spanCount;

        public GridSpanSizeLookup(int spanCount) {
            this.spanCount = spanCount;
        }

        @Override
        public int getSpanSize(int position) {
            int viewType = getItemViewType(position);
            // Data view types are below both bases and take 1 span. Header and footer types are
            // 100 or more and take spanCount.
            return viewType < HEADER_VIEW_TYPE_BASE && viewType < FOOTER_VIEW_TYPE_BASE ? 1 : spanCount;
        }
    }

    public interface OnItemClickListener<Data> {
        void onItemClick(View view, Data data, int pos);
    }

    public interface OnItemLongClickListener<Data> {
        void onItemLongClick(View view, Data data, int pos);
    }

    public interface OnItemCheckedListener<Data> {
        void onItemChecked(int pos, Data data, boolean checked);
    }

    /** 从数据集合里删掉对象
     *  此方法并不React到列表的刷新 */
    public SelectableListAdapter<Data, VH> removeFromData(Data data) {
        if (this.data != null)
            this.data.remove(data);
        return this;
    }

    public Data removeItemDataAt(int pos) {
        return this.data.remove(pos);
    }

    /**
     * Finds the index before removing, since the item can no longer be located afterwards.
     */
    public SelectableListAdapter<Data, VH> removeItem(Data pos) {
        int idx = indexOfItem(pos);
        if (idx == - 1)
            return this;
        removeFromData(pos);
        notifyItemRemoved(getHeaderCount() + idx);
        return this;
    }

    public Data removeItemAt(int pos) {
        Data item = removeItemDataAt(pos);
        notifyItemRemoved(getHeaderCount() + pos);
        return item;
    }


    /** 设置数据集合 */
    public SelectableListAdapter<Data, VH> setData(ArrayList<Data> items) {
        data = items;
        return this;
    }

    public SelectableListAdapter<Data, VH> resetSelectionMap() {
        selectedItems = null;
        return this;
    }

    public SelectableListAdapter<Data, VH> replaceData(ArrayList<Data> items) {
        setData(items);
        notifyDataSetChanged();
        return this;
    }

    /**
     * Passes the item as the change payload to the row's rebind.
     */
    public SelectableListAdapter<Data, VH> setItemSelected(Data item, boolean selected) {
        int pos = indexOfItem(item);
        putSelected(item, selected);
        notifyItemChanged(getHeaderCount() + pos, item);
        return this;
    }

    /** 设置对象的选中状态 */
    public SelectableListAdapter<Data, VH> putSelected(Data data, boolean added) {
        // Deselecting removes the key instead of storing false, so the map's keys are exactly the
        // selected items.
        if (selectedItems == null)
            selectedItems = new ArrayMap<>();

        if (added)
            selectedItems.put(data, true);
        else
            selectedItems.remove(data);

        return this;
    }

    public SelectableListAdapter<Data, VH> putDisabled(Data data, boolean disabled) {
        if (disabledItems == null)
            disabledItems = new ArrayMap<>();

        if (disabled)
            disabledItems.put(data, true);
        else
            disabledItems.remove(data);

        return this;
    }

    public SelectableListAdapter<Data, VH> updateItemDisabled(Data item, boolean disabled) {
        int pos = indexOfItem(item);
        putDisabled(item, disabled);
        notifyItemChanged(getHeaderCount() + pos, item);
        return this;
    }

    public SelectableListAdapter<Data, VH> deselectAll() {
        int count = getDataCount();
        for (int i = 0; i < count; ++i)
            setItemSelected(getItem(i), false);
        return this;
    }

    public SelectableListAdapter<Data, VH> deselectAllAndRefresh() {
        deselectAll();
        notifyDataSetChanged();
        return this;
    }

    /**
     * Swaps in the given instance for the first element equal to it and returns that index. It
     * returns -1 when no element matches and 0 when the list is null.
     */
    public int replaceItem(Data data) {
        int pos = 0;
        if (this.data != null) {
            pos = - 1;
            for (int idx = 0, size = this.data.size(); idx < size; ++idx) {
                if (data.equals(this.data.get(idx))) {
                    pos = idx;
                    break;
                }
            }
            if (pos != - 1)
                this.data.set(pos, data);
        }
        return pos;
    }


    public SelectableListAdapter<Data, VH> refreshItemAt(int pos) {
        if (pos != - 1)
            notifyItemChanged(getHeaderCount() + pos);
        return this;
    }

    /**
     * Replaces the stored copy first, so the rebind sees the new instance.
     */
    public SelectableListAdapter<Data, VH> refreshItem(Data data) {
        int pos = replaceItem(data);
        if (pos != - 1)
            notifyItemChanged(getHeaderCount() + pos);
        return this;
    }

    public void resetMode() {
        setSelectionMode(DEFAULT_MODE, null);
    }


    public int getDataCount() {
        return data != null ? data.size() : 0;
    }

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Override this to return several data view types, each of which must be below
     * HEADER_VIEW_TYPE_BASE.
     */
    public int getDataItemViewType(int pos) {
        return 0;
    }


    public int getFooterCount() {
        return footers == null ? 0 : footers.size();
    }

    public ArrayList<View> getFooters() {
        return footers;
    }

    public int getHeaderCount() {
        return headers == null ? 0 : headers.size();
    }


    /**
     * A footer already in the list is ignored. A new footer's adapter position is headers plus
     * data plus its footer index.
     */
    public SelectableListAdapter<Data, VH> addFooter(View footer) {
        if (footers == null)
            footers = new ArrayList<>(2);
        if (footers.indexOf(footer) == - 1) {
            footers.add(footer);
            int header = getHeaderCount();
            int data = getDataCount();
            notifyItemInserted(header + data + footers.indexOf(footer));
        }
        return this;
    }

    public ArrayList<View> getHeaders() {
        return headers;
    }

    /**
     * A header already in the list is ignored. A new header's index equals its adapter position.
     */
    public SelectableListAdapter<Data, VH> addHeader(View header) {
        if (headers == null)
            headers = new ArrayList<>(5);
        if (! headers.contains(header)) {
            headers.add(header);
            notifyItemInserted(headers.indexOf(header));
        }
        return this;
    }

    public boolean isEmpty() {
        return data == null || getDataCount() == 0;
    }

    /** 清空Footer集合 */
    public void clearFooters() {
        if (footers != null) {
            footers.clear();
            notifyDataSetChanged();
        }
    }

    /** 清空Header集合 */
    public void clearHeaders() {
        if (headers != null) {
            headers.clear();
            notifyDataSetChanged();
        }
    }

    public GridLayoutManager createGridLayoutManager(Context context, int spanCount) {
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(spanCount));
        return gridLayoutManager;
    }

    @Override
    final public void onBindViewHolder(BaseViewHolder holder, int pos) {
        // Each range is checked separately: headers occupy [0, header), data [header, header+data)
        // and footers [header+data, end).
        int header = getHeaderCountOrZero();
        int data = getDataCount();
        int footer = getFooterCountOrZero();

        if (pos < header) {
            View v = getHeaders().get(pos);
            if (v != null)
                onBindHeader(v, pos);
        }

        if (pos >= header + data && pos < header + data + footer) {
            int dataindex = pos - header - data;
            View v = getFooters().get(dataindex);
            if (v != null)
                onBindFooter(v, dataindex);
        }

        // Data rows are also given check state, click listeners and a background.
        if (header <= pos && pos < header + data) {
            int dataindex = pos - header;
            Data t = getItem(dataindex);
            if (t != null)
                onBindItem((VH) holder, t, dataindex);

            boolean clickable = false;
            if (holder.itemView instanceof CheckableItem) {
                CheckableItem checkableView = (CheckableItem) holder.itemView;
                // Check mode is set even in the default mode, so rows reused after leaving a
                // selection mode turn it off.
                checkableView.setCheckMode(selectionMode != DEFAULT_MODE);
                if (selectionMode != DEFAULT_MODE) {
                    checkableView.setChecked(isSelected(getItem(dataindex)));
                    checkableView.setDisabled(isDisabled(getItem(dataindex)));
                }
            }

            if (itemClickListener != null || checkListener != null) {
                // Rows opt out of taps when either the holder or its view implements
                // UnselectableItem.
                if (!(holder instanceof UnselectableItem || holder.itemView instanceof UnselectableItem))
                    clickable = true;

                if (clickable) {
                    holder.itemView.setOnClickListener(SelectableListAdapter.this);
                }
            }

            // Long press applies to every data row, and it also makes the row count as clickable
            // for the background.
            if (itemLongClickListener != null) {
                clickable = true;
                holder.itemView.setOnLongClickListener(SelectableListAdapter.this);
            }

            // The background applies only to rows that received a click or long-click listener.
            if (clickable) {
                if (itemBackground != 0)
                    holder.itemView.setBackgroundResource(itemBackground);
            }
        }
        if (upsideDown) {
            holder.itemView.setRotation(180);
        }
    }

    /**
     * Returns true for an empty list.
     */
    public boolean isAllChecked() {
        int count = getDataCount();
        for (int i = 0; i < count; ++i)
            if (!isSelected(getItem(i)))
                return false;
        return true;
    }

    @Override
    public int getItemCount() {
        return getDataCount() + getHeaderCountOrZero() + getFooterCountOrZero();
    }

    public abstract void onBindItem(VH holder, Data data, int pos);

    public void onBindHeader(View header, int pos) {
    }

    public void onBindFooter(View footer, int pos) {
    }

    @Override
    final public int getItemViewType(int position) {
        int header = getHeaderCountOrZero();
        if (position < header)
            return HEADER_VIEW_TYPE_BASE + position;
        int data = getDataCount();
        if (position < header + data)
            return getDataItemViewType(position - header);
        return FOOTER_VIEW_TYPE_BASE + (position - header - data);
    }

    public SelectableListAdapter<Data, VH> addItem(Data item) {
        if (data == null)
            data = new ArrayList<>();
        data.add(item);
        return this;
    }

    @Override
    final public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // The footer range is tested first because footer types are larger than header types.
        if (viewType >= FOOTER_VIEW_TYPE_BASE)
            holder = new BaseViewHolder(footers.get(viewType - FOOTER_VIEW_TYPE_BASE));
        else if (viewType >= HEADER_VIEW_TYPE_BASE)
            holder = new BaseViewHolder(headers.get(viewType - HEADER_VIEW_TYPE_BASE));
        else
            holder = onCreateItemViewHolder(parent, viewType);

        // Views without layout params get match-parent width and wrap-content height.
        if (holder != null && holder.itemView.getLayoutParams() == null)
            holder.itemView.setLayoutParams(createFullWidthLayoutParams());

        return holder;
    }

    public SelectableListAdapter<Data, VH> addAllData(ArrayList<Data> items) {
        // A new list is created from items, with later additions going into that list.
        if (data == null)
            data = new ArrayList<>(items);
        else
            data.addAll(items);
        return this;
    }


    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // In a staggered grid, header and footer rows are made full span.
        if (lp != null &&
            lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams stagger = (StaggeredGridLayoutManager.LayoutParams) lp;
            int viewType = getItemViewType(holder.getLayoutPosition());
            stagger.setFullSpan(
                viewType >= HEADER_VIEW_TYPE_BASE ||
                viewType >= FOOTER_VIEW_TYPE_BASE);
        }
    }


    public SelectableListAdapter<Data, VH> addItemAndNotify(Data data) {
        addItem(data);
        int headerCount = getHeaderCount();
        // The insert position comes from indexOfItem, which returns the first element equal to the
        // added item.
        notifyItemInserted(indexOfItem(data) + headerCount);
        return this;
    }

    public void removeFooter(View footer) {
        // The index is read before removal, so the notified position is the footer's old one.
        int i = footers == null ? - 1 : footers.indexOf(footer);
        if (i != - 1) {
            footers.remove(footer);
            int j = getHeaderCount();
            int k = getDataCount();
            notifyItemRemoved(j + k + i);
        }
    }

    public SelectableListAdapter<Data, VH> addAllAndNotify(ArrayList<Data> items) {
        // Counts are read before adding, so the inserted range starts at the old end of the data.
        int j = getHeaderCount();
        int k = getDataCount();
        int len = ListUtils.sizeOf(items);
        addAllData(items);
        notifyItemRangeInserted(j + k, len);
        return this;
    }

    public void removeHeader(View header) {
        int i = headers == null ? - 1 : headers.indexOf(header);
        if (i != - 1) {
            // A header's index is also its adapter position, so no offset is needed.
            headers.remove(i);
            notifyItemRemoved(i);
        }
    }

    public SelectableListAdapter<Data, VH> selectAll() {
        int count = getDataCount();
        for (int i = 0; i < count; ++i)
            setItemSelected(getItem(i), true);
        return this;
    }

    public SelectableListAdapter<Data, VH> selectAllAndRefresh() {
        selectAll();
        notifyDataSetChanged();
        return this;
    }

    public SelectableListAdapter<Data, VH> setItemBackground(int resId) {
        itemBackground = resId;
        return this;
    }

    public SelectableListAdapter<Data, VH> setMultipleChoiceListener(OnItemCheckedListener< Data> checkedListener) {
        setSelectionMode(MODE_MULTIPLE, checkedListener);
        return this;
    }

    public SelectableListAdapter<Data, VH> clearData() {
        if (data != null)
            data.clear();
        return this;
    }

    public SelectableListAdapter<Data, VH> clearDataAndRefresh() {
        clearData();
        notifyDataSetChanged();
        return this;
    }

    public SelectableListAdapter<Data, VH> setOnItemClickListener(OnItemClickListener< Data> itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
            gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(gridLayoutManager.getSpanCount()));
        }
    }

    @Override
    public void onClick(View view) {
        // A view that reports its check as blocked swallows the tap entirely.
        if (view instanceof CheckableItem &&
            ((CheckableItem) view).isCheckBlocked())
            return;

        // A row not yet placed since the data changed is ignored.
        int dataIndex = dataIndexOf(view);
        if (dataIndex < 0)
            return;
        Data data = getItem(dataIndex);
        // Check toggling needs both a selection mode and a CheckableItem view. Other taps go to
        // the item click listener, if one is set.
        if (selectionMode != DEFAULT_MODE && (view instanceof CheckableItem)) {
            if (isDisabled(data))
                return;

            final CheckableItem checkableView = (CheckableItem) view;
            // The new state is the inverse of what the view currently shows.
            final boolean newState = ! checkableView.isChecked();
            if (selectionMode == MODE_MULTIPLE) {
                // In multiple mode the view is updated at once, without a rebind, and then the
                // change is recorded and reported.
                checkableView.setChecked(newState);
                putSelected(data, newState);
                checkListener.onItemChecked(dataIndex, data, newState);
            } else if (selectionMode == MODE_SINGLE) {
                // In single mode tapping the checked item does nothing. Picking another item first
                // unchecks every earlier selection, refreshes its row and reports it with position -1.
                if (newState) {
                    // A copy of the keys is taken, so removing entries inside the loop does not
                    // disturb iteration.
                    ArrayList<Data> selecteditems = getSelectedItems();
                    if (selecteditems != null) {
                        int len = selecteditems.size();
                        for (int i = 0; i < len; ++i) {
                            Data selecteditem = selecteditems.get(i);
                            putSelected(selecteditem, false);
                            int oldIdx = indexOfItem(selecteditem);
                            if (oldIdx >= 0)
                                notifyItemChanged(getHeaderCount() + oldIdx, selecteditem);
                            checkListener.onItemChecked(- 1, selecteditem, false);
                        }
                    }
                    final int idx = indexOfItem(data);
                    putSelected(data, true);
                    notifyItemChanged(getHeaderCount() + idx, data);
                    checkListener.onItemChecked(dataIndex, data, newState);
                }
            }
        } else if (itemClickListener != null) {
            itemClickListener.onItemClick(view, data, dataIndex);
        }
    }

    /**
     * The data index of a tapped row, from its current adapter position, as inserts and removals
     * move rows without rebinding them. Negative while the row awaits its place after a data change.
     */
    private int dataIndexOf(View view) {
        return ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition() - getHeaderCountOrZero();
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns true to consume the long press once the listener has run.
        int dataIndex = dataIndexOf(view);
        if (dataIndex < 0)
            return false;
        Data data = getItem(dataIndex);
        itemLongClickListener.onItemLongClick(view, data, dataIndex);
        return true;
    }

    /** 判断集合是否包含对象 */
    public boolean containsItem(Data item) {
        return data != null && data.contains(item);
    }

    /** 设置长按对象监听 */
    public SelectableListAdapter<Data, VH> setOnItemLongClickListener(OnItemLongClickListener< Data> itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
        return this;
    }


    public Data getItem(int pos) {
        // Returns null when there is no list or pos is at or past its size.
        return data == null || pos >= data.size() ? null : data.get(pos);
    }

    public void setUpsideDown(boolean upsideDown) {
        this.upsideDown = upsideDown;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    /** 设置对象单选监听 */
    public SelectableListAdapter<Data, VH> setSingleChoiceListener(OnItemCheckedListener< Data> checkedListener) {
        setSelectionMode(MODE_SINGLE, checkedListener);
        return this;
    }

    public ArrayList<Data> getSelectedItems() {
        // Returns a new list of the selected keys, or null if nothing has been selected since the
        // map was last reset.
        return selectedItems == null ? null : new ArrayList<Data>(selectedItems.keySet());
    }


    /** 判断对象是否已选中 */
    public boolean isSelected(Data data) {
        return selectedItems != null && selectedItems.get(data) == Boolean.TRUE;
    }

    public Data getFirstItem() {
        return getItem(0);
    }

    /** 获取集合中对象的索引值 */
    public int indexOfItem(Data item) {
        return data == null ? - 1 : data.indexOf(item);
    }

    public Data getLastItem() {
        return getItem(data.size() - 1);
    }

    public SelectableListAdapter<Data, VH> insertItemData(int pos, Data data) {
        if (this.data == null)
            this.data = new ArrayList<>();
        // Inserts into the list, which is created on first use. No notify is sent.
        this.data.add(pos, data);
        return this;
    }

    public SelectableListAdapter<Data, VH> insertAllItems(int pos, ArrayList<Data> items) {
        if (data == null)
            data = new ArrayList<>();
        data.addAll(pos, items);
        return this;
    }

}
