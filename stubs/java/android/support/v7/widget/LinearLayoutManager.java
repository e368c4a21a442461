// Stand-in for the support library's LinearLayoutManager (recyclerview-v7): the items one after another
// in a scrolling LinearLayout.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.List;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int orientation;
    private final boolean reverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    /**
     * Every item view is built and placed at once in a plain scrolling LinearLayout, whereas the
     * library's manager lays out and recycles only the children in view.
     */
    @Override
    View arrange(Context context, List<View> items) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(orientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        for (View item : items) {
            list.addView(item, reverseLayout ? 0 : list.getChildCount());
        }
        if (orientation == HORIZONTAL) {
            HorizontalScrollView scroll = new HorizontalScrollView(context);
            scroll.addView(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return scroll;
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return scroll;
    }
}
