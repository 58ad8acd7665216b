package com.dranetor.sdk.occa.report.definition.visualization.graphic;

/**
 * Derived interface for property defs restrictions of double type. 
 */
public interface IDoubleRestrictions extends IPropertyDefRestrictions
{
    /**
     * These limits are primitives, so unlike the integer variant they are never null.
     */
    double getMin();
    double getMax();
    double getStep();
    double getDefault();
    boolean isLength();
}
