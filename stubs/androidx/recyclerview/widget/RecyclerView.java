// Stand-in for androidx.recyclerview.widget.RecyclerView (served only as an AAR): a scrolling
// vertical list that creates, binds, inserts and moves one holder per adapter row.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerView extends ScrollView {
    final LinearLayout rows;
    final List<ViewHolder> holders = new ArrayList<>();
    Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    // Unlike the real RecyclerView, which needs a layout manager and makes only on-screen rows
    // during layout, this stub creates and binds a holder for every row at once.
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.observable.view = this;
        adapter.notifyDataSetChanged();
    }

    /** Scrolls to the row at the position. */
    public void scrollToPosition(int position) {
        // The real class hands this to its layout manager; here it jumps to the child's current
        // top, which stays 0 before layout runs.
        scrollTo(0, rows.getChildAt(position).getTop());
    }

    void bind(int position) {
        adapter.onBindViewHolder(holders.get(position), position);
    }

    void insert(int position) {
        ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
        holders.add(position, holder);
        rows.addView(holder.itemView, position);
        renumber();
        bind(position);
    }

    void move(int from, int to) {
        ViewHolder holder = holders.remove(from);
        holders.add(to, holder);
        rows.removeViewAt(from);
        rows.addView(holder.itemView, to);
        renumber();
    }

    void renumber() {
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).position = i;
        }
    }

    /** Supplies and binds the rows. */
    public abstract static class Adapter<VH extends ViewHolder> {
        private final AdapterDataObservable observable = new AdapterDataObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            RecyclerView view = observable.view;
            if (view != null) {
                view.holders.clear();
                view.rows.removeAllViews();
                for (int i = 0; i < getItemCount(); i++) {
                    view.insert(i);
                }
            }
        }

        /** Item changed: binds the row at the position again. */
        public final void notifyItemChanged(int position, Object payload) {
            if (observable.view != null) {
                observable.view.bind(position);
            }
        }

        public final void notifyItemRangeInserted(int start, int count) {
            observable.notifyItemRangeInserted(start, count);
        }

        public final void notifyItemMoved(int from, int to) {
            observable.notifyItemMoved(from, to);
        }
    }

    /** Passes an adapter's changes to its list. */
    static final class AdapterDataObservable {
        RecyclerView view;

        void notifyItemRangeInserted(int start, int count) {
            for (int i = 0; view != null && i < count; i++) {
                view.insert(start + i);
            }
        }

        void notifyItemMoved(int from, int to) {
            if (view != null) {
                view.move(from, to);
            }
        }
    }

    /** One row's view and its place in the adapter. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The adapter position, -1 while unbound. */
        public final int getAdapterPosition() {
            return position;
        }
    }
}
