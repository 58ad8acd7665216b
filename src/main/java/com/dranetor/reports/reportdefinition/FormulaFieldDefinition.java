package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.formulas.FormulaDefinition;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.formulas.FormulaInfo;
import com.priterio.reportformulacomponent.FormulaType;
import java.util.Set;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.records.RecordReader;

/**
 * A formula field.
 */
public class FormulaFieldDefinition extends FormulaFieldDefinitionBase implements FormulaDefinition
{
    Set<FormulaValueType> allowedFormulaValueTypes;

    public FormulaFieldDefinition(FormulaFieldDefinition src)
    {
        super(src);
        this.allowedFormulaValueTypes = src.allowedFormulaValueTypes;
    }

    FormulaFieldDefinition(FieldManagerBase fieldManager, String name, FormulaType formulaType)
    {
        super(fieldManager, name, formulaType);
    }

    public FormulaInfo.NullTreatment getNullTreatment()
    {
        return this.getFormulaInfo().getNullTreatment();
    }

    /**
     * Returns whether the null treatment changed.
     */
    public boolean setNullTreatment(FormulaInfo.NullTreatment nullTreatment)
    {
        if (this.getFormulaInfo().getNullTreatment() == nullTreatment)
        {
            return false;
        }
        this.getFormulaInfo().setNullTreatment(nullTreatment);
        return true;
    }

    public boolean evaluateToBoolean(FormulaContext context)
    {
        // TODO: behaviour
        return false;
    }

    public String evaluateToString(FormulaContext context)
    {
        // TODO: behaviour
        return null;
    }

    public Set<FormulaValueType> getAllowedFormulaValueTypes()
    {
        return this.allowedFormulaValueTypes;
    }

    public boolean isFormatFormulaField()
    {
        return false;
    }

    public FormulaValue evaluate(FormulaContext context)
    {
        // TODO: behaviour
        return null;
    }

    static void Load(RecordReader archive, FieldManager fieldManager)
    {
        // TODO: behaviour
    }

    public static FormulaFieldDefinition LoadFormulaFrom(IInputArchive archive, IFieldManager fieldManager, FieldDefinition owner)
    {
        // TODO: behaviour
        return null;
    }

    public static void SaveFormulaIn(IOutputArchive archive, FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        // TODO: behaviour
    }

    public boolean isCustomFunction()
    {
        return false;
    }

    public boolean isFormulaField()
    {
        return true;
    }
}
