package com.torvevia.visualization.rendering;

import com.torvevia.visualization.rendering.formats.OutputType;

public class RenderFormat {

    public OutputType getOutputType() { return null; } // TODO(name)
}
