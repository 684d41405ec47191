/*
 * RecyclerView decoration that reserves space under every item and paints a divider drawable
 * across the list's padded width. getItemOffsets leaves the gap, and onDrawOver then draws the
 * drawable into that gap after the children are drawn. Both use the drawable's intrinsic height,
 * so the gap and the drawn line stay the same size.
 */
package com.lornetor.android.warehousecycle.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lornetor.android.warehousecycle.lornetor.R;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The divider comes from R.drawable.divider, not from the theme's listDivider attribute.
     */
    public DividerItemDecoration(Context context) {
        divider = context.getResources().getDrawable(R.drawable.divider);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Sets only a bottom offset equal to the divider height and replaces anything super set. A
        // drawable with no intrinsic height reports -1.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Left and right honour the list's horizontal padding, so the divider does not run under
        // it.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        // Only children currently attached are visited, so off-screen items get no divider drawn.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just below the child's bottom margin. For example, a child bottom
            // of 100 with margin 8 and divider height 2 gives bounds from 108 to 110.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Set once in the constructor and shared by both methods.
     */
    private Drawable divider;
}
