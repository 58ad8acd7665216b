/*
 * Describes a visualization type by its ID, name, category and description.
 */
package com.torvevia.rebean.wi.model.reportspec.visualization;

public interface IVisualizationType {

    String getCategory();

    String getDescription();

    String getID();

    String getName();
}
