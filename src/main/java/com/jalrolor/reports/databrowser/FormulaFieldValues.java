/*
 * Exposes a set of formula fields as an indexed list of values and answers formula lookups by
 * handing each request to a shared FormulaEngine. Index-based access turns the set into an array
 * and evaluates the chosen field through the engine. getFormulaValue adds a check on the value
 * type and converts evaluation errors into FormulaException. The remaining context methods pass
 * straight through to the engine.
 */
package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.jalrolor.reports.commands.FormulaContext;
import com.jalrolor.reports.commands.FormulaValueBase;
import com.jalrolor.reports.commands.ValueSource;
import com.jalrolor.reports.commands.EvaluationException;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.commands.expressions.symbols.SymbolReference;
import com.jalrolor.reports.core.debug.Assertions;
import com.jalrolor.reports.formulas.FormulaException;
import com.jalrolor.reports.formulas.FormulaReference;
import com.jalrolor.reports.formulas.FormulaScope;
import com.jalrolor.reports.formulas.ReportLocation;

import java.util.Set;

class FormulaFieldValues extends FormulaValueBase
  implements FormulaContext, ValueSource
{
  private final FormulaEngine engine;
  private final Set values;

  FormulaFieldValues(FormulaEngine engine, Set values, CrossTabCollection dataSource, FormulaScope context)
    throws DataBrowserException
  {
    this.engine = engine;
    this.values = values;
  }

  public int getCount()
  {
    return this.values.size();
  }

  /**
   * The set is copied to an array on each call, so the index follows the set's iteration order and
   * each call costs time linear in the set size; an index outside 0 to getCount() minus one throws
   * ArrayIndexOutOfBoundsException.
   */
  public FormulaField3 getField(int index)
  {
    return (FormulaField3)this.values.toArray()[index];
  }

  /**
   * Combines getField and evaluateField, so position i yields the engine's value for the i-th
   * field in the set's iteration order.
   */
  public CrystalValue getValueAt(int index)
    throws EvaluationException
  {
    return evaluateField(getField(index));
  }

  public CrystalValue evaluateField(FormulaField3 field)
    throws EvaluationException
  {
    return this.engine.evaluateField(field);
  }

  public CrystalValue evaluateSymbol(SymbolReference symbol)
  {
    return this.engine.evaluateSymbol(symbol);
  }

  /**
   * A reference whose value type is unknown trips the assertion and yields null without being
   * evaluated. Any other reference must be a FormulaField3, since it is cast before evaluation,
   * and the engine's result is cast to FormulaValue.
   */
  public FormulaValue getFormulaValue(FormulaReference f)
    throws FormulaException
  {
    if (f.getValueType() == FormulaValueType.unknown)
    {
      Assertions.check(false);
      return null;
    }
    try
    {
      return (FormulaValue)evaluateField((FormulaField3)f);
    }
    catch (EvaluationException ex)
    {
      // Wraps the evaluation failure so callers using the FormulaContext methods see only
      // FormulaException.
      throw new FormulaException(ex);
    }
  }

  /**
   * Results, outputs, options and the current date come straight from the engine with no local
   * handling.
   */
  public FormulaValue getFormulaResult(FormulaReference f)
    throws FormulaException
  {
    return this.engine.getFormulaResult(f);
  }

  public FormulaValue getFormulaOutput(FormulaReference f)
    throws FormulaException
  {
    return this.engine.getFormulaOutput(f);
  }

  public ReportLocation getOptions()
  {
    return this.engine.getOptions();
  }

  public DateTimeValue getCurrentDate()
  {
    return this.engine.getCurrentDate();
  }
}
