package com.torvevia.rebean.wi.model.reportspec.visualization;

/**
 * A color palette that a user made, with its name.
 */
public interface ICustomColorPalette extends IColorPalette {

    String getName();

    void setName(String name);
}
