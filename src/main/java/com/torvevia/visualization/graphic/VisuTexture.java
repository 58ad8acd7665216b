package com.torvevia.visualization.graphic;

import com.torvevia.rebean.wi.model.reportspec.visualization.ITexture;

public class VisuTexture extends VisuObject {

    public VisuTexture(String text) {
    }

    public VisuRGBA getBgColor() { return null; } // TODO(decl)

    public ITexture.TextureType getTextureType() { return null; } // TODO(name)
}
