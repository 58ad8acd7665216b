package com.jalrolor.sdk.occa.report.data;

public enum FieldValueType
{
    int8sField,
    int8uField,
    int16sField,
    int16uField,
    int32sField,
    int32uField,
    numberField,
    currencyField,
    booleanField,
    dateField,
    timeField,
    stringField,
    transientMemoField,
    persistentMemoField,
    blobField,
    dateTimeField,
    iconField,
    pictureField,
    oleField,
    chartField,
    sameAsInputField,
    unknownField;

    public boolean value()
    {
        return false;
    }
}
