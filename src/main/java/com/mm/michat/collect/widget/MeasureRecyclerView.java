/*
 * RecyclerView whose only change is in onMeasure, which first records the raw width and height
 * MeasureSpecs as its measured size and then runs RecyclerView's own measuring, which sets the
 * measured size again.
 */
package com.mm.michat.collect.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MeasureRecyclerView extends RecyclerView {

    public MeasureRecyclerView(Context context) {
        super(context);

    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(widthSpec,heightSpec);
        super.onMeasure(widthSpec, heightSpec);
    }

    public MeasureRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
