package com.torvevia.visualization.rendering;

/**
 * A format that the visualization (charting) engine, a renderer, renders a graphic in. The engine is not here (plain
 * stand-in): no graphic offers a format.
 */
public class RenderFormat {

    private final int outputType;

    public RenderFormat(int outputType) {
        this.outputType = outputType;
    }

    /**
     * @return the code of the format, as GraphicInstance.makeGraph takes it
     */
    public int getOutputType() {
        return outputType;
    }
}
