package com.torvevia.visualization.graphic;

/**
 * Value of the visualization (charting) engine, whose renderer is not here: it keeps what it is given.
 */
public class VisuBitmapMarker extends VisuObject {

    private final VisuStandardMarker similarStandardMarker;

    /**
     * @param similarStandardMarker the standard marker drawn where the bitmap cannot be
     */
    public VisuBitmapMarker(VisuStandardMarker similarStandardMarker) {
        this.similarStandardMarker = similarStandardMarker;
    }

    @Override
    public VisuObjectType getObjectType() {
        return VisuObjectType.MARKER;
    }

    public VisuStandardMarker getSimilarStandardMarker() {
        return similarStandardMarker;
    }
}
