package com.torvevia.visualization.graphic;

public enum VisuColorType {
    RGBA, GRADIENT, TEXTURE, TRANSPARENCY;
}
