package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.common.value.ValueType;

public class ConversionFieldMapping
{
    public static class TypePair
    {
        public Object getSourceType() { return null; }
        public Object getTargetType() { return null; }
        public static ConversionFieldMapping.TypePair create(ValueType valueType, ValueType valueType2) { return null; }
    }
    public static ConversionFieldMapping create() { return null; }
    public Object getSourceFields() { return null; }
}
