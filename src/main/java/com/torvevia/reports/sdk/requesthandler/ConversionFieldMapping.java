/*
 * Records, for each source field reference, its target field reference and a pair of value types,
 * kept in two insertion-ordered maps under the same key. add writes both maps together, so a
 * source field present in one is present in the other. Adding the same source field again replaces
 * both entries but keeps its first position. Each getter returns null for a source field that was
 * never added.
 */
package com.torvevia.reports.sdk.requesthandler;

import com.dranetor.reports.datafoundation.fieldmapping.FieldRef;
import com.dranetor.reports.datafoundation.fieldmapping.TargetFieldRef;
import com.dranetor.reports.common.value.ValueType;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The source fields that are mapped onto target fields of another value type, each with its
 * target and the two value types, in the order they were added.
 */
public class ConversionFieldMapping
{
    /**
     * The value types of a source field and of its target.
     */
    public static class TypePair
    {
        private final ValueType sourceType;
        private final ValueType targetType;

        private TypePair(ValueType sourceType, ValueType targetType)
        {
            this.sourceType = sourceType;
            this.targetType = targetType;
        }

        public ValueType getSourceType() { return sourceType; }

        public ValueType getTargetType() { return targetType; }

        public static ConversionFieldMapping.TypePair create(ValueType sourceType, ValueType targetType)
        {
            return new TypePair(sourceType, targetType);
        }
    }

    /**
     * targets and types always share the same key set, because add is the only method that writes
     * to them.
     */
    private final Map<FieldRef, TargetFieldRef> targets = new LinkedHashMap<FieldRef, TargetFieldRef>();
    private final Map<FieldRef, TypePair> types = new LinkedHashMap<FieldRef, TypePair>();

    public static ConversionFieldMapping create()
    {
        return new ConversionFieldMapping();
    }

    public Set<FieldRef> getSourceFields()
    {
        // The key set of the targets map, in the order the source fields were first added.
        return targets.keySet();
    }

    public void add(FieldRef fieldRef, TargetFieldRef targetFieldRef, TypePair typePair)
    {
        targets.put(fieldRef, targetFieldRef);
        types.put(fieldRef, typePair);
    }

    /**
     * Also returns null when the field was added with a null type pair.
     */
    public ValueType getSourceType(FieldRef fieldRef)
    {
        TypePair typePair = types.get(fieldRef);
        return typePair == null ? null : typePair.getSourceType();
    }

    public FieldRef getTarget(FieldRef fieldRef)
    {
        return targets.get(fieldRef);
    }

    public ValueType getTargetType(FieldRef fieldRef)
    {
        TypePair typePair = types.get(fieldRef);
        return typePair == null ? null : typePair.getTargetType();
    }
}
