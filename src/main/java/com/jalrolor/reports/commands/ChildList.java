package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

public abstract class ChildList
{
    private ObjectContainer.ObjectOwner objectOwner;
    private int value;
    private int index;

    public ChildList(ObjectContainer.ObjectOwner objectOwner, int value)
    {
        this.objectOwner = objectOwner;
        this.value = value;
    }

    public boolean isExportable()
    {
        return false;
    }

    int getWidth()
    {
        return this.value;
    }

    int getHeight()
    {
        return this.value;
    }

    void writeContent(BinaryWriter binaryWriter, ReportDocument4 reportDocument4) throws FormatException, SerializationException2
    {
    }

    void readContent(BinaryReader binaryReader, ReportDocument4 reportDocument4) throws FormatException, SerializationException2
    {
    }

    public int size()
    {
        return 0;
    }

    public FormatItem get(int value)
    {
        return null;
    }

    public int getLevel()
    {
        return 0;
    }

    public void detach()
    {
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void resetTop()
    {
    }

    public void resetBottom()
    {
    }

    public int getCount()
    {
        return this.value;
    }

    public Object getItem(int value)
    {
        return null;
    }

    public ChildList()
    {
    }

    public boolean isEnabled()
    {
        return false;
    }
}
