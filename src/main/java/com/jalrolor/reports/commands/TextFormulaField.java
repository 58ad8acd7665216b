/*
 * A string format property with copy-on-change value updates. withValue returns the same object
 * when the value already equals the current one; otherwise it builds a copy that carries only the
 * name and sets the value on that copy. initFrom keeps the link to the given spacing, passing
 * false to retainLink.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.StringValue;

public class TextFormulaField extends StringFormatProperty
{
  public TextFormulaField(String name)
  {
    super(name);
  }

  public TextFormulaField(String name, String formula)
  {
    super(name, formula);
  }

  public TextFormulaField(String name, StringValue dbValue)
  {
    super(name, dbValue);
  }

  public TextFormulaField(String name, String formula, AreaSpacing anchor)
  {
    super(name, formula, anchor);
  }

  public TextFormulaField(String name, StringValue dbValue, AreaSpacing anchor)
  {
    super(name, dbValue, anchor);
  }

  @Override
  protected void initFrom(AreaSpacing spacing)
  {
    retainLink(spacing, false);
  }

  @Override
  FormatProperty copy()
  {
    // The copy carries only the name; no formula, database value or anchor is passed on.
    return new TextFormulaField(getName());
  }

  @Override
  protected FormatProperty withValue(FormulaValue newValue)
  {
    // An equal value returns this unchanged; a null value skips the check and gives a copy with no
    // value set.
    if ((newValue != null) && (newValue.equals(asFormulaValue())))
      return this;

    FormatProperty copy = copy();
    if (newValue != null)
      copy.setFormulaValue(newValue);
    return copy;
  }
}
