package com.torvevia.visualization.graphic;

public class VisuTemplate {

    public used. copy(String text, String text2) { return null; } // TODO(decl)

    public String getId() { return null; } // TODO(name)
}
