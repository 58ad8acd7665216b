package com.torvevia.visualization.graphic;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A marker of the visualization engine, whose renderer is not here. The standard markers are outlined from
 * their names: regular polygons, crosses and stars.
 */
public class VisuMarker extends VisuObject {

    public static final VisuMarker STANDARD_SQUARE = standard(4, 1.0, Math.PI / 4);

    public static final VisuMarker STANDARD_DIAMOND = standard(4, 1.0, 0);

    public static final VisuMarker STANDARD_CIRCLE = standard(16, 1.0, 0);

    public static final VisuMarker STANDARD_TRIANGLE = standard(3, 1.0, 0);

    public static final VisuMarker STANDARD_INVERTEDTRIANGLE = standard(3, 1.0, Math.PI);

    public static final VisuMarker STANDARD_LEFTTRIANGLE = standard(3, 1.0, -Math.PI / 2);

    public static final VisuMarker STANDARD_RIGHTTRIANGLE = standard(3, 1.0, Math.PI / 2);

    public static final VisuMarker STANDARD_CROSS = standard(4, 0.3, Math.PI / 4);

    public static final VisuMarker STANDARD_CROSS2 = standard(4, 0.3, 0);

    public static final VisuMarker STANDARD_STAR3 = standard(3, 0.4, 0);

    public static final VisuMarker STANDARD_STAR4 = standard(4, 0.4, 0);

    public static final VisuMarker STANDARD_STAR5 = standard(5, 0.4, 0);

    public static final VisuMarker STANDARD_STAR6 = standard(6, 0.4, 0);

    public static final VisuMarker STANDARD_STAR7 = standard(7, 0.4, 0);

    public static final VisuMarker STANDARD_STAR8 = standard(8, 0.4, 0);

    public static final List<VisuMarker> ALL_STANDARD_MARKERS = Collections.unmodifiableList(Arrays.asList(
            STANDARD_SQUARE, STANDARD_DIAMOND, STANDARD_CIRCLE, STANDARD_TRIANGLE, STANDARD_INVERTEDTRIANGLE,
            STANDARD_LEFTTRIANGLE, STANDARD_RIGHTTRIANGLE, STANDARD_CROSS, STANDARD_CROSS2, STANDARD_STAR3,
            STANDARD_STAR4, STANDARD_STAR5, STANDARD_STAR6, STANDARD_STAR7, STANDARD_STAR8));

    private final VisuMarkerType markerType;

    private final VisuObject markerContent;

    public VisuMarker(VisuStandardMarker marker) {
        this.markerType = VisuMarkerType.STANDARD;
        this.markerContent = marker;
    }

    public VisuMarker(VisuBitmapMarker marker) {
        this.markerType = VisuMarkerType.BITMAP;
        this.markerContent = marker;
    }

    /**
     * A marker of the given number of points in a 20 by 20 box around (10, 10): a regular polygon when the
     * inner ratio is 1, else a star whose inner points lie at that ratio of the radius.
     */
    private static VisuMarker standard(int points, double innerRatio, double rotation) {
        boolean star = innerRatio < 1.0;
        int n = star ? points * 2 : points;
        int[] coordinates = new int[n * 2];
        for (int i = 0; i < n; i++) {
            double radius = (star && i % 2 == 1) ? 10 * innerRatio : 10;
            double angle = rotation + 2 * Math.PI * i / n;
            coordinates[2 * i] = (int) Math.round(10 + radius * Math.sin(angle));
            coordinates[2 * i + 1] = (int) Math.round(10 - radius * Math.cos(angle));
        }
        return new VisuMarker(new VisuStandardMarker(coordinates));
    }

    @Override
    public VisuObjectType getObjectType() {
        return VisuObjectType.MARKER;
    }

    public VisuMarkerType getMarkerType() {
        return markerType;
    }

    /**
     * @return the VisuStandardMarker or VisuBitmapMarker that the marker type names
     */
    public VisuObject getMarkerContent() {
        return markerContent;
    }
}
