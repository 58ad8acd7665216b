package com.torvevia.visualization.graphic;

public class CustomValueProxy extends VisuObjectProxy {

    public CustomValueProxy(VisuObjectType visuObjectType, String text) {
    }
}
