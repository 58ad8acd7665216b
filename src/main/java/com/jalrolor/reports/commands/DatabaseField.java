package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.ValueType;

public class DatabaseField
{
    private Object object;
    private int length;
    private Object tableAlias;
    private String name;

    public DatabaseField(Object object)
    {
        this.object = object;
    }

    public String getDescription()
    {
        return null;
    }

    public String getCaption()
    {
        return null;
    }

    public String getDisplayText(boolean flag)
    {
        return null;
    }

    public void initialize()
    {
    }

    public Object getLongName()
    {
        return null;
    }

    public void dispose()
    {
    }

    public ValueType getValueType()
    {
        return null;
    }

    public int getLength()
    {
        return this.length;
    }

    public void updateName()
    {
    }

    public Object getTableAlias()
    {
        return this.tableAlias;
    }

    public void setTableAlias(String tableAlias)
    {
        this.tableAlias = tableAlias;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setLength(int length)
    {
        this.length = length;
    }

    public String getName()
    {
        return this.name;
    }

    public Object getTable()
    {
        return null;
    }
}
