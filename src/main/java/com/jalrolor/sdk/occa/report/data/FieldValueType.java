package com.jalrolor.sdk.occa.report.data;

/**
 * Value types of fields, with the numeric values that the report converter maps them from.
 */
public enum FieldValueType {
    int8sField(0),
    int8uField(1),
    int16sField(2),
    int16uField(3),
    int32sField(4),
    int32uField(5),
    numberField(6),
    currencyField(7),
    booleanField(8),
    dateField(9),
    timeField(10),
    stringField(11),
    transientMemoField(12),
    persistentMemoField(13),
    blobField(14),
    dateTimeField(15),
    iconField(21),
    pictureField(22),
    oleField(23),
    chartField(24),
    sameAsInputField(250),
    unknownField(255);

    private final int m_Value;

    private FieldValueType(int value) {
        m_Value = value;
    }

    public int value() {
        return m_Value;
    }
}
