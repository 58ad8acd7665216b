package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportException;
import com.jalrolor.reports.core.debug.Assertions;

/**
 *  Describes the condition of a running total: none, a field, a group or a formula.
 *
 */
public class RunningTotalConditionProperty {

  /** the type of condition that triggers evaluation of the field's summary operation */
  private final ConditionSettings.ConditionType2 conditionType;

  /** the id of the condition field (optional) */
  private final ReportObjectCodec conditionField;

  /** the group area of the condition (optional) */
  private final SectionKey conditionGroupArea;

  /** the formula of the condition (optional) */
  private final FormulaInfo2 formulaDescription;

  /** the context used to resolve the condition field and group area; may be null */
  private DocumentContext reportContext = null;

/**
 * the default constuctor
 * @param type the ConditionType this is based on.
 * @param baseField field
 * @param baseCondition group area of this condition.
 * @param baseFormulaDescription FormulaInfo for this condition.
 * @param context the context used to resolve field and group area.
 */
  private RunningTotalConditionProperty(final ConditionSettings.ConditionType2 type,
                                        final ReportObjectCodec baseField,
                                        final SectionKey baseCondition,
                                        final FormulaInfo2 baseFormulaDescription,
                                        DocumentContext context) {
    // always accept the properties.
    this.conditionType = type;
    this.conditionField = baseField;
    this.conditionGroupArea = baseCondition;
    this.formulaDescription = baseFormulaDescription;
    this.reportContext = context;
  }

  /**
   * create a RunningTotalConditionProperty without a condition.
   */
  public static RunningTotalConditionProperty createEmpty() {
    return new RunningTotalConditionProperty(ConditionSettings.ConditionType2.NO_CONDITION, null, null, null, null);
  }
  /**
   * Create a property that represents a specific field.
   *
   * @returs a RunningTotalConditionProperty
   * @param conditionField the field that is the source of the property.
   */
  public static RunningTotalConditionProperty fromField( final FormulaField3 conditionField) throws InvalidRangeException{
    if (conditionField == null) {
      throw new InvalidRangeException();
    }
    // Only the field ID and its container's context are kept. The field is looked up again on each
    // getField call.
    return new RunningTotalConditionProperty(ConditionSettings.ConditionType2.ON_CHANGE_OF_FIELD,
                                             conditionField.getFieldId(),
                                             null,
                                             null,
                                             conditionField.getContainer().getContext());
  }
  /**
   * Create a property that represents a specific group condition.
   *
   * @returs a RunningTotalConditionProperty
   * @param conditionArea the area that is the source of the property.
   */
  public static RunningTotalConditionProperty fromCondition( final AreaPair2.GroupAreaPair conditionArea) throws InvalidRangeException{
    if (conditionArea == null) {
      throw new InvalidRangeException();
    }
    return new RunningTotalConditionProperty(ConditionSettings.ConditionType2.ON_CHANGE_OF_GROUP,
                                             null,
                                             conditionArea.getSectionKey(),
                                             null,
                                             conditionArea.getContext());
  }
   /**
   * Create a property that represents a specific formula.
   *
   * @returs a RunningTotalConditionProperty
   * @param unChangedFormula the formula that is the source of the property.
   */
  public static RunningTotalConditionProperty fromFormula( final FormulaInfo2 unChangedFormula) throws InvalidRangeException{
    if (unChangedFormula == null) {
      throw new InvalidRangeException();
    }
    // No context is kept, so getField and getCondition return null for a formula condition.
    return new RunningTotalConditionProperty(ConditionSettings.ConditionType2.ON_FORMULA,
                                             null,
                                             null,
                                             unChangedFormula,
                                             null);
  }
  /**
   * create a RunningTotalConditionProperty from a ConditionSettings object.
   * @param condition conditionSettings for a running total.
   * @return a RunningTotalConditionProperty
   */
  public static RunningTotalConditionProperty fromProperty(final ConditionSettings condition )
          throws InvalidRangeException{
    if (condition == null) {
      throw new InvalidRangeException();
    }
    // The values map to the factories: 0 none, 1 field, 2 group, 3 formula. Any other value
    // asserts and returns null.
    switch (condition.getConditionType().getValue()) {
      case 0:
        return createEmpty();
      case 1:
        return fromField(condition.getConditionField());
      case 2:
        return fromCondition(condition.getConditionGroup());
      case 3:
        FormatObject formula = condition.getConditionFormula();
        // The formula is copied into a FormulaInfo2, so matching compares name, text, syntax and
        // type, not the formula object.
        return fromFormula(new FormulaInfo2( formula.getFormulaName(),
                            formula.getFormulaText(),
                            formula.getSyntax(),
                            formula.getFormulaType()) );
      default:
        Assertions.check( false);
        return null;
    }
  }
  /**
   * get the condition type represented by this object.
   */
  public ConditionSettings.ConditionType2 getConditionType() {
    return conditionType;
  }
  /**
   * @return the conditionField
   */
  public FormulaField3 getField() {
    if (reportContext == null) {
      return null;
    }
    // The field is resolved through the context at call time, so the result follows the current
    // field manager.
    return reportContext.getFieldManager().findField(conditionField);
  }
  /**
   * @return the conditionGroupArea
   */
  public AreaPair2.GroupAreaPair getCondition() {
    if ( (reportContext == null) || (conditionGroupArea == null)){
      return null;
    }
    AreaPair2 areaPair = reportContext.getAreaPair( conditionGroupArea.getKind(),
                                                 conditionGroupArea.getIndex());
    // A group condition's key is expected to resolve to a GroupAreaPair.
    Assertions.check( (areaPair != null) && (areaPair instanceof AreaPair2.GroupAreaPair));
    return (AreaPair2.GroupAreaPair)areaPair;
  }
  /**
   * @return the formulaDescription
   */
  public FormulaInfo2 getFormulaDescription() {
    return formulaDescription;
  }

  /**
   * @param condition ConditionSettings object which is to check if same as this property
   * @return true if the properties match, false otherwise.
   */
  public boolean matches(final ConditionSettings condition ){
    if ( condition == null ) {
      return false;
    }

    RunningTotalConditionProperty other = null;
    try {
      // A condition whose parts cannot be converted yields false instead of an exception.
      other = fromProperty( condition );
    } catch (ReportException e) {
      return false;
    }

    return equals(other);
  }

  @Override
  public boolean equals(final Object obj) {
    if (this==obj) {
      return true;
    }
    if (obj==null || getClass()!=obj.getClass()) {
      return false;
    }
    final RunningTotalConditionProperty that = (RunningTotalConditionProperty) obj;
    // check conditionType
    if (!conditionType.equals(that.getConditionType())) {
      return false;
    }

    // check conditionField
    FormulaField3 thisField = getField();
    FormulaField3 thatField = that.getField();
    if (thisField == null && thatField != null) {
      return false;
    }
    if (thisField != null && !thisField.equals(thatField)) {
      return false;
    }

    // check conditionGroupArea
    if (conditionGroupArea == null && that.conditionGroupArea != null) {
      return false;
    }
    if (conditionGroupArea != null && !conditionGroupArea.equals(that.conditionGroupArea)) {
      return false;
    }

    // check formulaDescription
    if (formulaDescription == null && that.formulaDescription != null) {
      return false;
    }
    if (formulaDescription != null && !formulaDescription.equals(that.formulaDescription)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = 17;

    // Uses the same looked-up field as equals, so equal objects hash alike.
    FormulaField3 thisField = getField();
    result = 31 * result + (thisField == null ? 0 : thisField.hashCode());

    result = 31 * result + (conditionType == null ? 0 : conditionType.hashCode());
    result = 31 * result + (conditionGroupArea == null ? 0 : conditionGroupArea.hashCode());
    result = 31 * result + (formulaDescription == null ? 0 : formulaDescription.hashCode());

    return result;
  }

  @Override
  public String toString() {
    StringBuilder buf = new StringBuilder("RunningTotalConditionProperty:");

    buf.append("<conditionType=");
    buf.append(conditionType);
    buf.append(">");

    buf.append("<conditionFieldID=");
    // The stored ID is printed, not the looked-up field.
    buf.append(conditionField);
    buf.append(">");

    buf.append("<conditionGroupAreaPairCode=");
    buf.append(conditionGroupArea);
    buf.append(">");

    buf.append("<formulaDescription=");
    buf.append(formulaDescription);
    buf.append(">");

    return buf.toString();
  }

} // end RunningTotalConditionProperty
