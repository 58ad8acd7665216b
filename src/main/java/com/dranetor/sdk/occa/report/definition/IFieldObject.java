/*
 * A report object that copies itself into an Object destination, deep or shallow.
 */
package com.dranetor.sdk.occa.report.definition;

public interface IFieldObject extends IReportObject
{

    public void copyTo(Object destObject, boolean deepCopy);
}
