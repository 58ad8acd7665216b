/*
 * A texture whose only setting is its placement: fit, tile or center.
 */
package com.torvevia.rebean.wi.model.reportspec.visualization;

public interface ITexture {

    public enum TextureType {
        FIT, TILE, CENTER;
    }

    TextureType getTextureType();

    void setTextureType(TextureType type);
}
