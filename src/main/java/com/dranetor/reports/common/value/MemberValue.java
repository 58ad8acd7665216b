/*
 * Represents an OLAP member by four values and a mutable secondary id, built through the static
 * factories. Identity rests only on the unique value's text and the secondary id: equals and
 * hashCode ignore the display value, the calculated flag and the level, and toString shows the
 * display text. fromHierarchicalValues wraps a member in a private subclass that also carries an
 * unmodifiable copy of its ancestors' values.
 */
package com.dranetor.reports.common.value;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A member of an OLAP dimension: its unique value and its display value, whether it is a
 * calculated member, its level and a secondary id that tells apart members of one name.
 */
public class MemberValue extends FormulaValue
{
    private final FormulaValue uniqueValue;
    private final FormulaValue displayValue;
    private final BooleanValue calculated;
    private final NumberValue levelIndex;
    /**
     * Not final and part of equals and hashCode, so set it before the member is used as a key in a
     * hash-based collection.
     */
    private int secondaryID;

    MemberValue(FormulaValue uniqueValue, FormulaValue displayValue, BooleanValue calculated, NumberValue levelIndex)
    {
        this.uniqueValue = uniqueValue;
        this.displayValue = displayValue;
        this.calculated = calculated;
        this.levelIndex = levelIndex;
    }

    public static MemberValue fromMemberValues(FormulaValue uniqueValue, FormulaValue displayValue,
                                               BooleanValue calculated, NumberValue levelIndex)
    {
        return new MemberValue(uniqueValue, displayValue, calculated, levelIndex);
    }

    public static MemberValue fromMemberValues(String uniqueName, String displayName, boolean calculated, int levelIndex)
    {
        // The level goes through NumberValue.fromLong, so level 2 is stored as the scaled amount
        // 200.0 and getInt gives back 2.
        return new MemberValue(StringValue.fromString(uniqueName), StringValue.fromString(displayName),
                               BooleanValue.fromBoolean(calculated), NumberValue.fromLong(levelIndex));
    }

    /** The member together with the values of its ancestors. */
    public static MemberValue fromHierarchicalValues(MemberValue member, List<? extends CrystalValue> ancestors)
    {
        // FormulaValueUtil.getFormulaValueFromFormulaValueAndAncestors calls this only with a
        // non-empty list.
        return new HierarchicalMemberValue(member, ancestors);
    }

    public FormulaValue getUniqueValue()
    {
        return this.uniqueValue;
    }

    public FormulaValue getDisplayValue()
    {
        return this.displayValue;
    }

    public StringValue getUniqueName()
    {
        return StringValue.fromString(CrystalValueToString(this.uniqueValue));
    }

    public StringValue getDisplayName()
    {
        return StringValue.fromString(CrystalValueToString(this.displayValue));
    }

    public NumberValue getLevelIndex()
    {
        return this.levelIndex;
    }

    public int getSecondaryID()
    {
        return this.secondaryID;
    }

    public void setSecondaryID(int secondaryID)
    {
        this.secondaryID = secondaryID;
    }

    @Override
    public FormulaValueType getFormulaValueType()
    {
        return FormulaValueType.member;
    }

    @Override
    public boolean equals(Object o)
    {
        // A hierarchical member and a plain one with the same unique name and secondary id are
        // equal, since the subclass does not override this.
        return o instanceof MemberValue && ((MemberValue) o).getUniqueName().getString().equals(getUniqueName().getString())
               && ((MemberValue) o).secondaryID == this.secondaryID;
    }

    @Override
    public int hashCode()
    {
        return getUniqueName().getString().hashCode() + this.secondaryID;
    }

    @Override
    public String toString()
    {
        return getDisplayName().getString();
    }

    private static final class HierarchicalMemberValue extends MemberValue implements IHierarchical
    {
        private final List<CrystalValue> ancestors;

        HierarchicalMemberValue(MemberValue member, List<? extends CrystalValue> ancestors)
        {
            // The private fields are copied directly, and the secondary id separately, because the
            // constructor does not take it.
            super(member.uniqueValue, member.displayValue, member.calculated, member.levelIndex);
            setSecondaryID(member.getSecondaryID());
            // Copying first means later changes to the caller's list do not show through
            // getAncestors.
            this.ancestors = Collections.unmodifiableList(new ArrayList<CrystalValue>(ancestors));
        }

        public List<CrystalValue> getAncestors()
        {
            return this.ancestors;
        }
    }
}
