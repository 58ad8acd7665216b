package com.torvevia.rebean.wi.model.reportspec.visualization;

public interface ITexture {

    public enum TextureType {
        FIT, TILE, CENTER;

        public boolean value() { return false; }
    }
}
