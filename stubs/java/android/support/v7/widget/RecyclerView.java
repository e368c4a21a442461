// Stand-in for the support library's RecyclerView (recyclerview-v7). It makes and binds a holder for
// every position whenever the adapter or layout manager is set or the data changes (no recycling, no
// animation) and lets the layout manager arrange the item views.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Adapter<?> adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        fill();
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null && this.adapter.recyclerView == this) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        fill();
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    void fill() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        List<View> items = bindAll(adapter);
        // With no layout manager the stub falls back to a vertical LinearLayoutManager, while the
        // library's RecyclerView lays out nothing until one is set.
        LayoutManager manager = layoutManager != null ? layoutManager : new LinearLayoutManager(getContext());
        addView(manager.arrange(getContext(), items),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private <VH extends ViewHolder> List<View> bindAll(Adapter<VH> adapter) {
        List<View> items = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Each fill creates a new holder for every position, while the library reuses and
            // rebinds holders as items scroll.
            VH holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            items.add(holder.itemView);
        }
        return items;
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return -1;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.fill();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {

        // Returns one view holding the item views in their places.
        abstract View arrange(Context context, List<View> items);
    }
}
