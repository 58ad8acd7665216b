package com.torvevia.visualization;

import java.io.InputStream;

public class GraphicInstanceFactory {

    public GraphicInstance getGraphicInstance(InputStream inputStream) { return null; } // TODO(decl)
}
