package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;
import java.util.Collection;

/**
 * A named property of a data foundation connection, with its value, type and flags.
 */
public interface IDFProperty
{
    Collection<? extends IDFProperty> getChildProperties();
    ValueType getDataType();
    boolean getHasReadOnlyMembers();
    boolean getHasReadOnlyValue();
    String getName();
    Object getObjectValue();
    boolean getShouldPersist();
    CrystalValue getValue();
    boolean isPassword();
}
