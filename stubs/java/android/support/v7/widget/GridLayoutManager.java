// Stand-in for the support library's GridLayoutManager (recyclerview-v7): rows of spanCount columns in
// a vertical scrolling list; an item whose span does not fit the rest of a row starts the next row.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.List;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    private final int spanCount;
    private SpanSizeLookup spanSizeLookup;

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    @Override
    View arrange(Context context, List<View> items) {
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        int used = 0;
        for (int position = 0; position < items.size(); position++) {
            int span = spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : 1;
            // A span larger than spanCount just gets a row of its own whose weights exceed the
            // weight sum, whereas the library's GridLayoutManager throws an
            // IllegalArgumentException for such an item.
            if (row == null || used + span > spanCount) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(spanCount);
                grid.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                used = 0;
            }
            View item = items.get(position);
            ViewGroup.LayoutParams params = item.getLayoutParams();
            LinearLayout.LayoutParams cell = new LinearLayout.LayoutParams(0,
                    params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT, span);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                cell.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            }
            row.addView(item, cell);
            used += span;
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return scroll;
    }

    public abstract static class SpanSizeLookup {

        public abstract int getSpanSize(int position);
    }
}
