package com.melvitix.fusing.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * A map fragment that tells its listener when a touch reaches the map, before the map handles
 * it, so a scrolling parent can be kept from taking the gesture.
 */
public class TourMap extends SupportMapFragment {

    public interface OnTouchListener {
        boolean onTouch();
    }

    private OnTouchListener listener;

    public void setListener(OnTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        FrameLayout wrapper = new FrameLayout(inflater.getContext()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                if (listener != null) listener.onTouch();
                return super.dispatchTouchEvent(event);
            }
        };
        wrapper.addView(super.onCreateView(inflater, parent, savedInstanceState));
        return wrapper;
    }
}
