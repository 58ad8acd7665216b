package com.dranetor.sdk.occa.report.template;

import com.dranetor.sdk.occa.report.data.ConstantValue;
import com.dranetor.sdk.occa.report.data.FieldValueType;

import java.util.ArrayList;
import java.util.List;

/**
 * A field that a template asks for: its name, its formula form in the report, its description and
 * value type, and sample values of it.
 */
public class FieldInfo
{
    private String m_fieldName;
    private String m_reportFieldFormulaForm;
    private String m_description;
    private FieldValueType m_fieldType;
    private final List<ConstantValue> m_sampleData = new ArrayList<ConstantValue>();

    public void setFieldName(String value)
    {
        m_fieldName = value;
    }

    public void setReportFieldFormulaForm(String value)
    {
        m_reportFieldFormulaForm = value;
    }

    public void setDescription(String value)
    {
        m_description = value;
    }

    public void setFieldType(FieldValueType value)
    {
        m_fieldType = value;
    }

    public void addSampleData(ConstantValue value)
    {
        m_sampleData.add(value);
    }
}
