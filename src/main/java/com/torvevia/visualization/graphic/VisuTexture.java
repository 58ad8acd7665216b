package com.torvevia.visualization.graphic;

/**
 * Value of the visualization (charting) engine, whose renderer is not here: it keeps what it is given.
 */
public class VisuTexture extends VisuObject {

    /**
     * How the texture fills its area.
     */
    public enum TextureType {
        FIT, TILE, CENTER;

        /**
         * @return the id of the type: 0 FIT, 1 TILE, 2 CENTER
         */
        public int value() {
            return ordinal();
        }
    }

    private final String url;

    private final VisuRGBA bgColor;

    private final TextureType textureType;

    public VisuTexture(String url) {
        this.url = url;
        this.bgColor = VisuRGBA.TRANSPARENT;
        this.textureType = TextureType.FIT;
    }

    @Override
    public VisuObjectType getObjectType() {
        return VisuObjectType.TEXTURE;
    }

    public String getUrl() {
        return url;
    }

    public VisuRGBA getBgColor() {
        return bgColor;
    }

    public TextureType getTextureType() {
        return textureType;
    }
}
