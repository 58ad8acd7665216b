package com.dranetor.sdk.occa.report.definition.visualization.graphic;

/**
 * Derived interface for property defs restrictions of integer type. 
 */
public interface IIntegerRestrictions extends IPropertyDefRestrictions
{
    /**
     * The limits are boxed Integers, so a caller must handle null before unboxing them.
     */
    Integer getMin();
    Integer getMax();
    int getStep();
    int getDefault();
    boolean isLength();
}
