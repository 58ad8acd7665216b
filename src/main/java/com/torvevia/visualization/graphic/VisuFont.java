package com.torvevia.visualization.graphic;

public class VisuFont extends VisuObject {

    public VisuFont(Object value, Object value2, Object value3, VisuRGBA visuRGBA) {
    }

    public VisuRGBA getFontColor() { return null; } // TODO(decl)

    public int getHeight() { return 0; } // TODO(fixed)

    public String getName() { return null; } // TODO(name)

    public Object getStyle() { return null; } // TODO(?CHAIN:intValue)
}
