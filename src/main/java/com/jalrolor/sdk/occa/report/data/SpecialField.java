/*
 * A special field that carries only its kind, which stays null until setSpecialType is called.
 */
package com.jalrolor.sdk.occa.report.data;

public class SpecialField implements ISpecialField {
    private SpecialFieldType m_SpecialType = null;

    public SpecialFieldType getSpecialType() {
        return m_SpecialType;
    }

    public void setSpecialType(SpecialFieldType specialType) {
        m_SpecialType = specialType;
    }
}
