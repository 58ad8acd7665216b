/*
 * Links a from-field to a to-field through an operator. All three start null and change only
 * through their setters. hasContent leaves the comparison to CloneUtil.hasSameFields.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;

public class FieldLink implements IFieldLink
{

    private IField m_fromField;
    private FieldLinkOperator m_linkOperator;
    private IField m_toField;

    public IField getFromField()
    {
        return m_fromField;
    }

    public FieldLinkOperator getLinkOperator()
    {
        return m_linkOperator;
    }

    public IField getToField()
    {
        return m_toField;
    }

    public void setFromField(IField value)
    {
        m_fromField = value;
    }

    public void setLinkOperator(FieldLinkOperator value)
    {
        m_linkOperator = value;
    }

    public void setToField(IField value)
    {
        m_toField = value;
    }

    public boolean hasContent(IFieldLink obj)
    {
        return CloneUtil.hasSameFields(this, obj);
    }
}
