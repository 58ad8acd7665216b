package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.datafoundation.fieldmapping.FieldRef;
import com.dranetor.reports.datafoundation.fieldmapping.TargetFieldRef;
import com.dranetor.reports.common.value.ValueType;

public class ConversionFieldMapping
{
    public static class TypePair
    {
        public ValueType getSourceType() { return null; }
        public ValueType getTargetType() { return null; }
        public static ConversionFieldMapping.TypePair create(ValueType valueType, ValueType valueType2) { return null; }
    }
    public static ConversionFieldMapping create() { return null; }
    public Object getSourceFields() { return null; }
    public void add(FieldRef fieldRef, TargetFieldRef targetFieldRef, TypePair typePair) { }
    public ValueType getSourceType(FieldRef fieldRef) { return null; }
    public FieldRef getTarget(FieldRef fieldRef) { return null; }
    public Object getTargetType(FieldRef fieldRef) { return null; }
}
