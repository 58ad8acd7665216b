package com.torvevia.rebean.wi;

/**
 * Represents information about series data decoration.
 * To change the default graph decoration (series border color, font name, etc
 * for the entire graph), set properties on the GraphData object.
 * <br><br>Use this interface to set series data properties such as visibility (only 
 * available for PieChart), shape and orientation.
 *
 * 
 * @see Graph Graph.data
 */
public interface GraphData extends Decoration
{
    /**
     * Returns the visibility of the data category.
     *
     * @return Visibility of the data category
     */
    boolean isVisible();

    /**
     * Sets the visibility of the data category (only for PieChart)
     *
     * @param visible Visibility of the data category (only for PieChart)
     */
    void setVisible(boolean visible);

    /**
     * Returns whether to show data in shape (only if GraphSubType =
     * GraphType.mshape and DataView=GraphDataView.columnView)
     *
     * @return Should data be shaped?
     */
    boolean isShaped();

    /**
     * Sets data to show in shape (only if GraphSubType = GraphType.mshape
     * and DataView=GraphDataView.columnView
     *
     * @param shaped Should data be shaped?
     */
    void setShaped(boolean shaped);

    /**
     * Returns the orientation of the graph's data view
     *
     * @return Orientation of the graph's data view
     */
    FontOrientation getOrientation();

    /**
     * Sets the orientation of the graph's data view
     *
     * @param orientation Orientation of the graph's data view
     */
    void setOrientation(FontOrientation orientation);
}
