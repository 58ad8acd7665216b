package com.torvevia.rebean.wi.model.reportspec.visualization;

public interface IGradient {

    public enum GradientOrientation {
        HORIZONTAL, HORIZONTAL_INVERSE, VERTICAL, VERTICAL_INVERSE, DIAGONAL_UP, DIAGONAL_UP_INVERSE, DIAGONAL_DOWN, DIAGONAL_DOWN_INVERSE;

        public int getID() { return 0; }
    }

    RGBAColor getEndingColor();

    IGradient.GradientOrientation getOrientation();

    RGBAColor getStartingColor();

    void setEndingColor(RGBAColor color);

    void setOrientation(IGradient.GradientOrientation orientation);

    void setStartingColor(RGBAColor color);
}
