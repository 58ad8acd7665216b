/*
 * A two-color gradient: starting and ending colors plus one of eight orientations, each readable
 * and settable.
 */
package com.torvevia.rebean.wi.model.reportspec.visualization;

public interface IGradient {

    public enum GradientOrientation {
        HORIZONTAL, HORIZONTAL_INVERSE, VERTICAL, VERTICAL_INVERSE, DIAGONAL_UP, DIAGONAL_UP_INVERSE, DIAGONAL_DOWN, DIAGONAL_DOWN_INVERSE;

        /**
         * @return the id of the orientation, 0 to 7 in this order
         */
        public int getID() {
            // The ID is the constant's position, so reordering constants or inserting one changes
            // the IDs of those after it.
            return ordinal();
        }
    }

    RGBAColor getEndingColor();

    IGradient.GradientOrientation getOrientation();

    RGBAColor getStartingColor();

    void setEndingColor(RGBAColor color);

    void setOrientation(IGradient.GradientOrientation orientation);

    void setStartingColor(RGBAColor color);
}
