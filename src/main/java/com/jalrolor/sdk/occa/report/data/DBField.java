package com.jalrolor.sdk.occa.report.data;

/**
 * A database field. The report server hands its fields in; the client only reads their value type.
 */
public abstract class DBField implements IField {

    public abstract FieldValueType getType();
}
