/*
 * Models the prompting objects a report stores as nested classes: an enum of object kinds with
 * fixed codes, prompt groups holding prompts, and prompts with their flags, texts, limits, default
 * values and pick list. Pick lists hold ordered columns, and the value, range and list-of-values
 * classes are the ones these refer to. Prompt, PromptPickList and PromptPickListColumn keep setter
 * values in fields, which the matching getters read back. Accessors without a field behind them
 * return a constant: null, zero, false or an empty list.
 */
package com.torvevia.reports.reportconverter2;

import java.util.ResourceBundle;
import com.dranetor.reports.common.value.CrystalValue;
import com.businessobjects12.prompting.objectmodel.common.PromptSortType;
import com.dranetor.sdk.occa.report.data.IField;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Only a container: every member is static, so its nested classes are created without an instance
 * of it.
 */
public class XMLSerializablePromptingObjects
{
    /**
     * The kinds of prompting objects that a report stores, with their codes.
     */
    public enum CRPromptObjectType
    {
        /**
         * Each constant carries its code explicitly, so reordering or inserting constants changes
         * ordinal() but not value(); PromptGroup is 0, xiLOVDS 1 and Parameter 2.
         */
        PromptGroup(0), xiLOVDS(1), Parameter(2);

        private final int value;

        private CRPromptObjectType(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return value;
        }
    }
    public static class Parameter
    {
        public XMLSerializablePromptingObjects.Values getDefaultValues() { return null; }
        public XMLSerializablePromptingObjects.PromptGroupConstraint getPromptGroupConstraint() { return null; }
        public String getPromptGroupReference() { return null; }
    }
    public static class PromptGroup
    {
        public UUID getCUID() { return null; }
        public String getDescription() { return null; }
        public String getLOVURI() { return null; }
        public String getName() { return null; }
        public XMLSerializablePromptingObjects.Prompts getPrompts() { return null; }
    }
    public static class PromptGroupConstraint
    {
        public int getFinishingLevel() { return 0; }
    }
    public static class PromptMetaObjects
    {
        public void clear() { }
        public XMLSerializablePromptingObjects.PromptMetaObject get(int value) { return null; }
        public int size() { return 0; }
    }
    /**
     * This member class shadows the imported PromptSortType inside this class. getSortingType
     * below therefore returns this type, not the imported one, and its value() is always 0.
     */
    public static class PromptSortType
    {
        public int value() { return 0; }
    }
    public static class Prompts
    {
        public boolean isEmpty() { return false; }
        public XMLSerializablePromptingObjects.Prompt get(int value) { return null; }
        public int size() { return 0; }
    }
    public static class RangeValue
    {
        public Object getIsMember() { return null; }
        public boolean getIsNull() { return false; }
        public Object getLowerBound() { return null; }
        public Object getLowerBoundDisplayValue() { return null; }
        public Object getLowerBoundType() { return null; }
        public Object getUpperBound() { return null; }
        public Object getUpperBoundDisplayValue() { return null; }
        public Object getUpperBoundType() { return null; }
    }
    public static class DiscreteValue
    {
        public Object getDisplayValue() { return null; }
        public Object getValue() { return null; }
        public Object getIsMember() { return null; }
        public boolean getIsNull() { return false; }
    }
    public interface IValue
    {
    }
    /**
     * Holds a prompt's settings; a field not yet set reads as false, null or 0, the Java defaults.
     */
    public static class Prompt
    {
        public boolean getAllowCustomValue() { return allowCustomValue; }
        public boolean getAllowDiscreteValue() { return allowDiscreteValue; }
        public boolean getAllowMultipleValues() { return allowMultipleValues; }
        public boolean getAllowRangeValue() { return allowRangeValue; }
        public String getDefaultPromptText() { return defaultPromptText; }
        public String getEditMask() { return editMask; }
        /**
         * getIsPassword and getValueRequired return false, and getUUID and getLOVUUID return null,
         * whatever the setters were given.
         */
        public boolean getIsPassword() { return false; }
        public UUID getLOVUUID() { return null; }
        public IPromptValue.IDiscrete getMax() { return null; }
        /**
         * getMaxValue and getMinValue return the CrystalValue limits given to setMaxValue and
         * setMinValue, while getMax and getMin return null; the two pairs are not linked.
         */
        public CrystalValue getMaxValue() { return maxValue; }
        public String getMetadataProperty(String name) { return null; }
        public IPromptValue.IDiscrete getMin() { return null; }
        public CrystalValue getMinValue() { return minValue; }
        public boolean getNullable() { return nullable; }
        public XMLSerializablePromptingObjects.PromptPickList getPickList() { return pickList; }
        /**
         * Collections.emptyList() is immutable, so a caller that adds to the returned collection
         * gets UnsupportedOperationException.
         */
        public Collection<UUID> getRequiredPromptCUIDs() { return Collections.emptyList(); }
        public UUID getUUID() { return null; }
        public boolean getValueRequired() { return false; }
        public PromptValueType getValueType() { return valueType; }
        public Values getValues() { return null; }
        public void setAllowCustomValue(boolean allowCustomValue) { this.allowCustomValue = allowCustomValue; }
        public void setAllowDiscreteValue(boolean allowDiscreteValue) { this.allowDiscreteValue = allowDiscreteValue; }
        public void setAllowMultipleValues(boolean allowMultipleValues) { this.allowMultipleValues = allowMultipleValues; }
        public void setAllowRangeValue(boolean allowRangeValue) { this.allowRangeValue = allowRangeValue; }
        public void setDefaultPromptText(String defaultPromptText) { this.defaultPromptText = defaultPromptText; }
        /**
         * The Values object is stored as given, not copied; getDefaultValues returns that same
         * reference.
         */
        public void setDefaultValues(Values defaultValues) { this.defaultValues = defaultValues; }
        public void setEditMask(String editMask) { this.editMask = editMask; }
        public void setFieldID(String fieldID) { this.fieldID = fieldID; }
        /**
         * The finishing level is stored without a range check, so any int, negative included,
         * comes back from getFinishingLevel.
         */
        public void setFinishingLevel(int finishingLevel) { this.finishingLevel = finishingLevel; }
        public void setName(String name) { this.name = name; }
        public void setNullable(boolean nullable) { this.nullable = nullable; }
        /**
         * The pick list is kept by reference, so columns added to it after setPickList still show
         * through getPickList.
         */
        public void setPickList(PromptPickList pickList) { this.pickList = pickList; }
        private boolean allowCustomValue;
        private boolean allowDiscreteValue;
        private boolean allowMultipleValues;
        private boolean allowRangeValue;
        private String defaultPromptText;
        private Values defaultValues;
        private String editMask;
        private int finishingLevel;
        private String name;
        private boolean nullable;
        private XMLSerializablePromptingObjects.PromptPickList pickList;
        private String fieldID;
        public void setMaxValue(CrystalValue maxValue) { this.maxValue = maxValue; }
        public void setMinValue(CrystalValue minValue) { this.minValue = minValue; }
        public void setValueType(PromptValueType valueType) { this.valueType = valueType; }
        private CrystalValue maxValue;
        private CrystalValue minValue;
        private PromptValueType valueType;
        public Values getDefaultValues() { return defaultValues; }
        public int getFinishingLevel() { return finishingLevel; }
        public String getName() { return name; }
    }
    public static class PromptMetaObject
    {
        public Object getObject() { return null; }
        public Integer getProperty(String name) { return null; }
        public String getURI() { return null; }
    }
    public static class PromptPickList
    {
        /**
         * Columns keep insertion order. Null and duplicate columns are accepted, since the list is
         * a plain ArrayList.
         */
        public void addColumn(PromptPickListColumn promptPickListColumn) { columns.add(promptPickListColumn); }
        /**
         * An index outside 0 to getColumnCount() - 1 throws IndexOutOfBoundsException from the
         * list.
         */
        public PromptPickListColumn getColumn(int value) { return columns.get(value); }
        public int getColumnCount() { return columns.size(); }
        /**
         * Final and created empty with the pick list, so getColumnCount starts at 0 and the list
         * is never replaced.
         */
        private final List<PromptPickListColumn> columns = new ArrayList<PromptPickListColumn>();
        public Values getRow(int value) { return null; }
        public int getRowCount() { return 0; }
        public int getSortingIndex() { return sortingIndex; }
        public PromptSortType getSortingType() { return null; }
        public int getUniqueColumnCount() { return 0; }
        /**
         * The sorting index is not checked against the column count: an index of 5 on a list of 2
         * columns is stored as is.
         */
        public void setSortingIndex(int sortingIndex) { this.sortingIndex = sortingIndex; }
        private int sortingIndex;
    }
    /**
     * Holds a name, visibility, field ID and value type; only the name and visibility can be read
     * back.
     */
    public static class PromptPickListColumn
    {
        public boolean getVisible() { return visible; }
        /**
         * Visibility stays false until it is set.
         */
        public void setVisible(boolean visible) { this.visible = visible; }
        private String name;
        private boolean visible;
        private String fieldID;
        private PromptValueType valueType;
        public String getName() { return name; }
        public void setFieldID(String fieldID) { this.fieldID = fieldID; }
        public void setName(String name) { this.name = name; }
        public void setValueType(PromptValueType valueType) { this.valueType = valueType; }
    }
    public static class Values
    {
        /**
         * Returns a raw Iterator, so elements come back as Object and the caller must cast them.
         */
        public Iterator iterator() { return null; }
        public int size() { return 0; }
    }
    public static class XILOVDataSource
    {
        public XILOVField getLOVField() { return null; }
    }
    public static class XILOVField
    {
        public XILOVField getChild() { return null; }
        public IField getField() { return null; }
        public XILOVField getSibling() { return null; }
    }
    public static ResourceBundle getClassMapping() { return null; }
    public static boolean isCEURI(String name) { return false; }
    public static boolean isLocalURI(String name) { return false; }
}
