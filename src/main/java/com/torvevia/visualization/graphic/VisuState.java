package com.torvevia.visualization.graphic;

public class VisuState extends VisuObject {

    public VisuState(String text) {
    }

    public String getId() { return null; } // TODO(decl)
}
