package com.torvevia.visualization.dataexchange.definition;

import com.torvevia.visualization.graphic.IProperty;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class DataStyle {

    public IProperty[] getProperties() { return null; }
}
