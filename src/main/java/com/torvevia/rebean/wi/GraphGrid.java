package com.torvevia.rebean.wi;

import java.awt.Color;

/**
 * Represents grids on plane within a graph block.  Use this interface to
 * set the values of the axis or plane for a 3D axis or plane for a surface
 * graph.
 *
 * 
 * 
 * @see GraphAxisProperties 
 */
public interface GraphGrid
{
    /**
     * Returns true if an axis or a plane is visible.
     *
     * @return Is an axis or a plane visible?
     */
    boolean isVisible();

    /**
     * Specifies whether an axis or a plane will be visible or not.
     *
     * @param visible Should axis or plane be visible?
     */
    void setVisible(boolean visible);

    /**
     * Returns the color of an axis or a plane
     *
     * @return The color of an axis or a plane
     */
    Color getColor();

    /**
     * Sets the color of an axis or a plane
     *
     * @param color The color of an axis or plane
     */
    void setColor(Color color);

}
