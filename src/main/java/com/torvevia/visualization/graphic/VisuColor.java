package com.torvevia.visualization.graphic;

/**
 * Value of the visualization (charting) engine, whose renderer is not here: it keeps what it is given.
 */
public class VisuColor extends VisuObject {

    public static final VisuColor TRANSPARENT = new VisuColor(VisuColorType.TRANSPARENCY);

    private final VisuColorType colorType;

    private final VisuObject colorContent;

    private final String xmlValue;

    public VisuColor(VisuRGBA rgba) {
        this(VisuColorType.RGBA, rgba, null);
    }

    public VisuColor(VisuGradient gradient) {
        this(VisuColorType.GRADIENT, gradient, null);
    }

    public VisuColor(VisuTexture texture) {
        this(VisuColorType.TEXTURE, texture, null);
    }

    /**
     * A color with no content, such as TRANSPARENCY.
     */
    public VisuColor(VisuColorType colorType) {
        this(colorType, null, null);
    }

    public VisuColor(int red, int green, int blue, int alpha) {
        this(new VisuRGBA(red, green, blue, alpha));
    }

    /**
     * A color as the engine writes it in its XML. Reading that syntax is the engine's work, which is not
     * here: the color keeps the text and has no type or content.
     */
    public VisuColor(String xmlValue) {
        this(null, null, xmlValue);
    }

    private VisuColor(VisuColorType colorType, VisuObject colorContent, String xmlValue) {
        this.colorType = colorType;
        this.colorContent = colorContent;
        this.xmlValue = xmlValue;
    }

    @Override
    public VisuObjectType getObjectType() {
        return VisuObjectType.COLOR;
    }

    public VisuColorType getColorType() {
        return colorType;
    }

    /**
     * @return the VisuRGBA, VisuGradient or VisuTexture that the color type names, or null
     */
    public VisuObject getColorContent() {
        return colorContent;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof VisuColor)) {
            return false;
        }
        VisuColor o = (VisuColor) other;
        return colorType == o.colorType && java.util.Objects.equals(colorContent, o.colorContent)
                && java.util.Objects.equals(xmlValue, o.xmlValue);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(colorType, colorContent, xmlValue);
    }
}
