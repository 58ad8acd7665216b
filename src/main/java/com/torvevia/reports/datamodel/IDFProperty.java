package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.StringValue;
import java.util.Collection;
import com.dranetor.reports.common.value.ValueType;

public interface IDFProperty
{
    Collection<? extends IDFProperty> getChildProperties();
    ValueType getDataType();
    Object getHasReadOnlyMembers();
    Object getHasReadOnlyValue();
    String getName();
    Object getObjectValue();
    Object getShouldPersist();
    BooleanValue getValue();
    boolean isPassword();
}
