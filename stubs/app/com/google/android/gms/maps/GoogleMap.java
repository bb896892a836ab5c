// Stands in for Google Maps (Play services) here: keeps markers and camera, shows info windows in
// the fragment's view; draws nothing. Camera animations finish at once.
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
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

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final SupportMapFragment fragment;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private InfoWindowAdapter adapter;
    private OnInfoWindowClickListener clickListener;
    private Marker infoMarker;
    private View infoWindow;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** The markers in the order they were added. */
    public List<Marker> getMarkers() {
        // The library's GoogleMap has no way to list its markers; this stub hands out its own live
        // list.
        return markers;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target != null ? update.target : camera.target,
                Float.isNaN(update.zoom) ? camera.zoom : update.zoom);
    }

    /**
     * Here onFinish runs inside this call and durationMs is ignored, whereas the library calls
     * onFinish only after the animation ends.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /** Animations end at once, so there is never one to stop. */
    public void stopAnimation() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        clickListener = listener;
    }

    /** Called by Marker.showInfoWindow: puts the marker's window in the fragment's view. */
    public void showInfoWindow(final Marker marker) {
        View window = adapter == null ? null : adapter.getInfoWindow(marker);
        if (window == null && adapter != null) {
            window = adapter.getInfoContents(marker);
        }
        ViewGroup container = (ViewGroup) fragment.getView();
        if (window == null) {
            TextView text = new TextView(container.getContext());
            text.setText(marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        if (infoMarker != null) {
            hideInfoWindow(infoMarker);
        }
        window.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onInfoWindowClick(marker);
            }
        });
        container.addView(window);
        infoMarker = marker;
        infoWindow = window;
    }

    /** Called by Marker.hideInfoWindow: removes the window if it is this marker's. */
    public void hideInfoWindow(Marker marker) {
        if (marker == infoMarker) {
            ((ViewGroup) fragment.getView()).removeView(infoWindow);
            infoMarker = null;
            infoWindow = null;
        }
    }
}
