package com.torvevia.visualization.graphic;

public class FormulaProxy extends VisuObjectProxy {

    public FormulaProxy(VisuObjectType visuObjectType, String text) {
    }

    public int getFormula() { return 0; } // TODO(fixed)

    public VisuObjectType getObjectType() { return null; } // TODO(fixed)
}
