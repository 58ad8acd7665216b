package com.torvevia.visualization.graphic;

import java.util.Arrays;

/**
 * Value of the visualization (charting) engine, whose renderer is not here: it keeps what it is given.
 */
public class VisuStandardMarker extends VisuObject {

    private final int[] coordinates;

    /**
     * @param coordinates the outline of the marker, as x, y pairs
     */
    public VisuStandardMarker(int[] coordinates) {
        this.coordinates = coordinates.clone();
    }

    @Override
    public VisuObjectType getObjectType() {
        return VisuObjectType.MARKER;
    }

    public int[] getCoordinates() {
        return coordinates.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof VisuStandardMarker && Arrays.equals(coordinates, ((VisuStandardMarker) other).coordinates);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(coordinates);
    }
}
