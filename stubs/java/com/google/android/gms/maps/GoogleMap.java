/*
 * Stand-in for Google Maps (not available here): the map in a plain area. The camera's centre
 * and zoom give each point a place in the area, as on a Web Mercator map near the centre; each
 * marker shows there as its icon. A tap on a marker asks the info-window adapter, as the real map
 * does; a tap on the area reports the point under it; a draggable marker follows the finger.
 */
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    private final FrameLayout area;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapClickListener onMapClickListener;
    private OnMarkerDragListener onMarkerDragListener;

    @SuppressLint("ClickableViewAccessibility")
    GoogleMap(FrameLayout area) {
        this.area = area;
        area.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && onMapClickListener != null) {
                    onMapClickListener.onMapClick(pointAt(event.getX(), event.getY()));
                }
                return true;
            }
        });
        area.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                for (Marker marker : markers) {
                    placeMarker(marker);
                }
            }
        });
    }

    /** Degrees of longitude per pixel at the current zoom: the world is 256 dp wide at zoom 0. */
    private double degreesPerPixel() {
        return 360 / (256 * area.getResources().getDisplayMetrics().density * Math.pow(2, zoom));
    }

    private LatLng pointAt(float x, float y) {
        double perPixel = degreesPerPixel();
        return new LatLng(target.latitude - (y - area.getHeight() / 2f) * perPixel,
                target.longitude + (x - area.getWidth() / 2f) * perPixel);
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(this, options, area.getContext());
        markers.add(marker);
        area.addView(marker.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        placeMarker(marker);
        return marker;
    }

    /** Puts the marker's icon centred on its position. */
    public void placeMarker(Marker marker) {
        View view = marker.getView();
        double perPixel = degreesPerPixel();
        view.setTranslationX((float) (area.getWidth() / 2f + (marker.getPosition().longitude - target.longitude) / perPixel
                - view.getWidth() / 2f));
        view.setTranslationY((float) (area.getHeight() / 2f - (marker.getPosition().latitude - target.latitude) / perPixel
                - view.getHeight() / 2f));
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
        area.removeView(marker.getView());
    }

    /** A tap on a marker: the adapter is asked for a window, then for its contents. */
    public void onMarkerTapped(Marker marker) {
        if (infoWindowAdapter != null && infoWindowAdapter.getInfoWindow(marker) == null) {
            infoWindowAdapter.getInfoContents(marker);
        }
    }

    /** A drag of a draggable marker to a point of the area; stage 0 starts it, 2 ends it. */
    public void onMarkerDragged(Marker marker, float x, float y, int stage) {
        marker.setPosition(pointAt(x, y));
        if (onMarkerDragListener == null) {
            return;
        }
        if (stage == 0) {
            onMarkerDragListener.onMarkerDragStart(marker);
        } else if (stage == 1) {
            onMarkerDragListener.onMarkerDrag(marker);
        } else {
            onMarkerDragListener.onMarkerDragEnd(marker);
        }
    }

    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
    }

    public void animateCamera(CameraUpdate update) {
        target = update.target;
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        for (Marker marker : markers) {
            placeMarker(marker);
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        onMarkerDragListener = listener;
    }
}
