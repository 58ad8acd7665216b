package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.model.reportspec.visualization.ICustomColorPalette;

/**
 * A color palette that a user made, with its name.
 */
public class CustomColorPaletteImpl extends ColorPaletteImpl implements ICustomColorPalette {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
