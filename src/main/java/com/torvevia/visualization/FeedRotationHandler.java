package com.torvevia.visualization;

public class FeedRotationHandler {

    public FeedRotationHandler(GraphicInstance graphicInstance) {
    }
}
