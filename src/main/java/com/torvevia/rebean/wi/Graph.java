package com.torvevia.rebean.wi;

import java.awt.Color;

/**
 * Represents a graph block.  Use this interface to retrieve and change
 * the graph's properties.
 * <br> The relation 'Representation', 'Unit', 'Decoration' and 'Graph' is as follows:
 * <ul>
 * <li>You can always inherit these and reimplement them to a custom styled representation;</li>
 * <li>Or you can create only classes implementing Decoration and Unit and new classes implementing Representation
 * will include Decoration and Unit. This implementation is useful to create customized styles and implement
 * only the Unit and Decoration of your representation and let these methods implemented by the API.</li>
 * </ul>
 *
 * 
 * @see BlockBase
 * @see GraphData
 * @see GraphAxisProperties
 * @see GraphTitle
 */
public interface Graph extends Representation, Decoration, Unit
{
    /**
     * Title of the graph
     *
     * @return The graph title
     */
    GraphTitle getTitle();

    /**
     * Returns information about the graph legend.
     *
     * @return Graph legend
     */
    Legend getLegend();

    /**
     * Returns properties of the specified axis
     *
     * @param axis Returns properties of the specified axis
     *
     * @return Graph axis properties
     */
    GraphAxisProperties getAxis(GraphAxis axis);

    /**
     * Returns properties of the graph data series
     *
     * @return Properties of the graph data series
     */
    GraphData getData();

    /**
     * @return The width
     */
    double getWidth();

    /**
     * @param width The width
     */
    void setWidth(double width);

    /**
     * @return The height
     */
    double getHeight();

    /**
     * @param height The height
     */
    void setHeight(double height);

    /**
     * @return The padding
     */
    double getPadding();

    /**
     * @param padding The padding
     */
    void setPadding(double padding);

    /**
     * Indicates whether the graph has a 3D look (with plans setting the
     * x, y and z values)
     *
     * @return Does the graph have a look 3D?
     */
    boolean is3DLook();

    /**
     * Return true if the graph is a three-dimensional one.
     * Two-dimensional graphs can still have a 3D look.
     * <br>Its value is false is the graph is not three-dimensional even if it has a 3D look.
     *
     * @return Is the graph three-dimensional?
     */
    boolean is3D();

    /**
     * Sets whether to use a 3D look for a graph
     *
     * @param look Whether to use a 3D look for a graph
     */
    void set3DLook(boolean look);

    /**
     * Indicates whether data are displayed in percentages
     *
     * @return Are data in percentages?
     */
    boolean isValueInPercentage();

    /**
     * Sets whether data are displayed in percentages
     *
     * @param perc Are data in percentages?
     */
    void setValueInPercentage(boolean perc);

    /**
     * @return Left wall visibility
     */
    boolean isLeftWallVisible();

    /**
     * @param visible Left wall visibility
     */
    void setLeftWallVisible(boolean visible);

    /**
     * @return Right wall visibility
     */
    boolean isRightWallVisible();

    /**
     * @param visible Right wall visibility
     */
    void setRightWallVisible(boolean visible);

    /**
     * @return Bottom wall visibility
     */
    boolean isBottomWallVisible();

    /**
     * @param visible Bottom wall visibility
     */
    void setBottomWallVisible(boolean visible);

    /**
     * Wall color
     *
     * @return Wall color
     */
    Color getWallColor();

    /**
     * Sets the wall color
     *
     * @param color Wall color
     */
    void setWallColor(Color color);

    /**
     * Primary data color
     *
     * @return The primary data color
     */
    Color getPrimaryDataColor();

    /**
     * Sets the primary data color
     *
     * @param color Primary data color
     */
    void setPrimaryDataColor(Color color);
}
