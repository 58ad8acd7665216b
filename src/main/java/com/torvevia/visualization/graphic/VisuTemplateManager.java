package com.torvevia.visualization.graphic;

import java.io.InputStream;

public class VisuTemplateManager {

    public VisuTemplateManager(double value) {
    }

    public VisuTemplate get(String text) { return null; } // TODO(decl)

    public VisuTemplate[] getTemplateList() { return null; } // TODO(decl)

    public Object read(InputStream inputStream) { return null; } // TODO(?ARG,void)
}
