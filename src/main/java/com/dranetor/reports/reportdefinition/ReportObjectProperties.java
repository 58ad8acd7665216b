/*
 * Holds the per-object format settings of a report object, such as suppression, alignment,
 * borders, growth, hyperlink, rotation, CSS class, tooltip and style, as typed entries in the base
 * property map, with a formatting formula attachable per property. Values arrive through the
 * constructors, the typed setters, applyChanges, or one of two readers: load reads a block record
 * whose trailing fields are optional, and loadFrom reads the flat layout that saveContentsIn
 * writes. store writes the record layout that load reads, including a placeholder string and an
 * empty formula slot that load skips, so store and load must change in step, as must
 * saveContentsIn and loadFrom. The customize flag lives in its own field and is carried through
 * both formats and applyChanges, but it is left out of equals, hashCode and the defaults vector.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.datainterface.dataset.IRow;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.enums.MissingFeatureType;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumericValue;
import com.priterio.sdk.enums.AlignmentType;
import com.priterio.sdk.enums.HyperlinkType;

import java.util.Collection;
import java.util.Iterator;

public class ReportObjectProperties
  extends FormatProperties<ReportObjectPropertiesEnum>
{
  /**
   * Integer flag kept in a plain field rather than in the base property map: it is filled by load,
   * loadFrom and applyChanges, copied by the copy constructor, and written as a 32-bit int by both
   * store and saveContentsIn. It is not compared by equals or hashCode.
   */
  private int objectFormatCustomizeFlag;
  
  /**
   * Builds an instance with the defaults of the boolean constructor applied; Load relies on this
   * so that record fields missing from a short record keep these defaults.
   */
  public ReportObjectProperties()
  {
    this(true);
  }
  
  /**
   * When setDefaults is false, no property gets a value here and the map stays as the base class
   * builds it; newFormatProperties passes the flag through so the base class can ask for either
   * form.
   */
  public ReportObjectProperties(boolean setDefaults)
  {
    super(ReportObjectPropertiesEnum.class);
    // Only the properties set below get defaults; suppress, rotation, toolTip, cssClass,
    // hyperlinkText, locking, readOnly and graphicLocation are left to whatever the base class
    // provides.
    if (setDefaults)
    {
      setIntPropertyValue(ReportObjectPropertiesEnum.horAlignment, AlignmentType.defaultAligned
        .intValue());
      setBooleanPropertyValue(ReportObjectPropertiesEnum.keepObjectTogether, true);
      setBooleanPropertyValue(ReportObjectPropertiesEnum.expand, false);
      setIntPropertyValue(ReportObjectPropertiesEnum.hyperlinkType, HyperlinkType.undefined
        .intValue());
      setStringPropertyValue(ReportObjectPropertiesEnum.displayString, "");
      setBooleanPropertyValue(ReportObjectPropertiesEnum.closeBorder, true);
      setDoublePropertyValue(ReportObjectPropertiesEnum.deltaX, 0.0D);
      setDoublePropertyValue(ReportObjectPropertiesEnum.deltaWidth, 0.0D);
      setBooleanPropertyValue(ReportObjectPropertiesEnum.repeatOnHorizontalPages, false);
      setBooleanPropertyValue(ReportObjectPropertiesEnum.takeActionEnabled, false);
      setBooleanPropertyValue(ReportObjectPropertiesEnum.allowCustomizeInTemplate, false);
      setStringPropertyValue(ReportObjectPropertiesEnum.takeActionInfoString, "");
      setStringPropertyValue(ReportObjectPropertiesEnum.styleID, "");
    }
  }
  
  /**
   * copyFormatProperties copies the base-class state, while the customize flag, which lives
   * outside the property map, is copied by hand; any new field kept outside the map needs the same
   * treatment here.
   */
  public ReportObjectProperties(ReportObjectProperties source)
  {
    super(ReportObjectPropertiesEnum.class);
    copyFormatProperties(source);
    objectFormatCustomizeFlag = source.objectFormatCustomizeFlag;
  }
  
  /**
   * Returns false and stores nothing for properties the enum marks as format-formula-only; every
   * other property goes to the base implementation, whose result is returned unchanged.
   */
  @Override
  protected boolean setPropertyValue(ReportObjectPropertiesEnum property, CrystalValue value)
  {
    return (property.isFormatFormulaOnly()) ? false : super.setPropertyValue(property, value);
  }
  
  public boolean isSuppress()
  {
    return getBooleanPropertyValue(ReportObjectPropertiesEnum.suppress);
  }
  
  public void setSuppress(boolean value)
  {
    setBooleanPropertyValue(ReportObjectPropertiesEnum.suppress, value);
  }
  
  /**
   * Alignment is kept in the map as the enum's int code and converted back through
   * AlignmentType.fromInt on every read.
   */
  public AlignmentType getHorAlignment()
  {
    return AlignmentType.fromInt(getIntPropertyValue(ReportObjectPropertiesEnum.horAlignment));
  }
  
  public void setHorAlignment(AlignmentType alignment)
  {
    setIntPropertyValue(ReportObjectPropertiesEnum.horAlignment, alignment.intValue());
  }
  
  public boolean isKeepTogether()
  {
    return getBooleanPropertyValue(ReportObjectPropertiesEnum.keepObjectTogether);
  }
  
  public void setKeepTogether(boolean value)
  {
    setBooleanPropertyValue(ReportObjectPropertiesEnum.keepObjectTogether, value);
  }
  
  public boolean isCloseBorder()
  {
    return getBooleanPropertyValue(ReportObjectPropertiesEnum.closeBorder);
  }
  
  public void setCloseBorder(boolean value)
  {
    setBooleanPropertyValue(ReportObjectPropertiesEnum.closeBorder, value);
  }
  
  /**
   * Can-grow maps onto the expand property, which is also the key used by getExpandFormula and by
   * bit 0x4 of the defaults vector.
   */
  public boolean isCanGrow()
  {
    return getBooleanPropertyValue(ReportObjectPropertiesEnum.expand);
  }
  
  public void setCanGrow(boolean value)
  {
    setBooleanPropertyValue(ReportObjectPropertiesEnum.expand, value);
  }
  
  public String getToolTip()
  {
    return getStringPropertyValue(ReportObjectPropertiesEnum.toolTip);
  }
  
  public void setToolTip(String value)
  {
    setStringPropertyValue(ReportObjectPropertiesEnum.toolTip, value);
  }
  
  public String getHyperlinkText()
  {
    return getStringPropertyValue(ReportObjectPropertiesEnum.hyperlinkText);
  }
  
  public void setHyperlinkText(String value)
  {
    setStringPropertyValue(ReportObjectPropertiesEnum.hyperlinkText, value);
  }
  
  /**
   * Stored as an int code like alignment, so the map never holds the enum object itself.
   */
  public HyperlinkType getHyperlinkType()
  {
    return HyperlinkType.fromInt(getIntPropertyValue(ReportObjectPropertiesEnum.hyperlinkType));
  }
  
  public void setHyperlinkType(HyperlinkType type)
  {
    setIntPropertyValue(ReportObjectPropertiesEnum.hyperlinkType, type
      .intValue());
  }
  
  public int getRotation()
  {
    return getIntPropertyValue(ReportObjectPropertiesEnum.rotation);
  }
  
  public void setRotation(int rotation)
  {
    setIntPropertyValue(ReportObjectPropertiesEnum.rotation, rotation);
  }
  
  public String getCssClass()
  {
    return getStringPropertyValue(ReportObjectPropertiesEnum.cssClass);
  }
  
  public void setCssClass(String value)
  {
    setStringPropertyValue(ReportObjectPropertiesEnum.cssClass, value);
  }
  
  public boolean isLocking()
  {
    return getBooleanPropertyValue(ReportObjectPropertiesEnum.locking);
  }
  
  public void setLocking(boolean value)
  {
    setBooleanPropertyValue(ReportObjectPropertiesEnum.locking, value);
  }
  
  public boolean isReadOnly()
  {
    return getBooleanPropertyValue(ReportObjectPropertiesEnum.readOnly);
  }
  
  public void setReadOnly(boolean value)
  {
    setBooleanPropertyValue(ReportObjectPropertiesEnum.readOnly, value);
  }
  
  public String getDisplayString()
  {
    return getStringPropertyValue(ReportObjectPropertiesEnum.displayString);
  }
  
  /**
   * True for both null and the empty string, so a display string that was never set and one set to
   * "" are treated alike.
   */
  public boolean isDisplayStringNullValue()
  {
    String displayString = getDisplayString();
    return (displayString == null) || (displayString.length() == 0);
  }
  
  /**
   * In use when a display-string formula exists and its formula info has code, or when the literal
   * value is non-empty. For example, a null formula with displayString "" yields false, while an
   * empty literal together with a formula that has code yields true.
   */
  public boolean isDisplayStringInUse()
  {
    FormulaFieldDefinition displayStringFormula = getDisplayStringFormula();
    return ((displayStringFormula != null) && (!displayStringFormula.getFormulaInfo().hasNoCode())) || 
      (!isDisplayStringNullValue());
  }
  
  public void setDisplayString(String value)
  {
    setStringPropertyValue(ReportObjectPropertiesEnum.displayString, value);
  }
  
  public double getDeltaX()
  {
    return getDoublePropertyValue(ReportObjectPropertiesEnum.deltaX);
  }
  
  /**
   * Package-private, like setDeltaWidth and the two offset-formula setters, so only code in this
   * package can change the offsets; both readers reset them to 0.0 on load.
   */
  void setDeltaX(double value)
  {
    setDoublePropertyValue(ReportObjectPropertiesEnum.deltaX, value);
  }
  
  public double getDeltaWidth()
  {
    return getDoublePropertyValue(ReportObjectPropertiesEnum.deltaWidth);
  }
  
  void setDeltaWidth(double value)
  {
    setDoublePropertyValue(ReportObjectPropertiesEnum.deltaWidth, value);
  }
  
  public String getGraphicLocation()
  {
    return getStringPropertyValue(ReportObjectPropertiesEnum.graphicLocation);
  }
  
  public void setGraphicLocation(String value)
  {
    setStringPropertyValue(ReportObjectPropertiesEnum.graphicLocation, value);
  }
  
  public boolean isRepeatOnHorizontalPages()
  {
    return getBooleanPropertyValue(ReportObjectPropertiesEnum.repeatOnHorizontalPages);
  }
  
  public void setRepeatOnHorizontalPages(boolean value)
  {
    setBooleanPropertyValue(ReportObjectPropertiesEnum.repeatOnHorizontalPages, value);
  }
  
  /**
   * Formatting formulas are keyed by the same enum constant as the plain value, so
   * getSuppressFormula and isSuppress refer to the same property entry.
   */
  public FormatFormulaFieldDefinition getSuppressFormula()
  {
    return getFormattingFormula(ReportObjectPropertiesEnum.suppress);
  }
  
  public void setSuppressFormula(FormatFormulaFieldDefinition formula)
  {
    setFormattingFormula(ReportObjectPropertiesEnum.suppress, formula);
  }
  
  public FormatFormulaFieldDefinition getHorAlignmentFormula()
  {
    return getFormattingFormula(ReportObjectPropertiesEnum.horAlignment);
  }
  
  public void setHorAlignmentFormula(FormatFormulaFieldDefinition formula)
  {
    setFormattingFormula(ReportObjectPropertiesEnum.horAlignment, formula);
  }
  
  public FormatFormulaFieldDefinition getKeepTogetherFormula()
  {
    return getFormattingFormula(ReportObjectPropertiesEnum.keepObjectTogether);
  }
  
  public void setKeepTogetherFormula(FormatFormulaFieldDefinition formula)
  {
    setFormattingFormula(ReportObjectPropertiesEnum.keepObjectTogether, formula);
  }
  
  public FormatFormulaFieldDefinition getCloseBorderFormula()
  {
    return getFormattingFormula(ReportObjectPropertiesEnum.closeBorder);
  }
  
  public void setCloseBorderFormula(FormatFormulaFieldDefinition formula)
  {
    setFormattingFormula(ReportObjectPropertiesEnum.closeBorder, formula);
  }
  
  public FormatFormulaFieldDefinition getExpandFormula()
  {
    return getFormattingFormula(ReportObjectPropertiesEnum.expand);
  }
  
  public void setExpandFormula(FormatFormulaFieldDefinition formula)
  {
    setFormattingFormula(ReportObjectPropertiesEnum.expand, formula);
  }
  
  public FormatFormulaFieldDefinition getToolTipFormula()
  {
    return getFormattingFormula(ReportObjectPropertiesEnum.toolTip);
  }
  
  public void setToolTipFormula(FormatFormulaFieldDefinition formula)
  {
    setFormattingFormula(ReportObjectPropertiesEnum.toolTip, formula);
  }
  
  public FormatFormulaFieldDefinition getHyperlinkTextFormula()
  {
    return getFormattingFormula(ReportObjectPropertiesEnum.hyperlinkText);
  }
  
  public void setHyperlinkTextFormula(FormatFormulaFieldDefinition formula)
  {
    setFormattingFormula(ReportObjectPropertiesEnum.hyperlinkText, formula);
  }
  
  public FormatFormulaFieldDefinition getRotationFormula()
  {
    return getFormattingFormula(ReportObjectPropertiesEnum.rotation);
  }
  
  public void setRotationFormula(FormatFormulaFieldDefinition formula)
  {
    setFormattingFormula(ReportObjectPropertiesEnum.rotation, formula);
  }
  
  public FormatFormulaFieldDefinition getCssClassFormula()
  {
    return getFormattingFormula(ReportObjectPropertiesEnum.cssClass);
  }
  
  public void setCssClassFormula(FormatFormulaFieldDefinition formula)
  {
    setFormattingFormula(ReportObjectPropertiesEnum.cssClass, formula);
  }
  
  public FormatFormulaFieldDefinition getDisplayStringFormula()
  {
    return getFormattingFormula(ReportObjectPropertiesEnum.displayString);
  }
  
  public void setDisplayStringFormula(FormatFormulaFieldDefinition formula)
  {
    setFormattingFormula(ReportObjectPropertiesEnum.displayString, formula);
  }
  
  public FormatFormulaFieldDefinition getDeltaXFormula()
  {
    return getFormattingFormula(ReportObjectPropertiesEnum.deltaX);
  }
  
  void setDeltaXFormula(FormatFormulaFieldDefinition formula)
  {
    setFormattingFormula(ReportObjectPropertiesEnum.deltaX, formula);
  }
  
  public FormatFormulaFieldDefinition getDeltaWidthFormula()
  {
    return getFormattingFormula(ReportObjectPropertiesEnum.deltaWidth);
  }
  
  void setDeltaWidthFormula(FormatFormulaFieldDefinition formula)
  {
    setFormattingFormula(ReportObjectPropertiesEnum.deltaWidth, formula);
  }
  
  public FormatFormulaFieldDefinition getGraphicLocationFormula()
  {
    return getFormattingFormula(ReportObjectPropertiesEnum.graphicLocation);
  }
  
  public void setGraphicLocationFormula(FormatFormulaFieldDefinition formula)
  {
    setFormattingFormula(ReportObjectPropertiesEnum.graphicLocation, formula);
  }
  
  public boolean isTakeActionEnabled()
  {
    return getBooleanPropertyValue(ReportObjectPropertiesEnum.takeActionEnabled);
  }
  
  public void setTakeActionEnabled(boolean value)
  {
    setBooleanPropertyValue(ReportObjectPropertiesEnum.takeActionEnabled, value);
  }
  
  public boolean allowCustomizeInTemplate()
  {
    return getBooleanPropertyValue(ReportObjectPropertiesEnum.allowCustomizeInTemplate);
  }
  
  public void setAllowCustomizeInTemplate(boolean value)
  {
    setBooleanPropertyValue(ReportObjectPropertiesEnum.allowCustomizeInTemplate, value);
  }
  
  public String getTakeActionInfoString()
  {
    return getStringPropertyValue(ReportObjectPropertiesEnum.takeActionInfoString);
  }
  
  /**
   * Writes the same property that getTakeActionInfoString reads.
   */
  public void setTakeActionString(String value)
  {
    setStringPropertyValue(ReportObjectPropertiesEnum.takeActionInfoString, value);
  }
  
  public String getStyleID()
  {
    return getStringPropertyValue(ReportObjectPropertiesEnum.styleID);
  }
  
  public void setStyleID(String value)
  {
    setStringPropertyValue(ReportObjectPropertiesEnum.styleID, value);
  }
  
  /**
   * Casts what getCurrentFormatProperties returns for the row; newFormatProperties below is
   * overridden to create instances of this class, which is the type the cast expects.
   */
  public ReportObjectProperties getCurrentReportObjectProperties(IRow row)
    throws FieldFetchException
  {
    return (ReportObjectProperties)getCurrentFormatProperties(row);
  }
  
  /**
   * Factory hook for the base class: returns a new instance of this subclass, with or without
   * defaults as requested.
   */
  @Override
  ReportObjectProperties newFormatProperties(boolean setDefaults)
  {
    return new ReportObjectProperties(setDefaults);
  }
  
  /**
   * Builds a bit mask of the eight properties whose values differ from the other instance and
   * stores it as the defaults vector: suppress 0x1, closeBorder 0x2, expand 0x4, alignment 0x8,
   * rotation 0x10, cssClass 0x20, deltaX 0x40, deltaWidth 0x80. For example, if only suppress and
   * rotation differ, the mask is 0x1 | 0x10 = 0x11. No other property sets a bit, and other must
   * be a ReportObjectProperties or the cast throws.
   */
  @Override
  void updateDefaultsVector(FormatProperties other)
  {
    ReportObjectProperties otherProperties = (ReportObjectProperties)other;
    int i = 0;
    if (isSuppress() != otherProperties.isSuppress()) {
      i |= 0x1;
    }
    if (isCloseBorder() != otherProperties.isCloseBorder()) {
      i |= 0x2;
    }
    if (isCanGrow() != otherProperties.isCanGrow()) {
      i |= 0x4;
    }
    if (getHorAlignment() != otherProperties.getHorAlignment()) {
      i |= 0x8;
    }
    if (getRotation() != otherProperties.getRotation()) {
      i |= 0x10;
    }
    if (!getCssClass().equals(otherProperties.getCssClass())) {
      i |= 0x20;
    }
    // Offsets are compared with ==, so any difference between the doubles, however small, sets the
    // bit.
    if (getDeltaX() != otherProperties.getDeltaX()) {
      i |= 0x40;
    }
    if (getDeltaWidth() != otherProperties.getDeltaWidth()) {
      i |= 0x80;
    }
    setDefaultsVector(i);
  }
  
  /**
   * Writes the record layout that load reads: an outer block, an inner block of scalar values,
   * then the formulas by index once the inner block is closed. The field order and the two
   * placeholders must stay aligned with the reads in load, because each value is read back by
   * position.
   */
  void store(ReportArchive archive, ReportDefinition reportDefinition)
    throws SaveLoadException, ArchiveException
  {
    archive.beginBlock(8853, 3072, 4);
    archive.beginBlock(8852, 3072, 4);
    // Suppress and close-border are written negated and inverted again by both readers, so a
    // suppressed object writes false here and an object with an open border writes true.
    archive.storeBoolean(!isSuppress());
    archive.storeEnum(getHorAlignment().intValue());
    archive.storeBoolean(isKeepTogether());
    archive.storeBoolean(!isCloseBorder());
    archive.storeBoolean(isCanGrow());
    // empty string written in this slot
    archive.storeString("");
    archive.storeString(getHyperlinkText());
    // Rotation goes out as an unsigned 16-bit value, the same width that loadInt16u reads back in
    // load and loadFrom.
    archive.storeInt16u(getRotation());
    archive.storeString(getCssClass());
    archive.storeBoolean(isLocking());
    archive.storeBoolean(isReadOnly());
    archive.storeString(getToolTip());
    archive.storeEnum(getHyperlinkType().intValue());
    archive.storeInt32(objectFormatCustomizeFlag);
    archive.storeBoolean(isRepeatOnHorizontalPages());
    archive.storeBoolean(isTakeActionEnabled());
    archive.storeBoolean(allowCustomizeInTemplate());
    archive.storeString(getTakeActionInfoString());
    archive.storeString(getStyleID());
    // Closes the inner block before the formulas so they sit directly in the outer block, matching
    // the endBlock call that load makes before its formula reads.
    archive.endBlock();
    // Formulas are written as references resolved by the report's field manager, so the report
    // definition must supply a FieldManager or this cast throws.
    FieldManager fieldManager = (FieldManager)reportDefinition.getFieldManager();
    fieldManager.storeFieldDefinitionByIndex(getSuppressFormula(), archive);
    fieldManager.storeFieldDefinitionByIndex(getHorAlignmentFormula(), archive);
    // empty formula slot
    fieldManager.storeFieldDefinitionByIndex(null, archive);
    fieldManager.storeFieldDefinitionByIndex(getKeepTogetherFormula(), archive);
    fieldManager.storeFieldDefinitionByIndex(getCloseBorderFormula(), archive);
    fieldManager.storeFieldDefinitionByIndex(getExpandFormula(), archive);
    fieldManager.storeFieldDefinitionByIndex(getToolTipFormula(), archive);
    fieldManager.storeFieldDefinitionByIndex(getHyperlinkTextFormula(), archive);
    fieldManager.storeFieldDefinitionByIndex(getRotationFormula(), archive);
    fieldManager.storeFieldDefinitionByIndex(getCssClassFormula(), archive);
    fieldManager.storeFieldDefinitionByIndex(getDisplayStringFormula(), archive);
    fieldManager.storeFieldDefinitionByIndex(getDeltaXFormula(), archive);
    fieldManager.storeFieldDefinitionByIndex(getDeltaWidthFormula(), archive);
    fieldManager.storeFieldDefinitionByIndex(getGraphicLocationFormula(), archive);
    archive.endBlock();
  }
  
  /**
   * Writes the flat layout read by loadFrom: the same scalar order as store but without the
   * placeholder string and without blocks, then thirteen formulas saved inline through
   * FormulaFieldDefinition.SaveFormulaIn with no empty slot. The values of deltaX, deltaWidth,
   * graphicLocation and displayString are not written, only their formulas.
   */
  @Override
  void saveContentsIn(IOutputArchive archive)
    throws SaveLoadException, ArchiveException
  {
    archive.storeBoolean(!isSuppress());
    archive.storeEnum(getHorAlignment().intValue());
    archive.storeBoolean(isKeepTogether());
    archive.storeBoolean(!isCloseBorder());
    archive.storeBoolean(isCanGrow());
    archive.storeString(getHyperlinkText());
    archive.storeInt16u(getRotation());
    archive.storeString(getCssClass());
    archive.storeBoolean(isLocking());
    archive.storeBoolean(isReadOnly());
    archive.storeString(getToolTip());
    archive.storeEnum(getHyperlinkType().intValue());
    archive.storeInt32(objectFormatCustomizeFlag);
    archive.storeBoolean(isRepeatOnHorizontalPages());
    archive.storeBoolean(isTakeActionEnabled());
    archive.storeBoolean(allowCustomizeInTemplate());
    archive.storeString(getTakeActionInfoString());
    archive.storeString(getStyleID());
    FormulaFieldDefinition.SaveFormulaIn(archive, getSuppressFormula());
    FormulaFieldDefinition.SaveFormulaIn(archive, getHorAlignmentFormula());
    FormulaFieldDefinition.SaveFormulaIn(archive, getKeepTogetherFormula());
    FormulaFieldDefinition.SaveFormulaIn(archive, getCloseBorderFormula());
    FormulaFieldDefinition.SaveFormulaIn(archive, getExpandFormula());
    FormulaFieldDefinition.SaveFormulaIn(archive, getToolTipFormula());
    FormulaFieldDefinition.SaveFormulaIn(archive, getHyperlinkTextFormula());
    FormulaFieldDefinition.SaveFormulaIn(archive, getRotationFormula());
    FormulaFieldDefinition.SaveFormulaIn(archive, getCssClassFormula());
    FormulaFieldDefinition.SaveFormulaIn(archive, getDisplayStringFormula());
    FormulaFieldDefinition.SaveFormulaIn(archive, getDeltaXFormula());
    FormulaFieldDefinition.SaveFormulaIn(archive, getDeltaWidthFormula());
    FormulaFieldDefinition.SaveFormulaIn(archive, getGraphicLocationFormula());
  }
  
  /**
   * Mirror of saveContentsIn, where values are read back by position, so each read must match a
   * write there in type and order. Alignment and hyperlink type pass through fromInt before being
   * stored as ints. deltaX, deltaWidth and graphicLocation are not in this layout and are reset to
   * 0.0, 0.0 and the empty string, while displayString keeps whatever value it had.
   */
  @Override
  void loadFrom(IInputArchive archive, IFieldManager fieldManager) throws SaveLoadException, ArchiveException
  {
    setBooleanPropertyValue(ReportObjectPropertiesEnum.suppress, !archive.loadBoolean());
    setIntPropertyValue(ReportObjectPropertiesEnum.horAlignment, AlignmentType.fromInt(archive.loadEnum()).intValue());
    setBooleanPropertyValue(ReportObjectPropertiesEnum.keepObjectTogether, archive.loadBoolean());
    setBooleanPropertyValue(ReportObjectPropertiesEnum.closeBorder, !archive.loadBoolean());
    setBooleanPropertyValue(ReportObjectPropertiesEnum.expand, archive.loadBoolean());
    setStringPropertyValue(ReportObjectPropertiesEnum.hyperlinkText, archive.loadString());
    setIntPropertyValue(ReportObjectPropertiesEnum.rotation, archive.loadInt16u());
    setStringPropertyValue(ReportObjectPropertiesEnum.cssClass, archive.loadString());
    setBooleanPropertyValue(ReportObjectPropertiesEnum.locking, archive.loadBoolean());
    setBooleanPropertyValue(ReportObjectPropertiesEnum.readOnly, archive.loadBoolean());
    setStringPropertyValue(ReportObjectPropertiesEnum.toolTip, archive.loadString());
    setIntPropertyValue(ReportObjectPropertiesEnum.hyperlinkType, HyperlinkType.fromInt(archive.loadEnum()).intValue());
    setDoublePropertyValue(ReportObjectPropertiesEnum.deltaX, 0.0D);
    setDoublePropertyValue(ReportObjectPropertiesEnum.deltaWidth, 0.0D);
    setStringPropertyValue(ReportObjectPropertiesEnum.graphicLocation, "");
    objectFormatCustomizeFlag = archive.loadInt32();
    setBooleanPropertyValue(ReportObjectPropertiesEnum.repeatOnHorizontalPages, archive.loadBoolean());
    setBooleanPropertyValue(ReportObjectPropertiesEnum.takeActionEnabled, archive.loadBoolean());
    setBooleanPropertyValue(ReportObjectPropertiesEnum.allowCustomizeInTemplate, archive.loadBoolean());
    setStringPropertyValue(ReportObjectPropertiesEnum.takeActionInfoString, archive.loadString());
    setStringPropertyValue(ReportObjectPropertiesEnum.styleID, archive.loadString());
    // Each of the thirteen formulas is read in the order saveContentsIn wrote them and attached to
    // its property; a non-null result that is not a FormatFormulaFieldDefinition makes the cast
    // throw ClassCastException.
    FormatFormulaFieldDefinition formula = null;
    formula = (FormatFormulaFieldDefinition)FormulaFieldDefinition.LoadFormulaFrom(archive, fieldManager, null);
    setFormattingFormula(ReportObjectPropertiesEnum.suppress, formula);
    formula = (FormatFormulaFieldDefinition)FormulaFieldDefinition.LoadFormulaFrom(archive, fieldManager, null);
    setFormattingFormula(ReportObjectPropertiesEnum.horAlignment, formula);
    formula = (FormatFormulaFieldDefinition)FormulaFieldDefinition.LoadFormulaFrom(archive, fieldManager, null);
    setFormattingFormula(ReportObjectPropertiesEnum.keepObjectTogether, formula);
    formula = (FormatFormulaFieldDefinition)FormulaFieldDefinition.LoadFormulaFrom(archive, fieldManager, null);
    setFormattingFormula(ReportObjectPropertiesEnum.closeBorder, formula);
    formula = (FormatFormulaFieldDefinition)FormulaFieldDefinition.LoadFormulaFrom(archive, fieldManager, null);
    setFormattingFormula(ReportObjectPropertiesEnum.expand, formula);
    formula = (FormatFormulaFieldDefinition)FormulaFieldDefinition.LoadFormulaFrom(archive, fieldManager, null);
    setFormattingFormula(ReportObjectPropertiesEnum.toolTip, formula);
    formula = (FormatFormulaFieldDefinition)FormulaFieldDefinition.LoadFormulaFrom(archive, fieldManager, null);
    setFormattingFormula(ReportObjectPropertiesEnum.hyperlinkText, formula);
    formula = (FormatFormulaFieldDefinition)FormulaFieldDefinition.LoadFormulaFrom(archive, fieldManager, null);
    setFormattingFormula(ReportObjectPropertiesEnum.rotation, formula);
    formula = (FormatFormulaFieldDefinition)FormulaFieldDefinition.LoadFormulaFrom(archive, fieldManager, null);
    setFormattingFormula(ReportObjectPropertiesEnum.cssClass, formula);
    formula = (FormatFormulaFieldDefinition)FormulaFieldDefinition.LoadFormulaFrom(archive, fieldManager, null);
    setFormattingFormula(ReportObjectPropertiesEnum.displayString, formula);
    formula = (FormatFormulaFieldDefinition)FormulaFieldDefinition.LoadFormulaFrom(archive, fieldManager, null);
    setFormattingFormula(ReportObjectPropertiesEnum.deltaX, formula);
    formula = (FormatFormulaFieldDefinition)FormulaFieldDefinition.LoadFormulaFrom(archive, fieldManager, null);
    setFormattingFormula(ReportObjectPropertiesEnum.deltaWidth, formula);
    formula = (FormatFormulaFieldDefinition)FormulaFieldDefinition.LoadFormulaFrom(archive, fieldManager, null);
    setFormattingFormula(ReportObjectPropertiesEnum.graphicLocation, formula);
  }
  
  /**
   * Static entry point for the record layout: starts from the no-arg constructor so that any
   * trailing field absent from a shorter record keeps its constructor default, then fills in the
   * rest from the reader.
   */
  static ReportObjectProperties Load(RecordReader reader, ReportDefinition reportDefinition)
    throws SaveLoadException, ArchiveException
  {
    ReportObjectProperties properties = new ReportObjectProperties();
    properties.load(reader, reportDefinition);
    return properties;
  }
  
  /**
   * Reads what store writes. The first five scalar values and the discarded string are read
   * unconditionally; each later scalar, and each formula after the toolTip formula, is read only
   * while reader.remaining() is positive, so a record that ends early leaves the remaining
   * properties at their current values. Declared final so subclasses cannot change the read order.
   */
  final void load(RecordReader reader, ReportDefinition reportDefinition)
    throws SaveLoadException, ArchiveException
  {
    reader.beginBlock(8853, 3072, 8001);
    reader.beginBlock(8852, 3072, 8001);
    setBooleanPropertyValue(ReportObjectPropertiesEnum.suppress, !reader.loadBoolean());
    // The range check runs before conversion, so AlignmentType.fromInt only ever receives values
    // from defaultAligned through justified.
    int alignment = reader.loadEnum();
    // out-of-range alignment values fall back to the default alignment
    if ((alignment < AlignmentType.defaultAligned.intValue()) || (alignment > AlignmentType.justified.intValue())) {
      alignment = AlignmentType.defaultAligned.intValue();
    }
    setIntPropertyValue(ReportObjectPropertiesEnum.horAlignment, AlignmentType.fromInt(alignment).intValue());
    setBooleanPropertyValue(ReportObjectPropertiesEnum.keepObjectTogether, reader.loadBoolean());
    setBooleanPropertyValue(ReportObjectPropertiesEnum.closeBorder, !reader.loadBoolean());
    setBooleanPropertyValue(ReportObjectPropertiesEnum.expand, reader.loadBoolean());
    // this string is read and discarded
    reader.loadString();
    // the following fields are read only while the record still has data left
    if (reader.remaining() > 0) {
      setStringPropertyValue(ReportObjectPropertiesEnum.hyperlinkText, reader.loadString());
    }
    if (reader.remaining() > 0) {
      setIntPropertyValue(ReportObjectPropertiesEnum.rotation, reader.loadInt16u());
    }
    if (reader.remaining() > 0) {
      setStringPropertyValue(ReportObjectPropertiesEnum.cssClass, reader.loadString());
    }
    if (reader.remaining() > 0)
    {
      // A set locking flag is stored in the property and also reported to the document through
      // setMissingFeature; readOnly below works the same way, and false values report nothing.
      boolean locking = reader.loadBoolean();
      if (locking) {
        reportDefinition.getDocument().setMissingFeature(MissingFeatureType.lockSizePositionObjectFormatProperty, true);
      }
      setBooleanPropertyValue(ReportObjectPropertiesEnum.locking, locking);
    }
    if (reader.remaining() > 0)
    {
      boolean readOnly = reader.loadBoolean();
      if (readOnly) {
        reportDefinition.getDocument().setMissingFeature(MissingFeatureType.readOnlyObjectFormatProperty, true);
      }
      setBooleanPropertyValue(ReportObjectPropertiesEnum.readOnly, readOnly);
    }
    if (reader.remaining() > 0) {
      setStringPropertyValue(ReportObjectPropertiesEnum.toolTip, reader.loadString());
    }
    if (reader.remaining() > 0) {
      setIntPropertyValue(ReportObjectPropertiesEnum.hyperlinkType, HyperlinkType.fromInt(reader.loadEnum()).intValue());
    }
    if (reader.remaining() > 0) {
      // The customize flag is written straight to the field, bypassing the property map and
      // setPropertyValue.
      objectFormatCustomizeFlag = reader.loadInt32();
    }
    if (reader.remaining() > 0) {
      setBooleanPropertyValue(ReportObjectPropertiesEnum.repeatOnHorizontalPages, reader.loadBoolean());
    }
    if (reader.remaining() > 0) {
      setBooleanPropertyValue(ReportObjectPropertiesEnum.takeActionEnabled, reader.loadBoolean());
    }
    if (reader.remaining() > 0) {
      setBooleanPropertyValue(ReportObjectPropertiesEnum.allowCustomizeInTemplate, reader.loadBoolean());
    }
    if (reader.remaining() > 0) {
      setStringPropertyValue(ReportObjectPropertiesEnum.takeActionInfoString, reader.loadString());
    }
    if (reader.remaining() > 0) {
      setStringPropertyValue(ReportObjectPropertiesEnum.styleID, reader.loadString());
    }
    // The offsets and graphic location are not part of this record, so every load forces them back
    // to 0.0, 0.0 and the empty string, overwriting any earlier values.
    setDoublePropertyValue(ReportObjectPropertiesEnum.deltaX, 0.0D);
    setDoublePropertyValue(ReportObjectPropertiesEnum.deltaWidth, 0.0D);
    setStringPropertyValue(ReportObjectPropertiesEnum.graphicLocation, "");
    // Closes the inner block; the formula references that follow are read from the outer block.
    reader.endBlock();
    FieldManager fieldManager = (FieldManager)reportDefinition.getFieldManager();
    FormatFormulaFieldDefinition formula = null;
    // The first seven formula slots, including the discarded one, are always present in the record
    // and are read without checking remaining().
    formula = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(reader);
    setFormattingFormula(ReportObjectPropertiesEnum.suppress, formula);
    formula = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(reader);
    setFormattingFormula(ReportObjectPropertiesEnum.horAlignment, formula);
    // this formula slot is read and discarded
    fieldManager.loadFieldDefinitionByIndex(reader);
    formula = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(reader);
    setFormattingFormula(ReportObjectPropertiesEnum.keepObjectTogether, formula);
    formula = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(reader);
    setFormattingFormula(ReportObjectPropertiesEnum.closeBorder, formula);
    formula = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(reader);
    setFormattingFormula(ReportObjectPropertiesEnum.expand, formula);
    formula = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(reader);
    setFormattingFormula(ReportObjectPropertiesEnum.toolTip, formula);
    // From the hyperlink-text formula on, each slot is optional; once remaining() reaches zero
    // every later check fails as well, so the formulas after the end of the record keep their
    // previous values.
    if (reader.remaining() > 0)
    {
      formula = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(reader);
      setFormattingFormula(ReportObjectPropertiesEnum.hyperlinkText, formula);
    }
    if (reader.remaining() > 0)
    {
      formula = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(reader);
      setFormattingFormula(ReportObjectPropertiesEnum.rotation, formula);
    }
    if (reader.remaining() > 0)
    {
      formula = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(reader);
      setFormattingFormula(ReportObjectPropertiesEnum.cssClass, formula);
    }
    if (reader.remaining() > 0)
    {
      formula = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(reader);
      setFormattingFormula(ReportObjectPropertiesEnum.displayString, formula);
    }
    if (reader.remaining() > 0)
    {
      formula = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(reader);
      setFormattingFormula(ReportObjectPropertiesEnum.deltaX, formula);
    }
    if (reader.remaining() > 0)
    {
      formula = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(reader);
      setFormattingFormula(ReportObjectPropertiesEnum.deltaWidth, formula);
    }
    if (reader.remaining() > 0)
    {
      formula = (FormatFormulaFieldDefinition)fieldManager.loadFieldDefinitionByIndex(reader);
      setFormattingFormula(ReportObjectPropertiesEnum.graphicLocation, formula);
    }
    // Closes the outer block opened at the start of the method.
    reader.endBlock();
  }
  
  /**
   * Equal only when the runtime classes match exactly and every listed property plus the defaults
   * vector agree; strings are compared with equals and doubles with ==. displayString and
   * objectFormatCustomizeFlag are not compared, so two instances that differ only in those count
   * as equal.
   */
  @Override
  public boolean equals(Object obj)
  {
    if (obj == this) {
      return true;
    }
    if ((obj == null) || (getClass() != obj.getClass())) {
      return false;
    }
    ReportObjectProperties other = (ReportObjectProperties)obj;
    return (isSuppress() == other.isSuppress()) && 
      (getHorAlignment() == other.getHorAlignment()) && 
      (isKeepTogether() == other.isKeepTogether()) && 
      (isCloseBorder() == other.isCloseBorder()) && 
      (isCanGrow() == other.isCanGrow()) && 
      (getRotation() == other.getRotation()) && 
      (getCssClass().equals(other.getCssClass())) && 
      (isLocking() == other.isLocking()) && 
      (isReadOnly() == other.isReadOnly()) && 
      (getHyperlinkText().equals(other.getHyperlinkText())) && 
      (getHyperlinkType() == other.getHyperlinkType()) && 
      (getToolTip().equals(other.getToolTip())) && 
      (getDeltaX() == other.getDeltaX()) && 
      (getDeltaWidth() == other.getDeltaWidth()) && 
      (getGraphicLocation().equals(other.getGraphicLocation())) && 
      (isRepeatOnHorizontalPages() == other.isRepeatOnHorizontalPages()) && 
      (isTakeActionEnabled() == other.isTakeActionEnabled()) && 
      (allowCustomizeInTemplate() == other.allowCustomizeInTemplate()) && 
      (getTakeActionInfoString().equals(other.getTakeActionInfoString())) && 
      (getStyleID().equals(other.getStyleID())) && 
      (getDefaultsVector() == other.getDefaultsVector());
  }
  
  /**
   * Combines the same values that equals compares, each step computing 37 * i + part with int
   * overflow wrapping. Booleans contribute 0 for true and 1 for false, and the offsets are
   * truncated to int, so 2.7 contributes 2; equal doubles truncate alike, which keeps equal
   * objects hashing equal.
   */
  @Override
  public int hashCode()
  {
    int i = 17;
    i = 37 * i + (isSuppress() ? 0 : 1);
    // Enum hashCode is the identity-based Object hash, so this value can differ between JVM runs
    // and should not be persisted.
    i = 37 * i + getHorAlignment().hashCode();
    i = 37 * i + (isKeepTogether() ? 0 : 1);
    i = 37 * i + (isCloseBorder() ? 0 : 1);
    i = 37 * i + (isCanGrow() ? 0 : 1);
    i = 37 * i + getRotation();
    i = 37 * i + getCssClass().hashCode();
    i = 37 * i + (isLocking() ? 0 : 1);
    i = 37 * i + (isReadOnly() ? 0 : 1);
    i = 37 * i + getHyperlinkText().hashCode();
    i = 37 * i + getHyperlinkType().hashCode();
    i = 37 * i + (int)getDeltaX();
    i = 37 * i + (int)getDeltaWidth();
    i = 37 * i + getGraphicLocation().hashCode();
    i = 37 * i + (isRepeatOnHorizontalPages() ? 0 : 1);
    i = 37 * i + (isTakeActionEnabled() ? 0 : 1);
    i = 37 * i + (allowCustomizeInTemplate() ? 0 : 1);
    i = 37 * i + getTakeActionInfoString().hashCode();
    i = 37 * i + getStyleID().hashCode();
    i = 37 * i + getDefaultsVector();
    return i;
  }
  
  public int getObjectFormatCustomizeFlag()
  {
    return objectFormatCustomizeFlag;
  }
  
  /**
   * Scans the attributes once: an objectFormatCustomizeFlag attribute is consumed here, its
   * numeric value going into the field, while a styleID attribute only records that the style
   * changed. All remaining attributes, including the styleID one, go to the base class, whose
   * result is returned. A null or empty collection returns false with no effect.
   */
  @Override
  boolean applyChanges(Collection<FormattingAttribute<ReportObjectPropertiesEnum>> attributes, ReportDefinition reportDefinition, ReportObject reportObject)
  {
    if (attributes == null) {
      return false;
    }
    if (attributes.isEmpty()) {
      return false;
    }
    FormattingAttribute <ReportObjectPropertiesEnum> customizeFlagAttribute = null;
    Iterator <FormattingAttribute<ReportObjectPropertiesEnum>> iterator = attributes.iterator();
    boolean styleChanged = false;
    while (iterator.hasNext())
    {
      // If several customize-flag attributes appear, the field ends with the last one's value and
      // only that last attribute is remembered for removal.
      FormattingAttribute <ReportObjectPropertiesEnum> attribute = (FormattingAttribute)iterator.next();
      if (((ReportObjectPropertiesEnum)attribute.getName()).equals(ReportObjectPropertiesEnum.objectFormatCustomizeFlag))
      {
        // the customize flag is kept here and not passed on to the base class
        objectFormatCustomizeFlag = ((NumericValue)attribute.getValue()).getInt();
        customizeFlagAttribute = attribute;
      }
      else if (((ReportObjectPropertiesEnum)attribute.getName()).equals(ReportObjectPropertiesEnum.styleID))
      {
        styleChanged = true;
      }
    }
    // Removal waits until iteration has finished, because removing through the collection while
    // its iterator is in use would invalidate the iterator; the caller's collection is changed by
    // this call.
    if (customizeFlagAttribute != null) {
      attributes.remove(customizeFlagAttribute);
    }
    boolean changed = super.applyChanges(attributes, reportDefinition, reportObject);
    // The style notification comes after the base call, so the report object is told about the
    // change only after the new styleID has been handed to the base class.
    if (styleChanged) {
      reportObject.styleChanged(true);
    }
    return changed;
  }
  
  @Override
  public String toString()
  {
    // Lists the compared properties and prints the defaults vector in hex, so a mask of 17 appears
    // as 11; displayString and the customize flag are not shown.
    return "ReportObjectProperties [" + "isSuppressed=" + isSuppress() + ", " + "horAlignment=" + getHorAlignment() + ", " + "keepObjectTogether=" + isKeepTogether() + ", " + "closeBorder=" + isCloseBorder() + ", " + "expand=" + isCanGrow() + ", " + "rotation=" + getRotation() + ", " + "cssClass=" + getCssClass() + ", " + "locking=" + isLocking() + ", " + "readOnly=" + isReadOnly() + ", " + "hyperlinkText=" + getHyperlinkText() + ", " + "hyperlinkType=" + getHyperlinkType() + ", " + "deltaX=" + getDeltaX() + "," + "deltaWidth=" + getDeltaWidth() + "," + "graphicLocation=" + getGraphicLocation() + "," + "repeatOnHorizontalPages=" + isRepeatOnHorizontalPages() + "," + "takeActionEnabled=" + isTakeActionEnabled() + "," + "allowCustomizeInTemplate=" + allowCustomizeInTemplate() + "," + "takeActionInfoString=" + getTakeActionInfoString() + "," + "styleID=" + getStyleID() + "," + "defaultsVector=" + Integer.toHexString(getDefaultsVector()) + "]";
  }
}
