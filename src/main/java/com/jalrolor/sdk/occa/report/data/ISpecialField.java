package com.jalrolor.sdk.occa.report.data;

/**
 * A field whose value the report engine supplies, such as the record key.
 */
public interface ISpecialField extends IField {

    SpecialFieldType getSpecialType();

    void setSpecialType(SpecialFieldType specialType);
}
