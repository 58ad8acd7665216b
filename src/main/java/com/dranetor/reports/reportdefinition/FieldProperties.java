/*
 * Holds the formatting settings for one report field: three scalar settings (suppress duplicates,
 * use system default formatting, multi-value separator) kept in the inherited enum-keyed property
 * store, plus eight type-specific sub-objects for number, currency, boolean, date, time,
 * date-time, string and member values. Context setting, dependency collection, evaluation checks
 * and formula detection run first on the base class and then on each non-null sub-object.
 * getCurrentFormatProperties resolves formulas for one row and returns either this or a shallow
 * copy carrying the per-row sub-objects. Two separate serialization formats exist: an archive form
 * with a presence flag per sub-object, and a record form with headers and nested blocks, where the
 * reader picks which sub-objects to read from the field's value type.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.datainterface.dataset.IRow;
import com.dranetor.reports.common.record.RecordReader;
import com.dranetor.reports.common.record.ReportArchive;
import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.value.ValueType;

import java.util.Locale;
import java.util.Set;

/**
 * The enum type passed to the base constructor keys every scalar setting and formula, so any new
 * scalar setting needs a FieldPropertiesEnum constant as well as a getter and setter here.
 */
public class FieldProperties
  extends FormatProperties<FieldPropertiesEnum>
  implements IFieldFormat
{
  /**
   * Number and currency use the same class but separate instances, so each can be formatted
   * independently of the other.
   */
  private NumericFieldProperties numberFieldProperties;
  private NumericFieldProperties currencyFieldProperties;
  private BooleanFieldProperties booleanFieldProperties;
  private DateFieldProperties dateFieldProperties;
  private TimeFieldProperties timeFieldProperties;
  private DateTimeFieldProperties dateTimeFieldProperties;
  private StringFieldProperties stringFieldProperties;
  private MemberFieldProperties memberFieldProperties;
  
  /**
   * Same as FieldProperties(true), so the three scalar settings get their default values.
   */
  public FieldProperties()
  {
    this(true);
  }
  
  /**
   * All eight sub-objects are always created fresh. With initDefaults false the scalar settings
   * are not set here; newFormatProperties passes its flag straight through, so the base class can
   * ask for either kind of instance.
   */
  public FieldProperties(boolean initDefaults)
  {
    super(FieldPropertiesEnum.class);
    this.numberFieldProperties = new NumericFieldProperties();
    this.currencyFieldProperties = new NumericFieldProperties();
    this.booleanFieldProperties = new BooleanFieldProperties();
    this.dateFieldProperties = new DateFieldProperties();
    this.timeFieldProperties = new TimeFieldProperties();
    this.dateTimeFieldProperties = new DateTimeFieldProperties();
    this.stringFieldProperties = new StringFieldProperties();
    this.memberFieldProperties = new MemberFieldProperties();
    // Defaults: duplicates are shown, system default formatting is on, and the separator is a
    // comma followed by a space.
    if (initDefaults)
    {
      setSuppressIfDuplicate(false);
      setUseSystemDefaultFormatting(true);
      setMultiValueSeparatorSymbol(", ");
    }
  }
  
  /**
   * Scalar settings are stored exactly as given. Each null sub-object argument is replaced by a
   * fresh default instance, so none of the eight fields is null afterwards. Non-null arguments are
   * kept by reference, not copied, so the caller and this instance share them.
   */
  public FieldProperties(boolean suppressIfDuplicate, boolean useSystemDefaultFormatting, String multiValueSeparatorSymbol, NumericFieldProperties numberFieldProperties, NumericFieldProperties currencyFieldProperties, BooleanFieldProperties booleanFieldProperties, DateFieldProperties dateFieldProperties, TimeFieldProperties timeFieldProperties, DateTimeFieldProperties dateTimeFieldProperties, StringFieldProperties stringFieldProperties, MemberFieldProperties memberFieldProperties)
  {
    super(FieldPropertiesEnum.class);
    setSuppressIfDuplicate(suppressIfDuplicate);
    setUseSystemDefaultFormatting(useSystemDefaultFormatting);
    setMultiValueSeparatorSymbol(multiValueSeparatorSymbol);
    if (numberFieldProperties != null) {
      this.numberFieldProperties = numberFieldProperties;
    } else {
      this.numberFieldProperties = new NumericFieldProperties();
    }
    if (currencyFieldProperties != null) {
      this.currencyFieldProperties = currencyFieldProperties;
    } else {
      this.currencyFieldProperties = new NumericFieldProperties();
    }
    if (booleanFieldProperties != null) {
      this.booleanFieldProperties = booleanFieldProperties;
    } else {
      this.booleanFieldProperties = new BooleanFieldProperties();
    }
    if (dateFieldProperties != null) {
      this.dateFieldProperties = dateFieldProperties;
    } else {
      this.dateFieldProperties = new DateFieldProperties();
    }
    if (timeFieldProperties != null) {
      this.timeFieldProperties = timeFieldProperties;
    } else {
      this.timeFieldProperties = new TimeFieldProperties();
    }
    if (dateTimeFieldProperties != null) {
      this.dateTimeFieldProperties = dateTimeFieldProperties;
    } else {
      this.dateTimeFieldProperties = new DateTimeFieldProperties();
    }
    if (stringFieldProperties != null) {
      this.stringFieldProperties = stringFieldProperties;
    } else {
      this.stringFieldProperties = new StringFieldProperties();
    }
    if (memberFieldProperties != null) {
      this.memberFieldProperties = memberFieldProperties;
    } else {
      this.memberFieldProperties = new MemberFieldProperties();
    }
  }
  
  /**
   * The public copy is always deep: each sub-object goes through its own copy constructor, so
   * edits to the copy's sub-objects leave the source unchanged.
   */
  public FieldProperties(FieldProperties properties)
  {
    this(properties, true);
  }
  
  /**
   * copyFormatProperties copies the inherited scalar values and formulas first. With deepCopy
   * false the eight references are shared with the source; getCurrentFormatProperties uses that
   * form and then reassigns the copy's fields, so the shared sub-objects themselves are not
   * modified.
   */
  private FieldProperties(FieldProperties properties, boolean deepCopy)
  {
    super(FieldPropertiesEnum.class);
    copyFormatProperties(properties);
    if (deepCopy)
    {
      this.numberFieldProperties = new NumericFieldProperties(properties.numberFieldProperties);
      this.currencyFieldProperties = new NumericFieldProperties(properties.currencyFieldProperties);
      this.booleanFieldProperties = new BooleanFieldProperties(properties.booleanFieldProperties);
      this.dateFieldProperties = new DateFieldProperties(properties.dateFieldProperties);
      this.timeFieldProperties = new TimeFieldProperties(properties.timeFieldProperties);
      this.dateTimeFieldProperties = new DateTimeFieldProperties(properties.dateTimeFieldProperties);
      this.stringFieldProperties = new StringFieldProperties(properties.stringFieldProperties);
      this.memberFieldProperties = new MemberFieldProperties(properties.memberFieldProperties);
    }
    else
    {
      this.numberFieldProperties = properties.numberFieldProperties;
      this.currencyFieldProperties = properties.currencyFieldProperties;
      this.booleanFieldProperties = properties.booleanFieldProperties;
      this.dateFieldProperties = properties.dateFieldProperties;
      this.timeFieldProperties = properties.timeFieldProperties;
      this.dateTimeFieldProperties = properties.dateTimeFieldProperties;
      this.stringFieldProperties = properties.stringFieldProperties;
      this.memberFieldProperties = properties.memberFieldProperties;
    }
  }
  
  public boolean isSuppressIfDuplicate()
  {
    return getBooleanPropertyValue(FieldPropertiesEnum.suppressIfDuplicate);
  }
  
  /**
   * Setters in this class are package-private, so code outside the package changes these values
   * only through constructors, copying or loading.
   */
  void setSuppressIfDuplicate(boolean value)
  {
    setBooleanPropertyValue(FieldPropertiesEnum.suppressIfDuplicate, value);
  }
  
  /**
   * When this returns true, applySystemDefaults replaces this instance with one obtained from
   * SystemFieldProperties; when false, the settings stored here are used as they are.
   */
  public boolean isUseSystemDefaultFormatting()
  {
    return getBooleanPropertyValue(FieldPropertiesEnum.systemDefaultFormatting);
  }
  
  void setUseSystemDefaultFormatting(boolean value)
  {
    setBooleanPropertyValue(FieldPropertiesEnum.systemDefaultFormatting, value);
  }
  
  /**
   * equals and hashCode treat a null separator as a value in its own right, so two instances that
   * both return null compare equal.
   */
  public String getMultiValueSeparatorSymbol()
  {
    return getStringPropertyValue(FieldPropertiesEnum.multiValueSeparatorSymbol);
  }
  
  void setMultiValueSeparatorSymbol(String value)
  {
    setStringPropertyValue(FieldPropertiesEnum.multiValueSeparatorSymbol, value);
  }
  
  /**
   * Shares the suppressIfDuplicate enum key with the boolean flag, tying the formula to that
   * setting. It is the only formula this class reads or writes directly, and both saveContentsIn
   * and store persist it.
   */
  public FormatFormulaFieldDefinition getSuppressIfDuplicateFormula()
  {
    return getFormattingFormula(FieldPropertiesEnum.suppressIfDuplicate);
  }
  
  void setSuppressIfDuplicateFormula(FormatFormulaFieldDefinition formula)
  {
    setFormattingFormula(FieldPropertiesEnum.suppressIfDuplicate, formula);
  }
  
  /**
   * Sub-object getters return the live instances, not copies, so changes made through them change
   * this instance.
   */
  public NumericFieldProperties getNumberFieldProperties()
  {
    return this.numberFieldProperties;
  }
  
  public NumericFieldProperties getCurrencyFieldProperties()
  {
    return this.currencyFieldProperties;
  }
  
  public BooleanFieldProperties getBooleanFieldProperties()
  {
    return this.booleanFieldProperties;
  }
  
  public DateFieldProperties getDateFieldProperties()
  {
    return this.dateFieldProperties;
  }
  
  public TimeFieldProperties getTimeFieldProperties()
  {
    return this.timeFieldProperties;
  }
  
  public DateTimeFieldProperties getDateTimeFieldProperties()
  {
    return this.dateTimeFieldProperties;
  }
  
  public StringFieldProperties getStringFieldProperties()
  {
    return this.stringFieldProperties;
  }
  
  public MemberFieldProperties getMemberFieldProperties()
  {
    return this.memberFieldProperties;
  }
  
  /**
   * The base class records the definition first, then each non-null sub-object gets the same one,
   * so formulas inside sub-objects see the field being formatted. A new sub-object field has to be
   * added here and in every other per-sub-object method below.
   */
  @Override
  void setFieldDefinitionBeingFormatted(FieldDefinition definition)
  {
    super.setFieldDefinitionBeingFormatted(definition);
    if (this.numberFieldProperties != null) {
      this.numberFieldProperties.setFieldDefinitionBeingFormatted(definition);
    }
    if (this.currencyFieldProperties != null) {
      this.currencyFieldProperties.setFieldDefinitionBeingFormatted(definition);
    }
    if (this.booleanFieldProperties != null) {
      this.booleanFieldProperties.setFieldDefinitionBeingFormatted(definition);
    }
    if (this.dateFieldProperties != null) {
      this.dateFieldProperties.setFieldDefinitionBeingFormatted(definition);
    }
    if (this.timeFieldProperties != null) {
      this.timeFieldProperties.setFieldDefinitionBeingFormatted(definition);
    }
    if (this.dateTimeFieldProperties != null) {
      this.dateTimeFieldProperties.setFieldDefinitionBeingFormatted(definition);
    }
    if (this.stringFieldProperties != null) {
      this.stringFieldProperties.setFieldDefinitionBeingFormatted(definition);
    }
    if (this.memberFieldProperties != null) {
      this.memberFieldProperties.setFieldDefinitionBeingFormatted(definition);
    }
  }
  
  /**
   * Propagates the report object exactly like setFieldDefinitionBeingFormatted: base first, then
   * each non-null sub-object in field order.
   */
  @Override
  void setReportObjectBeingFormatted(ReportObject reportObject)
  {
    super.setReportObjectBeingFormatted(reportObject);
    if (this.numberFieldProperties != null) {
      this.numberFieldProperties.setReportObjectBeingFormatted(reportObject);
    }
    if (this.currencyFieldProperties != null) {
      this.currencyFieldProperties.setReportObjectBeingFormatted(reportObject);
    }
    if (this.booleanFieldProperties != null) {
      this.booleanFieldProperties.setReportObjectBeingFormatted(reportObject);
    }
    if (this.dateFieldProperties != null) {
      this.dateFieldProperties.setReportObjectBeingFormatted(reportObject);
    }
    if (this.timeFieldProperties != null) {
      this.timeFieldProperties.setReportObjectBeingFormatted(reportObject);
    }
    if (this.dateTimeFieldProperties != null) {
      this.dateTimeFieldProperties.setReportObjectBeingFormatted(reportObject);
    }
    if (this.stringFieldProperties != null) {
      this.stringFieldProperties.setReportObjectBeingFormatted(reportObject);
    }
    if (this.memberFieldProperties != null) {
      this.memberFieldProperties.setReportObjectBeingFormatted(reportObject);
    }
  }
  
  /**
   * The base adds the fields its own formulas depend on, then each non-null sub-object adds to the
   * same set; because it is a Set, a field used by several formulas appears once.
   */
  @Override
  public void buildDependencyFieldSet(Set<FieldDefinition> set, DependencyFieldSetOptions options)
  {
    super.buildDependencyFieldSet(set, options);
    if (this.numberFieldProperties != null) {
      this.numberFieldProperties.buildDependencyFieldSet(set, options);
    }
    if (this.currencyFieldProperties != null) {
      this.currencyFieldProperties.buildDependencyFieldSet(set, options);
    }
    if (this.booleanFieldProperties != null) {
      this.booleanFieldProperties.buildDependencyFieldSet(set, options);
    }
    if (this.dateFieldProperties != null) {
      this.dateFieldProperties.buildDependencyFieldSet(set, options);
    }
    if (this.timeFieldProperties != null) {
      this.timeFieldProperties.buildDependencyFieldSet(set, options);
    }
    if (this.dateTimeFieldProperties != null) {
      this.dateTimeFieldProperties.buildDependencyFieldSet(set, options);
    }
    if (this.stringFieldProperties != null) {
      this.stringFieldProperties.buildDependencyFieldSet(set, options);
    }
    if (this.memberFieldProperties != null) {
      this.memberFieldProperties.buildDependencyFieldSet(set, options);
    }
  }
  
  /**
   * True when either the inherited settings or any sub-object need per-row evaluation; the
   * type-specific scan is skipped once the base returns true.
   */
  @Override
  public boolean needsEvaluating()
  {
    return super.needsEvaluating() || typeSpecificPropertiesNeedEvaluating();
  }
  
  /**
   * A null sub-object counts as not needing evaluation. Example: if only the date sub-object has a
   * formula, the number, currency and boolean checks return false, the date check returns true and
   * the remaining checks are not run.
   */
  private boolean typeSpecificPropertiesNeedEvaluating()
  {
    return ((this.numberFieldProperties != null) && (this.numberFieldProperties.needsEvaluating())) || ((this.currencyFieldProperties != null) && (this.currencyFieldProperties.needsEvaluating())) || ((this.booleanFieldProperties != null) && (this.booleanFieldProperties.needsEvaluating())) || ((this.dateFieldProperties != null) && (this.dateFieldProperties.needsEvaluating())) || ((this.timeFieldProperties != null) && (this.timeFieldProperties.needsEvaluating())) || ((this.dateTimeFieldProperties != null) && (this.dateTimeFieldProperties.needsEvaluating())) || ((this.stringFieldProperties != null) && (this.stringFieldProperties.needsEvaluating())) || ((this.memberFieldProperties != null) && (this.memberFieldProperties.needsEvaluating()));
  }
  
  /**
   * With system default formatting off, this instance is returned unchanged. Otherwise the result
   * comes from SystemFieldProperties for the report locale and the value type the field uses for
   * format options, with this instance passed along; group name fields go through
   * getInstanceWithAllValueType instead of getInstance.
   */
  FieldProperties applySystemDefaults(IReportDefinition reportDefinition, FieldDefinition fieldDefinition)
  {
    if (isUseSystemDefaultFormatting())
    {
      Locale locale = reportDefinition.getLocale();
      boolean isGroupName = fieldDefinition instanceof GroupNameFieldDefinition;
      ValueType valueType = fieldDefinition.getValueTypeForFormatOption();
      FieldProperties result = null;
      if (isGroupName) {
        result = SystemFieldProperties.getInstanceWithAllValueType(locale, valueType, this);
      } else {
        result = SystemFieldProperties.getInstance(locale, valueType, this);
      }
      return result;
    }
    return this;
  }
  
  /**
   * The base class resolves the inherited formulas for the row; a result identical to this is
   * treated as unchanged. If that holds and no sub-object needs evaluating, this is returned
   * without allocating anything.
   */
  @Override
  public FormatProperties getCurrentFormatProperties(IRow row)
    throws FieldFetchException
  {
    FieldProperties currentProperties = (FieldProperties)super.getCurrentFormatProperties(row);
    boolean typeSpecificNeedEvaluating = typeSpecificPropertiesNeedEvaluating();
    if ((currentProperties != this) || (typeSpecificNeedEvaluating))
    {
      // Starting from the stored references lets sub-objects that are not evaluated carry over
      // unchanged into any new result.
      NumericFieldProperties currentNumber = this.numberFieldProperties;
      NumericFieldProperties currentCurrency = this.currencyFieldProperties;
      BooleanFieldProperties currentBoolean = this.booleanFieldProperties;
      DateFieldProperties currentDate = this.dateFieldProperties;
      TimeFieldProperties currentTime = this.timeFieldProperties;
      DateTimeFieldProperties currentDateTime = this.dateTimeFieldProperties;
      StringFieldProperties currentString = this.stringFieldProperties;
      MemberFieldProperties currentMember = this.memberFieldProperties;
      // Each sub-object resolves its own formulas and returns either itself or another instance;
      // the identity tests that follow use this to tell which sub-objects changed.
      if (typeSpecificNeedEvaluating)
      {
        if (currentNumber != null) {
          currentNumber = currentNumber.getCurrentNumericFieldProperties(row);
        }
        if (currentCurrency != null) {
          currentCurrency = currentCurrency.getCurrentNumericFieldProperties(row);
        }
        if (currentBoolean != null) {
          currentBoolean = currentBoolean.getCurrentBooleanFieldProperties(row);
        }
        if (currentDate != null) {
          currentDate = currentDate.getCurrentDateFieldProperties(row);
        }
        if (currentTime != null) {
          currentTime = currentTime.getCurrentTimeFieldProperties(row);
        }
        if (currentDateTime != null) {
          currentDateTime = currentDateTime.getCurrentDateTimeFieldProperties(row);
        }
        if (currentString != null) {
          currentString = currentString.getCurrentStringFieldProperties(row);
        }
        if (currentMember != null) {
          currentMember = currentMember.getCurrentMemberFieldProperties(row);
        }
      }
      // A result separate from this is needed only when the base result or any sub-object differs
      // by identity. Example: the base returns this and only the date sub-object changed, so a
      // shallow copy is made, its parent set to this, and all eight references are assigned, seven
      // of them the originals.
      if ((currentProperties != this) || (currentNumber != this.numberFieldProperties) || (currentCurrency != this.currencyFieldProperties) || (currentBoolean != this.booleanFieldProperties) || (currentDate != this.dateFieldProperties) || (currentTime != this.timeFieldProperties) || (currentDateTime != this.dateTimeFieldProperties) || (currentString != this.stringFieldProperties) || (currentMember != this.memberFieldProperties))
      {
        // A new instance from the base is reused as is; otherwise a shallow copy is created, so
        // within this method the stored instance is never modified by row evaluation.
        if (currentProperties == this)
        {
          currentProperties = new FieldProperties(this, false);
          currentProperties.setParentProperties(this);
        }
        // All eight references are assigned, changed or not, so the result ends up with exactly
        // the resolved sub-objects whatever it held before.
        currentProperties.numberFieldProperties = currentNumber;
        currentProperties.currencyFieldProperties = currentCurrency;
        currentProperties.booleanFieldProperties = currentBoolean;
        currentProperties.dateFieldProperties = currentDate;
        currentProperties.timeFieldProperties = currentTime;
        currentProperties.dateTimeFieldProperties = currentDateTime;
        currentProperties.stringFieldProperties = currentString;
        currentProperties.memberFieldProperties = currentMember;
      }
    }
    return currentProperties;
  }
  
  /**
   * Typed wrapper; the cast holds because getCurrentFormatProperties returns either the
   * FieldProperties cast from the base result, or this, or a FieldProperties copy.
   */
  public FieldProperties getCurrentFieldProperties(IRow row)
    throws FieldFetchException
  {
    return (FieldProperties)getCurrentFormatProperties(row);
  }
  
  /**
   * Lets the base class create instances of this subclass; the flag decides whether the scalar
   * defaults are set.
   */
  @Override
  FieldProperties newFormatProperties(boolean initDefaults)
  {
    return new FieldProperties(initDefaults);
  }
  
  /**
   * The override has an empty body, so calling it on a FieldProperties changes nothing.
   */
  @Override
  void updateDefaultsVector(FormatProperties properties) {}
  
  /**
   * Archive layout: two booleans, the separator string, the formula, then for each of the eight
   * sub-objects a presence flag followed by its contents when present. The order is number,
   * currency, boolean, date, time, date-time, string, member; loadFrom reads in the same order, so
   * the two methods must change together.
   */
  @Override
  void saveContentsIn(IOutputArchive archive)
    throws SaveLoadException, ArchiveException
  {
    archive.storeBoolean(isSuppressIfDuplicate());
    archive.storeBoolean(isUseSystemDefaultFormatting());
    archive.storeString(getMultiValueSeparatorSymbol());
    FormulaFieldDefinition.SaveFormulaIn(archive, getSuppressIfDuplicateFormula());
    // The presence flag lets loadFrom skip a sub-object that was null when saved.
    boolean present = getNumberFieldProperties() != null;
    archive.storeBoolean(present);
    if (present) {
      getNumberFieldProperties().saveContentsIn(archive);
    }
    present = getCurrencyFieldProperties() != null;
    archive.storeBoolean(present);
    if (present) {
      getCurrencyFieldProperties().saveContentsIn(archive);
    }
    present = getBooleanFieldProperties() != null;
    archive.storeBoolean(present);
    if (present) {
      getBooleanFieldProperties().saveContentsIn(archive);
    }
    present = getDateFieldProperties() != null;
    archive.storeBoolean(present);
    if (present) {
      getDateFieldProperties().saveContentsIn(archive);
    }
    present = getTimeFieldProperties() != null;
    archive.storeBoolean(present);
    if (present) {
      getTimeFieldProperties().saveContentsIn(archive);
    }
    present = getDateTimeFieldProperties() != null;
    archive.storeBoolean(present);
    if (present) {
      getDateTimeFieldProperties().saveContentsIn(archive);
    }
    present = getStringFieldProperties() != null;
    archive.storeBoolean(present);
    if (present) {
      getStringFieldProperties().saveContentsIn(archive);
    }
    present = getMemberFieldProperties() != null;
    archive.storeBoolean(present);
    if (present) {
      getMemberFieldProperties().saveContentsIn(archive);
    }
  }
  
  /**
   * Reads exactly what saveContentsIn writes, in the same order. Sub-objects are loaded into the
   * existing instances rather than replaced, so one flagged absent keeps whatever this instance
   * already held, such as the default created by the constructor.
   */
  @Override
  void loadFrom(IInputArchive archive, IFieldManager fieldManager)
    throws SaveLoadException, ArchiveException
  {
    setSuppressIfDuplicate(archive.loadBoolean());
    setUseSystemDefaultFormatting(archive.loadBoolean());
    setMultiValueSeparatorSymbol(archive.loadString());
    // The formula is resolved through fieldManager; a non-null result that is not a
    // FormatFormulaFieldDefinition makes the cast throw ClassCastException.
    Object formula = null;
    formula = (FormatFormulaFieldDefinition)FormulaFieldDefinition.LoadFormulaFrom(archive, fieldManager, null);
    setSuppressIfDuplicateFormula((FormatFormulaFieldDefinition)formula);
    if (archive.loadBoolean()) {
      this.numberFieldProperties.loadFrom(archive, fieldManager);
    }
    if (archive.loadBoolean()) {
      this.currencyFieldProperties.loadFrom(archive, fieldManager);
    }
    if (archive.loadBoolean()) {
      this.booleanFieldProperties.loadFrom(archive, fieldManager);
    }
    if (archive.loadBoolean()) {
      this.dateFieldProperties.loadFrom(archive, fieldManager);
    }
    if (archive.loadBoolean()) {
      this.timeFieldProperties.loadFrom(archive, fieldManager);
    }
    if (archive.loadBoolean()) {
      this.dateTimeFieldProperties.loadFrom(archive, fieldManager);
    }
    if (archive.loadBoolean()) {
      this.stringFieldProperties.loadFrom(archive, fieldManager);
    }
    if (archive.loadBoolean()) {
      this.memberFieldProperties.loadFrom(archive, fieldManager);
    }
  }
  
  /**
   * Record layout: an opening header, nested blocks holding the three scalar settings, a flag, the
   * formula by index, then all eight sub-objects, and a closing header. Unlike saveContentsIn,
   * currency comes before number and no per-sub-object presence flags are written; the header
   * constants must match those load reads.
   */
  void store(ReportArchive archive, ReportDefinition definition)
    throws SaveLoadException, ArchiveException
  {
    archive.writeRecordHeader(8834, 3072, 0);
    archive.writeNestedBlock();
    archive.writeRecordHeader(8841, 3072, 2);
    archive.writeRecordHeader(8840, 3072, 1);
    archive.storeBoolean(isSuppressIfDuplicate());
    archive.storeBoolean(isUseSystemDefaultFormatting());
    archive.storeString(getMultiValueSeparatorSymbol());
    
    // Always true; load reads this value as hasMemberProperties, which decides whether member
    // properties can be read back.
    archive.storeBoolean(true);
    archive.writeNestedBlock();
    ((FieldManager)definition.getFieldManager()).storeFieldDefinitionByIndex(getSuppressIfDuplicateFormula(), archive);
    
    // Currency precedes number here, which matches the read order load uses for value types 0 to 7
    // and 255.
    archive.writeNestedBlock();
    getCurrencyFieldProperties().store(archive, definition);
    getNumberFieldProperties().store(archive, definition);
    getBooleanFieldProperties().store(archive, definition);
    getDateFieldProperties().store(archive, definition);
    getTimeFieldProperties().store(archive, definition);
    getDateTimeFieldProperties().store(archive, definition);
    getStringFieldProperties().store(archive, definition);
    getMemberFieldProperties().store(archive, definition);
    
    // Closing header, paired with the last readRecordHeader call in load.
    archive.writeRecordHeader(8835, 3072, 0);
    archive.writeNestedBlock();
  }
  
  /**
   * Starts from a defaulted instance, so any value the record leaves out keeps its default; for
   * example, a record ending before the separator string leaves the separator as a comma followed
   * by a space.
   */
  static FieldProperties Load(RecordReader reader, ReportDefinition definition, ValueType valueType)
    throws SaveLoadException, ArchiveException
  {
    FieldProperties properties = new FieldProperties();
    properties.load(reader, definition, valueType);
    return properties;
  }
  
  /**
   * Follows the layout store writes up to the sub-object block, then reads only the sub-objects
   * that the value type selects. The caller supplies the value type, since it is not read from the
   * record.
   */
  void load(RecordReader reader, ReportDefinition definition, ValueType valueType)
    throws SaveLoadException, ArchiveException
  {
    reader.readRecordHeader(8834, 3072, 8001);
    reader.readNestedBlock();
    reader.readRecordHeader(8841, 3072, 8001);
    reader.readRecordHeader(8840, 3072, 8001);
    setSuppressIfDuplicate(reader.loadBoolean());
    setUseSystemDefaultFormatting(reader.loadBoolean());
    // trailing values may be absent from the record
    if (reader.available() > 0) {
      setMultiValueSeparatorSymbol(reader.loadString());
    }
    // Stays false when the record ends before this flag, so member properties are then not read
    // even for value types that would otherwise have them.
    boolean hasMemberProperties = false;
    if (reader.available() > 0) {
      hasMemberProperties = reader.loadBoolean();
    }
    // Enters the block holding the formula index; the second readNestedBlock below opens the
    // sub-object block, matching the two nested blocks store writes around the formula.
    reader.readNestedBlock();
    FieldManager fieldManager = (FieldManager)definition.getFieldManager();
    Object formula = null;
    formula = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(reader);
    setSuppressIfDuplicateFormula((FormatFormulaFieldDefinition)formula);
    reader.readNestedBlock();
    // Read once, after the scalar settings are loaded; for several value types it decides whether
    // a loadWindowsDefaultType block is read before or after the type's own data.
    boolean useSystemDefaultFormatting = isUseSystemDefaultFormatting();
    // The value type decides which sub-objects are read and in what order; these reads must match
    // the data the writer produced for that type. A type not listed reads no sub-object data and
    // goes straight to the closing header.
    switch (valueType.value())
    {
    // Value types 0 to 7 read currency and then number, then a date default-type block only when
    // system default formatting is on.
    case 0: 
    case 1: 
    case 2: 
    case 3: 
    case 4: 
    case 5: 
    case 6: 
    case 7: 
      getCurrencyFieldProperties().load(reader, definition);
      getNumberFieldProperties().load(reader, definition);
      if (useSystemDefaultFormatting) {
        getDateFieldProperties().loadWindowsDefaultType(reader, definition);
      }
      break;
    // Value type 8 reads the boolean sub-object, followed by the date default-type block when
    // system defaults are on.
    case 8: 
      getBooleanFieldProperties().load(reader, definition);
      if (useSystemDefaultFormatting) {
        getDateFieldProperties().loadWindowsDefaultType(reader, definition);
      }
      break;
    case 9: 
      getDateFieldProperties().load(reader, definition);
      break;
    // For value type 10 the date default-type block, when present, comes before the time data
    // rather than after it.
    case 10: 
      if (useSystemDefaultFormatting) {
        getDateFieldProperties().loadWindowsDefaultType(reader, definition);
      }
      getTimeFieldProperties().load(reader, definition);
      break;
    // Member properties are read only for value type 26, and only when the flag was present and
    // true. Example: type 26 with system defaults on and the flag true reads the date default
    // type, then string, then member; type 11 or 13 stops after string.
    case 11: 
    case 13: 
    case 26: 
      if (useSystemDefaultFormatting) {
        getDateFieldProperties().loadWindowsDefaultType(reader, definition);
      }
      getStringFieldProperties().load(reader, definition);
      if ((hasMemberProperties) && (valueType.value() == 26)) {
        getMemberFieldProperties().load(reader, definition);
      }
      break;
    // Value type 15 reads date, time and date-time in that order, with no default-type block.
    case 15: 
      getDateFieldProperties().load(reader, definition);
      getTimeFieldProperties().load(reader, definition);
      getDateTimeFieldProperties().load(reader, definition);
      break;
    // Value type 255 reads every sub-object in the same order store writes them, with member read
    // only when flagged.
    case 255: 
      getCurrencyFieldProperties().load(reader, definition);
      getNumberFieldProperties().load(reader, definition);
      getBooleanFieldProperties().load(reader, definition);
      getDateFieldProperties().load(reader, definition);
      getTimeFieldProperties().load(reader, definition);
      getDateTimeFieldProperties().load(reader, definition);
      getStringFieldProperties().load(reader, definition);
      if (hasMemberProperties) {
        getMemberFieldProperties().load(reader, definition);
      }
      break;
    // Any other value type reads nothing here, so all sub-objects keep their defaults.
    default: 
      break;
    }
    // The closing header must follow directly, so every branch above has to consume exactly the
    // sub-object data present for its value type.
    reader.readRecordHeader(8835, 3072, 8001);
    reader.readNestedBlock();
  }
  
  /**
   * Instances of different classes never compare equal, even when one is a subclass. The three
   * scalar settings and all eight sub-objects are compared, with null handled for each: two nulls
   * match, and a null never matches a non-null.
   */
  @Override
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (other == null) {
      return false;
    }
    if (getClass() != other.getClass()) {
      return false;
    }
    FieldProperties properties = (FieldProperties)other;
    return (isSuppressIfDuplicate() == properties.isSuppressIfDuplicate()) && (isUseSystemDefaultFormatting() == properties.isUseSystemDefaultFormatting()) && (getMultiValueSeparatorSymbol() == null ? properties.getMultiValueSeparatorSymbol() == null : getMultiValueSeparatorSymbol().equals(properties.getMultiValueSeparatorSymbol())) && (this.numberFieldProperties == null ? properties.numberFieldProperties == null : this.numberFieldProperties.equals(properties.numberFieldProperties)) && (this.currencyFieldProperties == null ? properties.currencyFieldProperties == null : this.currencyFieldProperties.equals(properties.currencyFieldProperties)) && (this.booleanFieldProperties == null ? properties.booleanFieldProperties == null : this.booleanFieldProperties.equals(properties.booleanFieldProperties)) && (this.dateFieldProperties == null ? properties.dateFieldProperties == null : this.dateFieldProperties.equals(properties.dateFieldProperties)) && (this.timeFieldProperties == null ? properties.timeFieldProperties == null : this.timeFieldProperties.equals(properties.timeFieldProperties)) && (this.dateTimeFieldProperties == null ? properties.dateTimeFieldProperties == null : this.dateTimeFieldProperties.equals(properties.dateTimeFieldProperties)) && (this.stringFieldProperties == null ? properties.stringFieldProperties == null : this.stringFieldProperties.equals(properties.stringFieldProperties)) && (this.memberFieldProperties == null ? properties.memberFieldProperties == null : this.memberFieldProperties.equals(properties.memberFieldProperties));
  }
  
  /**
   * Built from the same fields equals compares, so equal instances get equal hashes. Example: with
   * both flags true, a null separator and every sub-object null, hash goes 17, then 629, then
   * 23273, and each later step multiplies by 37 and adds 0, wrapping on int overflow.
   */
  @Override
  public int hashCode()
  {
    int hash = 17;
    hash = 37 * hash + (!isSuppressIfDuplicate() ? 1 : 0);
    hash = 37 * hash + (!isUseSystemDefaultFormatting() ? 1 : 0);
    hash = 37 * hash + (getMultiValueSeparatorSymbol() == null ? 0 : getMultiValueSeparatorSymbol().hashCode());
    hash = 37 * hash + (this.numberFieldProperties == null ? 0 : this.numberFieldProperties.hashCode());
    hash = 37 * hash + (this.currencyFieldProperties == null ? 0 : this.currencyFieldProperties.hashCode());
    hash = 37 * hash + (this.booleanFieldProperties == null ? 0 : this.booleanFieldProperties.hashCode());
    hash = 37 * hash + (this.dateFieldProperties == null ? 0 : this.dateFieldProperties.hashCode());
    hash = 37 * hash + (this.timeFieldProperties == null ? 0 : this.timeFieldProperties.hashCode());
    hash = 37 * hash + (this.dateTimeFieldProperties == null ? 0 : this.dateTimeFieldProperties.hashCode());
    hash = 37 * hash + (this.stringFieldProperties == null ? 0 : this.stringFieldProperties.hashCode());
    hash = 37 * hash + (this.memberFieldProperties == null ? 0 : this.memberFieldProperties.hashCode());
    return hash;
  }
  
  /**
   * Scalar settings print with their names, sub-objects through their own toString in field order;
   * a null sub-object prints as null.
   */
  @Override
  public String toString()
  {
    return "FieldProperties [suppressIfDuplicate=" + isSuppressIfDuplicate() + ", " + "systemDefaultFormatting=" + isUseSystemDefaultFormatting() + ", " + "multiValueSeparatorSymbol=" + getMultiValueSeparatorSymbol() + ", " + this.numberFieldProperties + ", " + this.currencyFieldProperties + ", " + this.booleanFieldProperties + ", " + this.dateFieldProperties + ", " + this.timeFieldProperties + ", " + this.dateTimeFieldProperties + ", " + this.stringFieldProperties + ", " + this.memberFieldProperties + "]";
  }
  
  /**
   * Returns true at the first source with formulas: the base settings, then each non-null
   * sub-object in field order.
   */
  @Override
  boolean hasFormattingFormulas()
  {
    if (super.hasFormattingFormulas()) {
      return true;
    }
    if ((this.numberFieldProperties != null) && (this.numberFieldProperties.hasFormattingFormulas())) {
      return true;
    }
    if ((this.currencyFieldProperties != null) && (this.currencyFieldProperties.hasFormattingFormulas())) {
      return true;
    }
    if ((this.booleanFieldProperties != null) && (this.booleanFieldProperties.hasFormattingFormulas())) {
      return true;
    }
    if ((this.dateFieldProperties != null) && (this.dateFieldProperties.hasFormattingFormulas())) {
      return true;
    }
    if ((this.timeFieldProperties != null) && (this.timeFieldProperties.hasFormattingFormulas())) {
      return true;
    }
    if ((this.dateTimeFieldProperties != null) && (this.dateTimeFieldProperties.hasFormattingFormulas())) {
      return true;
    }
    if ((this.stringFieldProperties != null) && (this.stringFieldProperties.hasFormattingFormulas())) {
      return true;
    }
    return (this.memberFieldProperties != null) && (this.memberFieldProperties.hasFormattingFormulas());
  }
  
  /**
   * Takes six sub-object references and the two flags from properties, sharing the references
   * instead of copying them; the string and member sub-objects, the separator and the formula stay
   * as they were. Later edits to a shared sub-object show in both instances.
   */
  void applyGroupNameFieldProperties(FieldProperties properties)
  {
    this.numberFieldProperties = properties.getNumberFieldProperties();
    this.currencyFieldProperties = properties.getCurrencyFieldProperties();
    this.booleanFieldProperties = properties.getBooleanFieldProperties();
    this.dateFieldProperties = properties.getDateFieldProperties();
    this.timeFieldProperties = properties.getTimeFieldProperties();
    this.dateTimeFieldProperties = properties.getDateTimeFieldProperties();
    setSuppressIfDuplicate(properties.isSuppressIfDuplicate());
    setUseSystemDefaultFormatting(properties.isUseSystemDefaultFormatting());
  }
}
