/*
 * Holds the current values chosen for one report parameter as three parallel lists (stored values,
 * display values and descriptions), tied to a ParameterFieldDefinition, plus a flag telling
 * whether a value was set. Values enter through addValue or addNewCurrentValue, which both go
 * through addValueHelper so the three lists grow together. getNthConvertedValue and
 * convertToCrystalValue rebuild member, range and array values from those lists for readers.
 * dependeeChanged notices about the definition clear the values when its type or options change or
 * it is deleted. store writes the lists into a ReportArchive record and load reads them back,
 * either resolving the definition at once or keeping its id until setupAfterLoadingFieldManager is
 * called.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.datamodel.IParameterValueProvider;
import com.dranetor.reports.common.storage.ReportFormatter;
import com.dranetor.reports.common.storage.RecordReader;
import com.dranetor.reports.common.storage.ReportArchive;
import com.dranetor.reports.common.ChangeType;
import com.dranetor.reports.common.EqualsUtil;
import com.dranetor.reports.common.IDependeeChangedListener;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.asserts.CrystalAssert;
import com.dranetor.reports.common.collection.IAssociationItem;
import com.dranetor.reports.common.value.ArrayValue;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueUtil;
import com.dranetor.reports.common.value.MemberValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.common.value.SpecialCrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Each index j refers to one entry across currentValues, currentDisplayValues and
 * currentDescriptions; equalKey lets an instance be looked up by its definition's integer id.
 */
public class ParameterValues
  implements IDependeeChangedListener, IAssociationItem, IParameterValueProvider.IParameterValues
{
  /**
   * Used by Load, which fills the fields through load; the definition stays null until load or
   * setupAfterLoadingFieldManager sets it.
   */
  private ParameterValues() {}
  
  public ParameterValues(ParameterFieldDefinition definition)
  {
    setFieldDefinition(definition);
  }
  
  /**
   * A null source gives an object with no definition and empty lists. The entries are added to
   * this object's own lists, so later adds or clears on either object do not affect the other,
   * though the value objects themselves are shared.
   */
  public ParameterValues(ParameterValues values)
  {
    if (values != null)
    {
      setFieldDefinition(values.parameterFieldDef);
      currentValues.addAll(values.currentValues);
      currentDescriptions.addAll(values.currentDescriptions);
      currentDisplayValues.addAll(values.currentDisplayValues);
      currentValueSet = values.currentValueSet;
    }
  }
  
  @Override
  public String toString()
  {
    // Returns an empty string when no definition is set; otherwise the definition, the value
    // count, then every value, description and display value, each followed by a space, with a
    // null value adding only the space.
    StringBuilder builder = new StringBuilder();
    if (parameterFieldDef != null)
    {
      builder.append(" FieldDefinition: ");
      builder.append(parameterFieldDef.toString());
      int count = currentValues.size();
      builder.append(" NumCurrentValues: ");
      builder.append(count);
      builder.append(' ');
      Iterator iterator = currentValues.iterator();
      Object item;
      while (iterator.hasNext())
      {
        item = (CrystalValue)iterator.next();
        if (item != null) {
          builder.append(((CrystalValue)item).toString());
        }
        builder.append(' ');
      }
      iterator = currentDescriptions.iterator();
      while (iterator.hasNext())
      {
        item = (String)iterator.next();
        builder.append((String)item);
        builder.append(' ');
      }
      iterator = currentDisplayValues.iterator();
      while (iterator.hasNext())
      {
        item = (CrystalValue)iterator.next();
        if (item != null) {
          builder.append(((CrystalValue)item).toString());
        }
        builder.append(' ');
      }
    }
    return builder.toString();
  }
  
  /**
   * The previous definition, the new one and this object are passed to
   * FieldDefinition.SetFieldDefinition before the field is overwritten, so that call still sees
   * the old value.
   */
  private void setFieldDefinition(ParameterFieldDefinition definition)
  {
    FieldDefinition.SetFieldDefinition(parameterFieldDef, definition, this);
    parameterFieldDef = definition;
  }
  
  /**
   * Notices from any object other than the current definition are ignored. On toBeDeleted the
   * definition is dropped and the values cleared; on a value type or option change only the values
   * are cleared, so no values of the old type or options are kept. Other change types have no
   * effect.
   */
  public void dependeeChanged(Object dependee, ChangeType changeType, Object changeInfo)
  {
    if (dependee == parameterFieldDef) {
      switch (changeType)
      {
      case toBeDeleted: 
        setFieldDefinition(null);
        removeAllValues();
        break;
      case changeValueType: 
      case changeParameterOptions: 
        removeAllValues();
      }
    }
  }
  
  /**
   * Unlike the copy constructor, this needs a non-null source and replaces rather than appends:
   * each list is cleared before copying, so no earlier entries remain.
   */
  public void copyFrom(ParameterValues values)
  {
    setFieldDefinition(values.parameterFieldDef);
    currentValues.clear();
    currentValues.addAll(values.currentValues);
    currentDescriptions.clear();
    currentDescriptions.addAll(values.currentDescriptions);
    currentValueSet = values.currentValueSet;
    currentDisplayValues.clear();
    currentDisplayValues.addAll(values.currentDisplayValues);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == null) {
      return false;
    }
    if (!(other instanceof ParameterValues)) {
      return false;
    }
    ParameterValues otherValues = (ParameterValues)other;
    // Definitions are compared by identity, not by equals. Descriptions take no part in the
    // comparison.
    if (parameterFieldDef != otherValues.parameterFieldDef) {
      return false;
    }
    // Only the value lists' sizes are compared; the display lists are read at the same indexes,
    // relying on them having the same length as the value lists.
    int count = currentValues.size();
    if (count != otherValues.currentValues.size()) {
      return false;
    }
    if (currentValueSet != otherValues.currentValueSet) {
      return false;
    }
    // The definition's report options choose case-insensitive comparison of both values and
    // display values; with no definition on either side the plain comparison is used.
    boolean ignoreCase = (parameterFieldDef != null) && (parameterFieldDef.getFieldManager().getReportDefinition().getReportOptions().getStringComparisonMethod() == StringComparisonMethod.caseInsensitive);
    for (int j = 0; j < count; j++) {
      if (ignoreCase)
      {
        if (!EqualsUtil.areEqualIgnoreCase(currentValues.get(j), otherValues.currentValues.get(j))) {
          return false;
        }
        if (!EqualsUtil.areEqualIgnoreCase(currentDisplayValues.get(j), otherValues.currentDisplayValues.get(j))) {
          return false;
        }
      }
      else
      {
        if (!EqualsUtil.areEqual(currentValues.get(j), otherValues.currentValues.get(j))) {
          return false;
        }
        if (!EqualsUtil.areEqual(currentDisplayValues.get(j), otherValues.currentDisplayValues.get(j))) {
          return false;
        }
      }
    }
    return true;
  }
  
  @Override
  public int hashCode()
  {
    // Mirrors equals: the definition, every value and every display value feed the hash,
    // descriptions do not, and the same case option selects hashCode(ignoreCase) so values equal
    // ignoring case hash alike. With no definition, one null value and one null display value, the
    // hash goes 17, 629, 23273.
    assert (parameterFieldDef != null) : "Attempting to fetch hash code for invalid parameter field.";
    int hash = 17;
    boolean ignoreCase = false;
    if (null != parameterFieldDef)
    {
      hash = 37 * hash + parameterFieldDef.hashCode();
      ignoreCase = parameterFieldDef.getFieldManager().getReportDefinition().getReportOptions().getStringComparisonMethod() == StringComparisonMethod.caseInsensitive;
    }
    Iterator iterator = currentValues.iterator();
    CrystalValue value;
    while (iterator.hasNext())
    {
      value = (CrystalValue)iterator.next();
      hash = 37 * hash + (value == null ? 0 : value.hashCode(ignoreCase));
    }
    iterator = currentDisplayValues.iterator();
    while (iterator.hasNext())
    {
      value = (CrystalValue)iterator.next();
      hash = 37 * hash + (value == null ? 0 : value.hashCode(ignoreCase));
    }
    return hash;
  }
  
  /**
   * Matches only an Integer equal to the definition's id; null, any other key type, or an object
   * without a definition gives false.
   */
  public boolean equalKey(Object key)
  {
    if (key == null) {
      return false;
    }
    if (!(key instanceof Integer)) {
      return false;
    }
    if (null == parameterFieldDef) {
      return false;
    }
    Integer id = (Integer)key;
    return parameterFieldDef.getID() == id.intValue();
  }
  
  public ParameterFieldDefinition getParameterField()
  {
    return parameterFieldDef;
  }
  
  /**
   * Marks the parameter as set even with no values, which isValid accepts as an explicit empty
   * choice for nullable or optional parameters.
   */
  public void setCurrentValueSet()
  {
    currentValueSet = true;
  }
  
  /**
   * Copies the given descriptions, then pads with empty strings or trims from the end so their
   * count equals the value count. With 3 values, [a] becomes [a, "", ""] and [a, b, c, d] becomes
   * [a, b, c]; a null list gives three empty strings.
   */
  public void setDescriptions(List<String> descriptions)
  {
    currentDescriptions.clear();
    if (descriptions != null) {
      currentDescriptions.addAll(descriptions);
    }
    int i = currentDescriptions.size();
    while (i < currentValues.size())
    {
      currentDescriptions.add("");
      i++;
    }
    for (i = currentDescriptions.size() - 1; i >= currentValues.size(); i--) {
      currentDescriptions.remove(i);
    }
    assert (currentValues.size() == currentDescriptions.size()) : "Number of parameterValues does not equal number of descriptions";
  }
  
  public boolean isCurrentValueSet()
  {
    return currentValueSet;
  }
  
  /**
   * Checks in order: a definition exists, the field manager reports it referenced in the report
   * session, an empty list is accepted for nullable or optional parameters only once the set flag
   * is raised and for other parameters only when not mandatory, and the range setting matches.
   */
  public boolean isValid()
  {
    if (parameterFieldDef == null) {
      return false;
    }
    if (!parameterFieldDef.getFieldManager().isFieldReferencedInReportSession(parameterFieldDef)) {
      return false;
    }
    if ((parameterFieldDef.isNullable()) || (parameterFieldDef.isOptional()))
    {
      if ((currentValues.isEmpty()) && (!isCurrentValueSet())) {
        return false;
      }
    }
    else if ((currentValues.isEmpty()) && (parameterFieldDef.isMandatory())) {
      return false;
    }
    if (parameterFieldDef.hasRanges() != containsRanges()) {
      return false;
    }
    return true;
  }
  
  public int getNCurrentValues()
  {
    return currentValues.size();
  }
  
  public CrystalValue getNthUnconvertedValue(int index)
  {
    return currentValues.get(index);
  }
  
  public CrystalValue getNthDisplayValue(int index)
  {
    return currentDisplayValues.get(index);
  }
  
  /**
   * For member fields, MemberValue objects are rebuilt from the unique value and the display value
   * at the same index, with FALSE and zero as the remaining arguments. Non-member fields return
   * the stored value unchanged.
   */
  public CrystalValue getNthConvertedValue(int index)
  {
    CrystalValue value;
    if (parameterFieldDef.isMemberField())
    {
      value = currentValues.get(index);
      CrystalValue displayValue = currentDisplayValues.get(index);
      // For a range, each non-null end becomes its own member, using the matching end of the
      // display range when there is one; a null end stays null.
      if ((value != null) && (parameterFieldDef.getFullValueType().isRange()))
      {
        RangeValue range = (RangeValue)value;
        RangeValue displayRange = (RangeValue)displayValue;
        boolean includeStart = range.getIncludeStart();
        boolean includeEnd = range.getIncludeEnd();
        MemberValue startMember = null;
        if (range.getStartValue() != null) {
          startMember = MemberValue.fromMemberValues(range.getStartValue(), displayRange == null ? null : displayRange.getStartValue(), BooleanValue.FALSE, NumberValue.zero);
        }
        MemberValue endMember = null;
        if (range.getEndValue() != null) {
          endMember = MemberValue.fromMemberValues(range.getEndValue(), displayRange == null ? null : displayRange.getEndValue(), BooleanValue.FALSE, NumberValue.zero);
        }
        return RangeValue.fromStartAndEndValues(startMember, endMember, includeStart, includeEnd);
      }
      if (value == null) {
        return null;
      }
      MemberValue member = MemberValue.fromMemberValues((FormulaValue)value, (FormulaValue)displayValue, BooleanValue.FALSE, NumberValue.zero);
      // A hierarchical value is wrapped again with its ancestors so the result carries them like
      // the stored value did.
      return value instanceof FormulaValue.IHierarchical ? MemberValue.fromHierarchicalValues(member, ((FormulaValue.IHierarchical)value).getAncestors()) : member;
    }
    value = currentValues.get(index);
    return value;
  }
  
  public String getNthCurrentDescription(int index)
  {
    return currentDescriptions.get(index);
  }
  
  /**
   * Converts every value first, then folds the list into one value through convertToCrystalValue;
   * needs a definition.
   */
  public CrystalValue getSingletonConvertedValue()
  {
    return convertToCrystalValue(parameterFieldDef, getCurrentValuesConverted());
  }
  
  /**
   * Chooses the result by count: no values gives NOTPROVIDED for an optional parameter and null
   * otherwise, one null value gives null, and one value on a single-value parameter is returned as
   * is. Anything else becomes an ArrayValue, built with fromMixedRangeList when the definition has
   * range array values; a multi-value parameter holding [5] yields an ArrayValue of one element,
   * not 5.
   */
  private static CrystalValue convertToCrystalValue(ParameterFieldDefinition definition, List<CrystalValue> values)
  {
    assert (definition != null) : "Attempting to fetch current value for null parameter field.";
    if (values.size() == 0)
    {
      assert ((!definition.isOptional()) || (!definition.isNullable()) || (definition.isUsedInSubreportLink()));
      return definition.isOptional() ? SpecialCrystalValue.NOTPROVIDED : null;
    }
    if ((values.size() == 1) && (values.get(0) == null))
    {
      CrystalAssert.ASSERT(definition.isNullable(), "There is a null value in parameter list which is not allowed to be nullable");
      return null;
    }
    if ((values.size() == 1) && (!definition.hasArrayValues())) {
      return values.get(0);
    }
    CrystalAssert.ASSERT(definition.hasArrayValues(), "There is more than one value for a parameter which does not allow multiple values");
    if (definition.hasRangeArrayValues()) {
      return ArrayValue.fromMixedRangeList(values);
    }
    return ArrayValue.fromList(values);
  }
  
  /**
   * For a single-value parameter, earlier values are cleared first so only the new one remains. A
   * range of members becomes a range of unique values plus a range of display values, keeping both
   * include flags and any null end.
   */
  public void addValue(CrystalValue value)
  {
    assert (parameterFieldDef != null) : "Attempting to add current value for null parameter field.";
    if (!parameterFieldDef.hasArrayValues()) {
      removeAllValues();
    }
    CrystalValue uniqueValue = value;
    FormulaValue displayValue = null;
    if (value != null)
    {
      // Member values are split into their unique and display parts
      if (value.getValueType().getBaseValueType() == ValueType.member) {
        if ((value instanceof MemberValue))
        {
          MemberValue member = (MemberValue)value;
          uniqueValue = member.getUniqueValue();
          displayValue = member.getDisplayValue();
        }
        else if ((value instanceof RangeValue))
        {
          RangeValue range = (RangeValue)value;
          MemberValue startMember = (MemberValue)range.getStartValue();
          MemberValue endMember = (MemberValue)range.getEndValue();
          boolean includeStart = range.getIncludeStart();
          boolean includeEnd = range.getIncludeEnd();
          uniqueValue = RangeValue.fromStartAndEndValues(startMember == null ? null : startMember.getUniqueValue(), endMember == null ? null : endMember.getUniqueValue(), includeStart, includeEnd);
          
          displayValue = RangeValue.fromStartAndEndValues(startMember == null ? null : startMember.getDisplayValue(), endMember == null ? null : endMember.getDisplayValue(), includeStart, includeEnd);
        }
      }
      // A member field stores an empty string as display part when the value supplied none, so a
      // display entry exists for each non-null value.
      if ((displayValue == null) && (parameterFieldDef.isMemberField())) {
        displayValue = StringValue.empty;
      }
    }
    addValueHelper(uniqueValue, displayValue);
  }
  
  /**
   * Takes the display value from the caller instead of splitting a member value; like addValue, it
   * clears earlier values for single-value parameters.
   */
  public void addNewCurrentValue(CrystalValue value, CrystalValue displayValue)
  {
    assert (parameterFieldDef != null) : "Attempting to add current value for null parameter field.";
    if (!parameterFieldDef.hasArrayValues()) {
      removeAllValues();
    }
    addValueHelper(value, displayValue);
  }
  
  private void addValueHelper(CrystalValue value, CrystalValue displayValue)
  {
    // For range parameters a non-range value, and its display value if present, is wrapped by
    // RangeValue.fromSingleValue before storing.
    if ((value != null) && (parameterFieldDef.hasRangeValues()) && (!(value instanceof RangeValue)))
    {
      value = RangeValue.fromSingleValue((FormulaValue)value);
      if (displayValue != null) {
        displayValue = RangeValue.fromSingleValue((FormulaValue)displayValue);
      }
    }
    // A null value is stored only when the parameter is nullable or optional; otherwise nothing is
    // added and the set flag stays as it was. Each stored entry appends one item to each list,
    // with an empty description, keeping the three lists the same length.
    if ((value != null) || (parameterFieldDef.isNullable()) || (parameterFieldDef.isOptional()))
    {
      currentValueSet = true;
      currentValues.add(value);
      currentDisplayValues.add(displayValue);
      currentDescriptions.add("");
    }
  }
  
  /**
   * False when no definition is set.
   */
  public boolean containsRanges()
  {
    return parameterFieldDef == null ? false : parameterFieldDef.hasRanges();
  }
  
  /**
   * Also lowers the set flag, so isValid then rejects an empty nullable or optional parameter
   * until a value is added or setCurrentValueSet is called.
   */
  public void removeAllValues()
  {
    currentValues.clear();
    currentDescriptions.clear();
    currentDisplayValues.clear();
    currentValueSet = false;
  }
  
  /**
   * Writes, in order: definition id, value type, range flag, count, each value, set flag, one
   * description per value, ancestor flag with its sections, then the display type and each display
   * value. load reads the same order, so any change here must be mirrored there. A definition must
   * be set.
   */
  public void store(ReportArchive archive)
    throws SaveLoadException, ArchiveException
  {
    archive.startRecord(8962, 3072, 4);
    archive.storeInt32(parameterFieldDef.getID());
    ValueType valueType = parameterFieldDef.getBaseValueType();
    // The stored value type comes from the first current value when there is a non-null one,
    // otherwise from the definition's base type. The enum is written before range widening; load()
    // redoes the widening from the boolean that follows.
    if ((currentValues.size() > 0) && (currentValues.get(0) != null)) {
      valueType = currentValues.get(0).getValueType();
    }
    archive.storeEnum(valueType.value());
    boolean hasRanges = containsRanges();
    archive.storeBoolean(hasRanges);
    int count = getNCurrentValues();
    archive.storeInt32(count);
    // Display values are written as strings, or as string ranges when the parameter has ranges.
    ValueType displayType = ValueType.string;
    if (hasRanges)
    {
      valueType = valueType.getRangeValueType();
      displayType = displayType.getRangeValueType();
    }
    // Ancestors are gathered during the value loop so they can be written after the descriptions;
    // entry j holds the ancestors of value j, or an empty list.
    List emptyAncestors = Collections.emptyList();
    ArrayList ancestorLists = new ArrayList(count);
    boolean hasAncestors = false;
    for (int j = 0; j < count; j++)
    {
      CrystalValue value = currentValues.get(j);
      CrystalValue.StoreToArchive(value, valueType, archive);
      if ((value instanceof FormulaValue.IHierarchical))
      {
        hasAncestors = true;
        ancestorLists.add(((FormulaValue.IHierarchical)value).getAncestors());
      }
      else
      {
        ancestorLists.add(emptyAncestors);
      }
    }
    archive.storeBoolean(currentValueSet);
    assert (currentDescriptions.size() == count) : "Number of descriptions does not match number of current values";
    Iterator iterator = currentDescriptions.iterator();
    while (iterator.hasNext())
    {
      String description = (String)iterator.next();
      archive.storeString(description);
    }
    archive.storeBoolean(hasAncestors);
    List ancestors;
    if (hasAncestors)
    {
      // Ancestors are written by unique value; their display values follow in a separate section
      List ancestorDisplayLists = new ArrayList(count);
      boolean hasMemberAncestors = false;
      assert (ancestorLists.size() == count) : "AncestorList size does not match number of current values";
      Iterator listIterator = ancestorLists.iterator();
      while (listIterator.hasNext())
      {
        ancestors = (List)listIterator.next();
        int size = ancestors.size();
        // Each value gets a 16-bit unsigned ancestor count followed by that many unique parts;
        // values with 2 and 0 ancestors write 2, two values, then 0.
        archive.storeInt16u(size);
        List ancestorDisplays;
        if (size > 0)
        {
          ancestorDisplays = new ArrayList(size);
          Iterator ancestorIterator = ancestors.iterator();
          while (ancestorIterator.hasNext())
          {
            FormulaValue ancestor = (FormulaValue)ancestorIterator.next();
            FormulaValue uniqueValue = ancestor;
            FormulaValue displayValue = null;
            if ((ancestor instanceof MemberValue))
            {
              MemberValue member = (MemberValue)ancestor;
              hasMemberAncestors = true;
              displayValue = member.getDisplayValue();
              uniqueValue = member.getUniqueValue();
            }
            CrystalValue.StoreToArchive(uniqueValue, valueType, archive);
            // A non-member ancestor adds a null display entry, which is still written later so
            // load finds one display value per ancestor.
            ancestorDisplays.add(displayValue);
          }
        }
        else
        {
          ancestorDisplays = Collections.emptyList();
        }
        ancestorDisplayLists.add(ancestorDisplays);
      }
      // The ancestor display section is written only when at least one ancestor is a MemberValue.
      archive.storeBoolean(hasMemberAncestors);
      if (hasMemberAncestors)
      {
        assert (ancestorDisplayLists.size() == count) : "AncestorList size does not match number of current values";
        archive.storeEnum(displayType.value());
        listIterator = ancestorDisplayLists.iterator();
        while (listIterator.hasNext())
        {
          ancestors = (List)listIterator.next();
          Iterator displayIterator = ancestors.iterator();
          while (displayIterator.hasNext())
          {
            FormulaValue displayValue = (FormulaValue)displayIterator.next();
            CrystalValue.StoreToArchive(displayValue, displayType, archive);
          }
        }
      }
    }
    // The display type is written even with no values, because load checks for remaining bytes
    // rather than the count.
    archive.storeEnum(displayType.value());
    assert (currentDisplayValues.size() == count);
    for (int m = 0; m < count; m++)
    {
      CrystalValue displayValue = getNthDisplayValue(m);
      assert ((displayValue == null) || (displayValue.getValueType().getBaseValueType().equals(ValueType.string))) : "Key/Unique value are always cast to String";
      
      CrystalValue.StoreToArchive(displayValue, displayType, archive);
    }
    archive.endRecord();
  }
  
  /**
   * With resolveField false the definition stays unset, and setupAfterLoadingFieldManager must be
   * called afterwards with a report definition whose field manager knows the stored id.
   */
  public static ParameterValues Load(RecordReader reader, IReportDefinition reportDefinition, boolean resolveField)
    throws SaveLoadException, ArchiveException
  {
    ParameterValues values = new ParameterValues();
    values.load(reader, reportDefinition, resolveField);
    return values;
  }
  
  public void setupAfterLoadingFieldManager(IReportDefinition reportDefinition)
    throws SaveLoadException, ArchiveException
  {
    // Throws ReportFormatter when the kept id is not found; otherwise attaches the definition and
    // resets the id to -1.
    ParameterFieldDefinition definition = reportDefinition.getFieldManager().findParameterFieldDef(tempParameterID);
    if (definition == null) {
      throw new ReportFormatter("JRC00001335", "", ReportDefinitionResources.getFactory(), "FailedtoLoadParameterValue");
    }
    setFieldDefinition(definition);
    tempParameterID = -1;
  }
  
  // Parameter id kept from loading until the field manager can resolve it
  private int tempParameterID = -1;
  
  /**
   * Reads the layout written by store. The id must lie in 0 to 65534 and the object must not yet
   * have a definition.
   */
  private void load(RecordReader reader, IReportDefinition reportDefinition, boolean resolveField)
    throws SaveLoadException, ArchiveException
  {
    reader.startRecord(8962, 3072, 8001);
    int parameterID = reader.loadInt32();
    CrystalAssert.ASSERT((parameterID >= 0) && (parameterID < 65535));
    CrystalAssert.ASSERT(parameterFieldDef == null);
    if (resolveField)
    {
      ParameterFieldDefinition definition = reportDefinition.getFieldManager().findParameterFieldDef(parameterID);
      if (definition == null) {
        throw new ReportFormatter("JRC00001336", "", ReportDefinitionResources.getFactory(), "FailedtoLoadParameterValue");
      }
      setFieldDefinition(definition);
    }
    else
    {
      tempParameterID = parameterID;
    }
    ValueType valueType = ValueType.fromInt(reader.loadEnum());
    // The range flag widens the stored type to its range type, which is then used for the values
    // and the ancestors.
    if (reader.loadBoolean()) {
      valueType = valueType.getRangeValueType();
    }
    int count = reader.loadInt32();
    int k;
    CrystalValue value;
    for (k = 0; k < count; k++)
    {
      value = CrystalValue.LoadFromArchive(valueType, reader);
      currentValues.add(value);
    }
    // Restores the set flag so an explicitly empty choice survives a save and load.
    currentValueSet = reader.loadBoolean();
    // Older records end here; descriptions, ancestors and display values are optional
    if (reader.bytesLeftInRecord() > 0)
    {
      for (k = 0; k < count; k++) {
        currentDescriptions.add(reader.loadString());
      }
      if (reader.loadBoolean())
      {
        ArrayList ancestorLists = new ArrayList(count);
        int m;
        for (m = 0; m < count; m++)
        {
          int size = reader.loadInt16u();
          List ancestors;
          if (size > 0)
          {
            ancestors = new ArrayList(size);
            for (int n = 0; n < size; n++) {
              ancestors.add((FormulaValue)CrystalValue.LoadFromArchive(valueType, reader));
            }
          }
          else
          {
            ancestors = Collections.emptyList();
          }
          ancestorLists.add(ancestors);
        }
        FormulaValue displayValue;
        // Ancestor display values are read only when bytes remain; each non-null one replaces its
        // ancestor with a MemberValue joining the unique and display parts, and a null one leaves
        // the ancestor as loaded.
        if (reader.bytesLeftInRecord() > 0) {
          if (reader.loadBoolean())
          {
            ValueType displayType = ValueType.fromInt(reader.loadEnum());
            for (m = 0; m < count; m++)
            {
              List ancestors = (List)ancestorLists.get(m);
              int size = ancestors.size();
              if (size > 0)
              {
                for (int n = 0; n < size; n++)
                {
                  displayValue = (FormulaValue)CrystalValue.LoadFromArchive(displayType, reader);
                  if (displayValue != null) {
                    ancestors.set(n, MemberValue.fromMemberValues((FormulaValue)ancestors.get(n), displayValue, BooleanValue.FALSE, NumberValue.zero));
                  }
                }
              }
            }
          }
        }
        // Each value with ancestors is replaced by a value carrying them, so hierarchical values
        // come back with their ancestor chain.
        for (m = 0; m < count; m++)
        {
          List ancestors = (List)ancestorLists.get(m);
          if (ancestors.size() > 0) {
            currentValues.set(m, FormulaValueUtil.getFormulaValueFromFormulaValueAndAncestors((FormulaValue)currentValues.get(m), ancestors));
          }
        }
      }
    }
    if (reader.bytesLeftInRecord() > 0)
    {
      valueType = ValueType.fromInt(reader.loadEnum());
      for (k = 0; k < count; k++)
      {
        value = CrystalValue.LoadFromArchive(valueType, reader);
        currentDisplayValues.add(value);
      }
    }
    else
    {
      // With no display section, one null per value keeps currentDisplayValues the same length as
      // currentValues, which equals and getNthConvertedValue index into.
      for (k = 0; k < count; k++) {
        currentDisplayValues.add(null);
      }
    }
    reader.endRecord();
  }
  
  public List<String> getCurrentDescriptions()
  {
    // Read-only view backed by the live list, so later changes to the descriptions show through
    // it.
    return Collections.unmodifiableList(currentDescriptions);
  }
  
  public List<CrystalValue> getConvertedValues()
  {
    // Builds a new converted list on each call and wraps it read-only.
    return Collections.unmodifiableList(getCurrentValuesConverted());
  }
  
  private List<CrystalValue> getCurrentValuesConverted()
  {
    ArrayList values = new ArrayList(currentValues.size());
    for (int i = 0; i < currentValues.size(); i++) {
      values.add(getNthConvertedValue(i));
    }
    return values;
  }
  
  public List<CrystalValue> getUnconvertedCurrentValues()
  {
    return Collections.unmodifiableList(getCurrentValuesUnconverted());
  }
  
  private List<CrystalValue> getCurrentValuesUnconverted()
  {
    ArrayList values = new ArrayList(currentValues.size());
    for (int i = 0; i < currentValues.size(); i++) {
      values.add(getNthUnconvertedValue(i));
    }
    return values;
  }
  
  public ValueType getValueType()
  {
    // This and isOptional need a definition to be set.
    return getParameterField().getFullValueType();
  }
  
  public boolean isOptional()
  {
    return getParameterField().isOptional();
  }
  
  private ParameterFieldDefinition parameterFieldDef = null;
  /**
   * Values in entry order; member fields keep only the unique part here.
   */
  private List<CrystalValue> currentValues = new ArrayList(0);
  /**
   * Display part for each value, or null, at the same index as currentValues.
   */
  private List<CrystalValue> currentDisplayValues = new ArrayList(0);
  private List<String> currentDescriptions = new ArrayList(0);
  /**
   * True once a value was stored or setCurrentValueSet was called, and cleared by removeAllValues;
   * it tells an explicitly empty choice apart from an untouched parameter.
   */
  private boolean currentValueSet = false;
}
