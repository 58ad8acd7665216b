package com.torvevia.reports.crprompting;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.MemberValue;
import com.dranetor.reports.common.value.StringValue;
import com.torvevia.prompting.objectmodel.common.IPromptValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A discrete value that a prompt is answered with: a formula value of the report, with its
 * description and, in a hierarchy, the values above it from the top. A member value (of a
 * semantic layer hierarchy) is a member prompt value.
 */
public class CRPromptValue implements IPromptValue.IDiscrete
{
    /**
     * The null value.
     */
    public static final CRPromptValue NULL = new CRPromptValue(null, null, Collections.emptyList(), false);

    private final FormulaValue value;
    private StringValue descriptionValue;
    private final List ancestors;
    private final boolean member;

    private CRPromptValue(FormulaValue value, StringValue descriptionValue, List ancestors, boolean member)
    {
        this.value = value;
        this.descriptionValue = descriptionValue;
        this.ancestors = ancestors;
        this.member = member;
    }

    /**
     * The value without description or ancestors; a member value gives a member prompt value.
     */
    public static CRPromptValue fromFormulaValue(FormulaValue formulaValue)
    {
        return new CRPromptValue(formulaValue, null, new ArrayList(), formulaValue instanceof MemberValue);
    }

    public static IPromptValue fromDiscreteFormulaValuesAndAncestors(FormulaValue formulaValue, StringValue descriptionValue, List ancestors, boolean member)
    {
        return new CRPromptValue(formulaValue, descriptionValue, ancestors == null ? new ArrayList() : new ArrayList(ancestors), member);
    }

    /**
     * The formula value of a prompt value made here; null for any other.
     */
    public static FormulaValue convertToFormulaValue(IPromptValue promptValue, boolean flat)
    {
        return getFlatNonMemberFormulaValue(promptValue);
    }

    public static FormulaValue getFlatNonMemberFormulaValue(IPromptValue promptValue)
    {
        return promptValue instanceof CRPromptValue ? ((CRPromptValue) promptValue).value : null;
    }

    public static CrystalValue getNonMemberFormulaValue(Object promptValue, boolean flat)
    {
        return promptValue instanceof CRPromptValue ? ((CRPromptValue) promptValue).value : null;
    }

    public FormulaValue getFlatNonMemberFormulaValue()
    {
        return value;
    }

    public StringValue getDescriptionValue()
    {
        return descriptionValue;
    }

    public void setDescriptionValue(StringValue descriptionValue)
    {
        this.descriptionValue = descriptionValue;
    }

    /**
     * The description as a prompt value; null where the value has none.
     */
    public IPromptValue getDescriptionPromptValue()
    {
        return descriptionValue == null ? null : new CRPromptValue(descriptionValue, null, new ArrayList(), false);
    }

    public boolean isMemberValue()
    {
        return member;
    }

    public List getAncestors()
    {
        return ancestors;
    }
}
