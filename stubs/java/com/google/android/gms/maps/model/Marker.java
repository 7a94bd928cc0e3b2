/*
 * Stand-in for Google Maps (not available here): a marker, shown as its icon in the map area. A
 * tap asks the map's info-window adapter; the title, shown by the real map's default window, is
 * the icon's description here. A draggable marker follows the finger.
 */
package com.google.android.gms.maps.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;

public class Marker {
    private final GoogleMap map;
    private final ImageView view;
    private LatLng position;
    private Object tag;

    @SuppressLint("ClickableViewAccessibility")
    public Marker(final GoogleMap map, MarkerOptions options, Context context) {
        this.map = map;
        this.position = options.position;
        view = new ImageView(context);
        if (options.icon != null) {
            view.setImageResource(options.icon.resourceId);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.onMarkerTapped(Marker.this);
            }
        });
        if (options.draggable) {
            view.setOnTouchListener(new View.OnTouchListener() {
                private boolean dragging;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    View area = (View) v.getParent();
                    float x = event.getRawX() - area.getX();
                    float y = event.getRawY() - area.getY();
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        map.onMarkerDragged(Marker.this, x, y, dragging ? 1 : 0);
                        dragging = true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (dragging) {
                            map.onMarkerDragged(Marker.this, x, y, 2);
                        } else {
                            v.performClick();
                        }
                        dragging = false;
                    }
                    return true;
                }
            });
        }
    }

    public View getView() {
        return view;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.placeMarker(this);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        view.setContentDescription(title);
    }

    public void remove() {
        if (view.getParent() != null) {
            map.removeMarker(this);
        }
    }
}
