/*
 * Part of the Google Maps stand-in: the maps library is not served here. This is the plain view a
 * SupportMapFragment shows in place of real map tiles.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

/**
 * Draws the {@link GoogleMap}'s polygons (fill, then stroke) and markers on a plain background,
 * through the projection described on GoogleMap. A marker with an icon is drawn as its resource
 * bitmap with the bottom centre on the point; one without (or whose bitmap cannot be decoded) as a
 * small red circle centred on the point. A long press (android.view.GestureDetector) reports the
 * point under the finger to the map's OnMapLongClickListener.
 */
final class MapSurfaceView extends View {
    private static final int BACKGROUND_COLOR = 0xFFE9E5DC;
    private static final int DEFAULT_MARKER_COLOR = 0xFFE53935;
    private static final float DEFAULT_MARKER_RADIUS = 12f;

    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<Bitmap> icons = new SparseArray<>();
    private final GestureDetector gestureDetector;

    MapSurfaceView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claim the gesture so the rest of it (and the long press) reaches this view.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.onLongPress(e.getX(), e.getY());
            }
        });
    }

    GoogleMap getMap() {
        return map;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND_COLOR);
        for (PolygonOptions polygon : map.polygons) {
            drawPolygon(canvas, polygon);
        }
        for (MarkerOptions marker : map.markers) {
            drawMarker(canvas, marker);
        }
    }

    private void drawPolygon(Canvas canvas, PolygonOptions polygon) {
        if (polygon.getPoints().isEmpty()) {
            return;
        }
        Path path = new Path();
        boolean first = true;
        for (LatLng point : polygon.getPoints()) {
            PointF p = map.toScreen(point);
            if (first) {
                path.moveTo(p.x, p.y);
                first = false;
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(polygon.getFillColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(polygon.getStrokeWidth());
        paint.setColor(polygon.getStrokeColor());
        canvas.drawPath(path, paint);
    }

    private void drawMarker(Canvas canvas, MarkerOptions marker) {
        if (marker.getPosition() == null) {
            return;
        }
        PointF p = map.toScreen(marker.getPosition());
        Bitmap icon = marker.getIcon() == null ? null : icon(marker.getIcon().getResourceId());
        if (icon != null) {
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(DEFAULT_MARKER_COLOR);
            canvas.drawCircle(p.x, p.y, DEFAULT_MARKER_RADIUS, paint);
        }
    }

    private Bitmap icon(int resourceId) {
        Bitmap bitmap = icons.get(resourceId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
            icons.put(resourceId, bitmap);
        }
        return bitmap;
    }
}
