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
    private Set<FormulaValueType> allowedFormulaValueTypes;
    private boolean formatFormulaField;
    private FormulaInfo formulaInfo;
    private String name;

    public FormulaFieldDefinition(FormulaFieldDefinition currentAlertFormula)
    {
    }

    FormulaFieldDefinition(FieldManagerBase fieldManager, String name, FormulaType formulaType)
    {
        this.name = name;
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

    boolean isFormatFormulaField()
    {
        return this.formatFormulaField;
    }

    void setName(String text)
    {
        this.name = text;
    }

    public FormulaValue evaluate(FormulaContext context)
    {
        // TODO: behaviour
        return null;
    }

    public void compile(FormulaContext context)
    {
        // TODO: behaviour
    }

    public FormulaInfo getFormulaInfo()
    {
        return this.formulaInfo;
    }

    private boolean customFunction;

    static void Load(RecordReader archive, FieldManager fieldManager)
    {
        // TODO: behaviour
    }

    static FormulaFieldDefinition LoadFormulaFrom(IInputArchive archive, IFieldManager fieldManager, FieldDefinition owner)
    {
        // TODO: behaviour
        return null;
    }

    static void SaveFormulaIn(IOutputArchive archive, FormatFormulaFieldDefinition formatFormulaFieldDefinition)
    {
        // TODO: behaviour
    }

    public boolean isCustomFunction()
    {
        return this.customFunction;
    }
}
