package com.torvevia.visualization.graphic;

import com.torvevia.rebean.wi.model.reportspec.visualization.ITexture;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisuTexture extends VisuObject {

    public VisuTexture(String text) {
    }

    public VisuRGBA getBgColor() { return null; }

    public ITexture.TextureType getTextureType() { return null; }
}
