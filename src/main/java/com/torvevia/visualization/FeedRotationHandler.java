package com.torvevia.visualization;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class FeedRotationHandler {

    private int currentRotationIndex;

    public FeedRotationHandler(GraphicInstance graphicInstance) {
    }

    public int getCurrentRotationIndex() {
        return currentRotationIndex;
    }

    public int getOriginalFeederIndex() { return 0; }

    public int getRotationCount() { return 0; }

    public String next() { return null; }

    public void setCurrentRotationIndex(int index) {
        this.currentRotationIndex = index;
    }
}
