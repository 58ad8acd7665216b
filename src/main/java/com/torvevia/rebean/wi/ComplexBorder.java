package com.torvevia.rebean.wi;

/**
 * This interface represents borders with multiple attributes.
 */
public interface ComplexBorder
  extends Border
{

    /**
     * Returns the top border of this object.
     *
     * @return the TopBorder of this object.
     */
    public SimpleBorder getTop ();

    /**
     * Returns the bottom border of this object.
     *
     * @return the BottomBorder of this object.
     */
    public SimpleBorder getBottom ();

    /**
     * Returns the left border of this object.
     *
     * @return the LeftBorder of this object.
     */
    public SimpleBorder getLeft ();

    /**
     * Returns the right border of this object.
     *
     * @return the RightBorder of this object.
     */
    public SimpleBorder getRight ();

    /**
     * Converts this border to a simple one. Use this method when you want
     * to set this border as the active border of this or another objet.
     *
     * @return the SimpleBorder of this object.
     */
    public SimpleBorder toSimple();

}
