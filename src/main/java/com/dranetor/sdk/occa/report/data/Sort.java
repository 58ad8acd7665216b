package com.dranetor.sdk.occa.report.data;

import java.util.List;


public class Sort implements ISort
{

    private Object m_direction;
    private IField m_sortField;

    public void setDirection(Object value)
    {
        m_direction = value;
    }

    public void setSortField(IField value)
    {
        m_sortField = value;
    }

    private List<String> m_interactiveControlObjectNames;

    public Object getDirection()
    {
        return m_direction;
    }

    public IField getSortField()
    {
        return m_sortField;
    }

    public void setInteractiveControlObjectNames(List<String> value)
    {
        m_interactiveControlObjectNames = value;
    }
}
