/*
 * A range held as lower and upper bound strings, each paired with a RangeValueBoundType, plus a
 * null flag set apart from both bounds.
 */
package com.dranetor.sdk.prompting;

public interface IRangeValue
{

    public boolean getIsNull();

    public String getLowerBound();

    /**
     * Inclusive, noBound or exclusive; toString writes these as Inclusive, NoBound and Exclusive.
     */
    public RangeValueBoundType getLowerBoundType();

    public String getUpperBound();

    public RangeValueBoundType getUpperBoundType();

    public void setIsNull(boolean isNull);

    public void setLowerBound(String value);

    public void setLowerBoundType(RangeValueBoundType boundType);

    public void setUpperBound(String value);

    public void setUpperBoundType(RangeValueBoundType boundType);
}
