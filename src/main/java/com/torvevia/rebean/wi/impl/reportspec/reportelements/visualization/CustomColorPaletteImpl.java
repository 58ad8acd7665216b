package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.model.reportspec.visualization.ICustomColorPalette;

public class CustomColorPaletteImpl extends ColorPaletteImpl implements ICustomColorPalette {
}
