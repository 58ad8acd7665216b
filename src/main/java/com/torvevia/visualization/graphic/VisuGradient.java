package com.torvevia.visualization.graphic;

public class VisuGradient extends VisuObject {

    public boolean getEndColor() { return false; } // TODO(cond)

    public Object getOrientation() { return null; } // TODO(?CHAIN:value)

    public boolean getStartColor() { return false; } // TODO(cond)
}
