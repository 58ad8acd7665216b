package com.torvevia.reports.crprompting;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.torvevia.prompting.objectmodel.common.IPromptValue;

public class CRPromptValue implements IPromptValue
{
    public static final IPromptValue NULL = null;
    public static FormulaValue convertToFormulaValue(IPromptValue iPromptValue, boolean flag) { return null; }
    public Object getDescriptionValue() { return null; }
    public static FormulaValue getFlatNonMemberFormulaValue(IPromptValue iPromptValue) { return null; }
    public FormulaValue getFlatNonMemberFormulaValue() { return null; }
public static CRPromptValue fromFormulaValue(FormulaValue formulaValue) { return null; }
   public static CrystalValue getNonMemberFormulaValue(Object object, boolean flag) { return null; }
    public void setDescriptionValue(StringValue descriptionValue) { this.descriptionValue = descriptionValue; }
    private StringValue descriptionValue;
    public static IPromptValue fromDiscreteFormulaValuesAndAncestors(FormulaValue formulaValue, StringValue stringValue, Object object, boolean flag) { return null; }
}
