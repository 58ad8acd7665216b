package com.torvevia.visualization.graphic;

/**
 * Value of the visualization (charting) engine, whose renderer is not here: it keeps what it is given.
 */
public class VisuFont extends VisuObject {

    private final String name;

    private final double height;

    private final int style;

    private final VisuRGBA fontColor;

    /**
     * @param style the style bits: 1 bold, 2 italic, 4 underline, 8 strike
     */
    public VisuFont(String name, double height, int style, VisuRGBA fontColor) {
        this.name = name;
        this.height = height;
        this.style = style;
        this.fontColor = fontColor;
    }

    public VisuFont(VisuString name, VisuInteger height, VisuInteger style, VisuRGBA fontColor) {
        this(name.toString(), height.intValue(), style.intValue(), fontColor);
    }

    @Override
    public VisuObjectType getObjectType() {
        return VisuObjectType.FONT;
    }

    public VisuString getName() {
        return new VisuString(name);
    }

    public Double getHeight() {
        return height;
    }

    public Integer getStyle() {
        return style;
    }

    public VisuRGBA getFontColor() {
        return fontColor;
    }
}
