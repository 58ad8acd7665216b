package com.torvevia.visualization.rendering;

/**
 * Plain stand-in for the rendering of the visualization (charting) engine, a renderer, which is not here: it
 * renders no image.
 */
public class RenderEngine {

    /**
     * @return the rendered image: none
     */
    public byte[] render() {
        return null;
    }
}
