package com.dranetor.sdk.occa.report.definition;

public interface IFieldObject
{

    public void copyTo(Object destObject, boolean deepCopy);
}
