/*
 * Stand-in for the Google Maps GoogleMap: the maps library is not served here; only the members the
 * app calls.
 */
package com.google.android.gms.maps;

import android.graphics.PointF;
import android.location.Location;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A flat, north-up map drawn by the view of a {@link SupportMapFragment}: no tiles, only a plain
 * background with the added polygons and markers.
 * <p>
 * Projection (Web Mercator, no tilt or bearing): at zoom z the world is W = 256 * 2^z pixels
 * square, with
 * <pre>
 *   worldX = (longitude + 180) / 360 * W
 *   worldY = (0.5 - ln((1 + sin(lat)) / (1 - sin(lat))) / (4 * pi)) * W
 * </pre>
 * and the camera target sits at the centre of the view, so the view pixel (x, y) shows the world
 * pixel {@code (targetWorldX + x - width / 2, targetWorldY + y - height / 2)}, where width and
 * height are the view's current size in pixels. The inverse gives
 * {@code longitude = worldX / W * 360 - 180} and
 * {@code latitude = atan(sinh(pi * (1 - 2 * worldY / W)))} in degrees. A long press on the view
 * reports the LatLng under the finger through this inverse.
 * <p>
 * The default camera is centred on Denmark (56.0, 10.5) at zoom 6. Zoom is kept within [0, 21].
 * Camera updates are applied at once (animateCamera does not animate). Bounds are fitted against
 * the view's size, or 512 x 512 pixels while the view has not been laid out.
 */
public final class GoogleMap {
    static final float MIN_ZOOM = 0f;
    static final float MAX_ZOOM = 21f;
    private static final int DEFAULT_SIZE = 512;

    /** Receives the point under a long press. */
    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    /** Kept only: the stand-in has no my-location layer, so it never calls this. */
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final MapSurfaceView surface;
    final List<PolygonOptions> polygons = new ArrayList<>();
    final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng target = new LatLng(56.0, 10.5);
    private float zoom = 6f;
    private OnMapLongClickListener longClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;

    GoogleMap(MapSurfaceView surface) {
        this.surface = surface;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(add(markers, options));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return new Polygon(add(polygons, options));
    }

    /** Adds the options to the list drawn and returns what takes them off again. */
    private <T> Runnable add(final List<T> list, final T options) {
        list.add(options);
        surface.invalidate();
        return new Runnable() {
            @Override
            public void run() {
                list.remove(options);
                surface.invalidate();
            }
        };
    }

    /** Moves the camera at once. */
    public void animateCamera(CameraUpdate update) {
        if (update.bounds != null) {
            fitBounds(update.bounds, update.padding);
        } else {
            target = update.target;
            zoom = clampZoom(update.zoom);
        }
        surface.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.myLocationChangeListener = listener;
    }

    /** Called by the surface on a long press at view pixel (x, y). */
    void onLongPress(float x, float y) {
        if (longClickListener != null) {
            longClickListener.onMapLongClick(fromScreen(x, y));
        }
    }

    /** The view pixel showing the given point. */
    PointF toScreen(LatLng latLng) {
        double size = worldSize(zoom);
        return new PointF(
                (float) (worldX(latLng.longitude, size) - worldX(target.longitude, size) + surface.getWidth() / 2.0),
                (float) (worldY(latLng.latitude, size) - worldY(target.latitude, size) + surface.getHeight() / 2.0));
    }

    /** The point shown at the given view pixel. */
    LatLng fromScreen(float x, float y) {
        double size = worldSize(zoom);
        return fromWorld(worldX(target.longitude, size) + x - surface.getWidth() / 2.0,
                worldY(target.latitude, size) + y - surface.getHeight() / 2.0, size);
    }

    private void fitBounds(LatLngBounds bounds, int padding) {
        int width = surface.getWidth() > 0 ? surface.getWidth() : DEFAULT_SIZE;
        int height = surface.getHeight() > 0 ? surface.getHeight() : DEFAULT_SIZE;
        double availableWidth = Math.max(1, width - 2 * padding);
        double availableHeight = Math.max(1, height - 2 * padding);

        // Extent of the bounds at zoom 0, where the world is 256 pixels wide.
        double size = worldSize(0);
        double west = worldX(bounds.southwest.longitude, size);
        double east = worldX(bounds.northeast.longitude, size);
        double north = worldY(bounds.northeast.latitude, size);
        double south = worldY(bounds.southwest.latitude, size);
        double scale = Double.POSITIVE_INFINITY;
        if (east > west) {
            scale = availableWidth / (east - west);
        }
        if (south > north) {
            scale = Math.min(scale, availableHeight / (south - north));
        }
        zoom = Double.isInfinite(scale) ? MAX_ZOOM : clampZoom((float) (Math.log(scale) / Math.log(2)));
        target = fromWorld((west + east) / 2, (north + south) / 2, size);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    private static double worldX(double longitude, double size) {
        return (longitude + 180.0) / 360.0 * size;
    }

    private static double worldY(double latitude, double size) {
        double sin = Math.sin(Math.toRadians(latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    private static LatLng fromWorld(double x, double y, double size) {
        double longitude = x / size * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, longitude);
    }
}
