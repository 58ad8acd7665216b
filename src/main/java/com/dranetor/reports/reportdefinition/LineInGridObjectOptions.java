/*
 * Carries one integer width, set within the package and read through the getter.
 */
package com.dranetor.reports.reportdefinition;

public class LineInGridObjectOptions
{
    int width;

    public int getWidth()
    {
        return this.width;
    }
}
