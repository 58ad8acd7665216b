package com.torvevia.visualization.graphic;

public enum VisuGradientOrientationType {
    HORIZONTAL, HORIZONTAL_INV, VERTICAL, VERTICAL_INV, DIAGONAL_UP, DIAGONAL_UP_INV, DIAGONAL_DOWN, DIAGONAL_DOWN_INV;
}
