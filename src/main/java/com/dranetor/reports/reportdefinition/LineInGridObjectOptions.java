package com.dranetor.reports.reportdefinition;

public class LineInGridObjectOptions
{
    private int width;

    public int getWidth()
    {
        return this.width;
    }
}
