package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.FormulaValueType;
import com.torvevia.reports.datainterface.fields.IField;

/**
 * A placeholder field of a template.
 */
public class TemplateFieldDefinition extends FieldDefinition
{
    public TemplateFieldDefinition(FieldManagerBase fieldManagerBase)
    {
        super(fieldManagerBase);
    }

    void dispose()
    {
        // TODO: behaviour
    }

    TemplateFieldDefinition(FieldManagerBase fieldManager, String name, FormulaValueType formulaValueType, IField oleField)
    {
    }
}
