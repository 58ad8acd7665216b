package com.torvevia.visualization.graphic;

/**
 * A property value that the visualization engine resolves: a formula, by its id.
 */
public class FormulaProxy extends VisuObjectProxy {

    private final VisuObjectType objectType;

    private final String formula;

    public FormulaProxy(VisuObjectType objectType, String formula) {
        this.objectType = objectType;
        this.formula = formula;
    }

    @Override
    public VisuObjectType getObjectType() {
        return objectType;
    }

    @Override
    public VisuObjectProxyType getProxyType() {
        return VisuObjectProxyType.FORMULA;
    }

    public String getFormula() {
        return formula;
    }
}
