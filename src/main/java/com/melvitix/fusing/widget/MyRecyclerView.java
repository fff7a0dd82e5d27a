/*
 * RecyclerView subclass whose setItemDecoration adds a decoration that gives every item a 1-pixel
 * margin on each side. The first item instead gets 30 pixels on its left, and the item at position
 * size - 1 gets 30 pixels on its right.
 */
package com.melvitix.fusing.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * size has to equal the adapter's item count for the right padding to land on the last item.
     * Each call adds one more decoration, and RecyclerView sums the offsets of all of them.
     */
    public void setItemDecoration(final Context context, final int size){
        addItemDecoration(new ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                super.getItemOffsets(outRect, view, parent, state);
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay();

                int spaceInPixels = 1;// space between tabs you can change its width

                outRect.top = spaceInPixels;
                outRect.bottom = spaceInPixels;

                // With size 1 the only item matches this first branch, so it gets left 30 and
                // right 1.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = 30;//left padding
                    outRect.right = spaceInPixels;
                }
                else if (parent.getChildLayoutPosition(view) == size - 1) {
                    outRect.left = spaceInPixels;
                    outRect.right = 30; // right padding
                }
                else {
                    outRect.left = spaceInPixels;
                    outRect.right = spaceInPixels;
                }
            }
        });
    }
}
