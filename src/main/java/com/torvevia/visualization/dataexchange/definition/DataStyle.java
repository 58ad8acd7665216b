package com.torvevia.visualization.dataexchange.definition;

import com.torvevia.visualization.graphic.IProperty;

public class DataStyle {

    public IProperty[] getProperties() { return null; } // TODO(decl)
}
