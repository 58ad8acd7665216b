package com.torvevia.visualization.graphic;

/**
 * Orientations of a gradient.
 */
public enum VisuGradientOrientationType {
    HORIZONTAL, HORIZONTAL_INV, VERTICAL, VERTICAL_INV, DIAGONAL_UP, DIAGONAL_UP_INV, DIAGONAL_DOWN, DIAGONAL_DOWN_INV;

    /**
     * @return the id of the orientation, 0 to 7 in this order
     */
    public int value() {
        return ordinal();
    }
}
