package com.torvevia.rebean.wi;

/**
 * Represents a title on a graph's axis.
 * Use this interface to change the title of a graph, the visibility of
 * a graph's axis and the specification of the axis label.
 *
 *
 * @see Graph Graph.X
 * @see Graph Graph.Y
 * @see Graph Graph.Z
 */
public interface GraphTitle extends Decoration
{
    /**
     * Returns whether the axis title is visible.
     *
     * @return Visibility of an axis label
     */
    boolean isVisible();

    /**
     * Sets whether the axis title is visible.
     *
     * @param visible Visibility of an axis label
     */
    void setVisible(boolean visible);

    /**
     * Returns the content of the axis or graph title.
     *
     * @return The content of the axis or graph title
     */
    String getTitle();

    /**
     * Sets the content of the axis or graph title.
     *
     * @param title The content of the axis or graph title
     */
    void setTitle(String title);
}
