package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.FormulaValueType;
import com.priterio.reportformulacomponent.FormulaType;
import com.torvevia.reports.datainterface.fields.IField;

/**
 * A placeholder field of a template: a formula of a given value type that stands for a field
 * that the template is later mapped to.
 */
public class TemplateFieldDefinition extends FormulaFieldDefinition
{
    private final IField templateField;

    TemplateFieldDefinition(FieldManagerBase fieldManager, String name, FormulaValueType formulaValueType, IField templateField)
    {
        super(fieldManager, name, FormulaType.reportFormula);
        this.setFormulaValueType(formulaValueType);
        this.templateField = templateField;
    }
}
