package com.torvevia.visualization.graphic;

/**
 * Value of the visualization (charting) engine, whose renderer is not here: it keeps what it is given.
 */
public class VisuGradient extends VisuObject {

    private final VisuRGBA startColor;

    private final VisuRGBA endColor;

    private final VisuGradientOrientationType orientation;

    public VisuGradient(VisuRGBA startColor, VisuRGBA endColor, VisuGradientOrientationType orientation) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.orientation = orientation;
    }

    @Override
    public VisuObjectType getObjectType() {
        return VisuObjectType.GRADIENT;
    }

    public VisuRGBA getStartColor() {
        return startColor;
    }

    public VisuRGBA getEndColor() {
        return endColor;
    }

    public VisuGradientOrientationType getOrientation() {
        return orientation;
    }
}
