/*
 * Describes one chart highlighting rule: a field, a range condition with one or two endpoints, and
 * the colour to use when the field's value meets the condition. getChartColorByFieldValue applies
 * the rule to a value through the condition enum's matches method.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.CrystalValue;
import java.awt.Color;

public class ChartHighlightingItem
{
    /**
     * The condition on the field value, by the code that an archive holds: 0 to 5 compare the
     * value with the left endpoint, 6 and 7 test whether it lies in the range or outside it.
     */
    public enum HighlightingRangeCondition
    {
        equalTo,
        notEqualTo,
        lessThan,
        lessThanOrEqualTo,
        greaterThan,
        greaterThanOrEqualTo,
        between,
        notBetween;

        /**
         * Codes map to constants by ordinal, so reordering the constants changes what archived
         * codes mean; a code outside 0 to 7 throws ArrayIndexOutOfBoundsException.
         */
        static HighlightingRangeCondition fromInt(int index)
        {
            return values()[index];
        }

        public int value()
        {
            return ordinal();
        }

        boolean matches(CrystalValue value, CrystalValue left, CrystalValue right)
        {
            // The sign of this comparison decides the first six conditions; the right endpoint is
            // compared only for the two range conditions.
            int toLeft = CrystalValue.compare(value, left, null);
            switch (this)
            {
            case equalTo:
                return toLeft == 0;
            case notEqualTo:
                return toLeft != 0;
            case lessThan:
                return toLeft < 0;
            case lessThanOrEqualTo:
                return toLeft <= 0;
            case greaterThan:
                return toLeft > 0;
            case greaterThanOrEqualTo:
                return toLeft >= 0;
            // The range is inclusive at both ends. With left 10 and right 20, a value of 20 gives
            // toLeft above 0 and a right comparison of 0, so it matches; a value of 25 does not.
            case between:
                return toLeft >= 0 && CrystalValue.compare(value, right, null) <= 0;
            // The default case serves notBetween, the exact negation of between: with a range of
            // 10 to 20, a value of 5 matches and a value of 15 does not.
            default:
                return !(toLeft >= 0 && CrystalValue.compare(value, right, null) <= 0);
            }
        }
    }

    Color chartColor;
    FieldDefinition fieldSupplyingValueDefinition;
    CrystalValue leftEndpoint;
    ChartHighlightingItem.HighlightingRangeCondition rangeCondition;
    CrystalValue rightEndpoint;
    boolean v10Compatible;

    public Color getChartColor()
    {
        return this.chartColor;
    }

    public FieldDefinition getFieldSupplyingValueDefinition()
    {
        return this.fieldSupplyingValueDefinition;
    }

    public CrystalValue getLeftEndpoint()
    {
        return this.leftEndpoint;
    }

    public ChartHighlightingItem.HighlightingRangeCondition getRangeCondition()
    {
        return this.rangeCondition;
    }

    public CrystalValue getRightEndpoint()
    {
        return this.rightEndpoint;
    }

    public boolean isV10Compatible()
    {
        return this.v10Compatible;
    }

    int highlightIdx;

    /**
     * The endpoints are stored as given; the six single-value conditions use only the left one.
     */
    public ChartHighlightingItem(FieldDefinition fieldDef, HighlightingRangeCondition highlightingRangeCondition, CrystalValue crystalValue, CrystalValue crystalValue2, Color color, int highlightIdx, boolean v10Compatible)
    {
        this.fieldSupplyingValueDefinition = fieldDef;
        this.rangeCondition = highlightingRangeCondition;
        this.leftEndpoint = crystalValue;
        this.rightEndpoint = crystalValue2;
        this.chartColor = color;
        this.highlightIdx = highlightIdx;
        this.v10Compatible = v10Compatible;
    }

    /**
     * The colour of this item where the value of the field falls in its range, else null.
     */
    public Color getChartColorByFieldValue(FieldDefinition fieldDef, CrystalValue value)
    {
        // The field is compared by reference, so an equal but distinct definition object gives
        // null; a null value also gives null without the condition being evaluated.
        if (fieldDef != this.fieldSupplyingValueDefinition || value == null)
        {
            return null;
        }
        return this.rangeCondition.matches(value, this.leftEndpoint, this.rightEndpoint) ? this.chartColor : null;
    }
}
