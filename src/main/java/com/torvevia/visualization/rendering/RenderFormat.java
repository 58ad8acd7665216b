package com.torvevia.visualization.rendering;

import com.torvevia.visualization.rendering.formats.OutputType;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class RenderFormat {

    public OutputType getOutputType() { return null; }
}
