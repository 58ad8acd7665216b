package com.torvevia.visualization.graphic;

/**
 * Kinds of the content of a color.
 */
public enum VisuColorType {
    RGBA, GRADIENT, TEXTURE, TRANSPARENCY;
}
