package com.torvevia.visualization.graphic;

/**
 * Value of the visualization (charting) engine, whose renderer is not here: it keeps what it is given.
 */
public class VisuColorZones extends VisuObject {

    private final boolean percentage;

    private final double[] ticks;

    private final VisuColor[] colors;

    /**
     * @param ticks the bounds of the zones: zone i goes from ticks[i] to ticks[i + 1]
     * @param colors the color of each zone
     */
    public VisuColorZones(boolean percentage, double[] ticks, VisuColor[] colors) {
        this.percentage = percentage;
        this.ticks = ticks.clone();
        this.colors = colors.clone();
    }

    @Override
    public VisuObjectType getObjectType() {
        return VisuObjectType.COLORZONES;
    }

    public boolean isPercentage() {
        return percentage;
    }

    public double[] getTicks() {
        return ticks.clone();
    }

    public VisuColor getColorForRange(int index) {
        return colors[index];
    }
}
