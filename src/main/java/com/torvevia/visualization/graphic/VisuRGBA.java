package com.torvevia.visualization.graphic;

/**
 * Value of the visualization (charting) engine, whose renderer is not here: it keeps what it is given.
 */
public class VisuRGBA extends VisuObject {

    /**
     * Fully transparent black.
     */
    public static final VisuRGBA TRANSPARENT = new VisuRGBA(0, 0, 0, 255);

    private final int red;

    private final int green;

    private final int blue;

    private final int alpha;

    public VisuRGBA(int red, int green, int blue) {
        this(red, green, blue, 0);
    }

    /**
     * @param alpha the transparency: 0 is opaque, 255 fully transparent
     */
    public VisuRGBA(int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    @Override
    public VisuObjectType getObjectType() {
        return VisuObjectType.RGBA;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    public int getAlpha() {
        return alpha;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof VisuRGBA)) {
            return false;
        }
        VisuRGBA o = (VisuRGBA) other;
        return red == o.red && green == o.green && blue == o.blue && alpha == o.alpha;
    }

    @Override
    public int hashCode() {
        return ((red * 31 + green) * 31 + blue) * 31 + alpha;
    }
}
