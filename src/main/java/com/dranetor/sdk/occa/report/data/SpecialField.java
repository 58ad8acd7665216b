package com.dranetor.sdk.occa.report.data;

/**
 * A field that the report engine computes, such as the record number. Its name is that of its
 * type.
 */
public class SpecialField extends Field
{
    private SpecialFieldType m_specialType;

    public SpecialField()
    {
    }

    public SpecialField(SpecialFieldType specialType)
    {
        m_specialType = specialType;
        setName(specialType.toString());
    }

    public SpecialFieldType getSpecialType()
    {
        return m_specialType;
    }
}
