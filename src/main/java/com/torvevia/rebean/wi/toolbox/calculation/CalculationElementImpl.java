/*
 * Represents one table calculation, holding its type, its side (horizontal or vertical), an
 * optional label and break, and the expression it is based on, and derives its formula when asked.
 * The public constructor takes an expression and a report structure directly. The package
 * constructor instead takes cells, keeps clones of them and takes the based-on expression from the
 * body cell. getCalculation combines the calculation type with the based-on expression through the
 * complex formula service. If that does not apply, it falls back to the measure itself or to the
 * calculation cell's own formula.
 */
package com.torvevia.rebean.wi.toolbox.calculation;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.IRSStyle;
import com.torvevia.rebean.wi.services.IComplexFormulaService;
import com.torvevia.rebean.wi.toolbox.model.CalculationType;
import com.torvevia.rebean.wi.toolbox.model.ICalculationElement;
import com.torvevia.rebean.wi.toolbox.model.ILabel;
import com.torvevia.rebean.wi.toolbox.services.IReportBlockHelper;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.function.FunctionType;
import com.sap.sl.function.OperatorType;

public class CalculationElementImpl implements ICalculationElement
{
  private static IReportBlockHelper rbhelper =
    Core.getService(IReportBlockHelper.class);
  private static IComplexFormulaService cfservice =
    Core.getService(IComplexFormulaService.class);
  private IRSCell cell;
  private IRSCell bodycell;
  private IFormulaExpression basedonexpr;
  private CalculationType calctype;
  private ILabel label;
  private IAxisBreak brk;
  private boolean horizontal;
  private IRSReportStructure struct;

  /**
   * The struct argument supplies the structure for function formulas. Cell, body cell and break
   * stay null, so getStyle and getBasedOnCell return null.
   */
  public CalculationElementImpl( IFormulaExpression basedonexpr, CalculationType type,
      boolean horizontal, IRSReportStructure struct )
  {
    super();
    this.calctype = type;
    this.horizontal = horizontal;
    this.basedonexpr = basedonexpr;
    this.struct = struct;
  }

  CalculationElementImpl( IRSCell calccell, IRSCell bodycell, IAxisBreak brk, boolean horizontal,
      CalculationType calctype )
  {
    super();
    Check.isNotNull(calccell, "calccell");
    // The calculation cell is cloned, and the clone is detached through the report block helper
    // when it still reports a parent, so this element never keeps a cell that is attached to a
    // table.
    this.cell = (IRSCell) calccell.clone();
    if (bodycell != null)
    {
      this.bodycell = (IRSCell) bodycell.clone();
      if (this.bodycell.getParent() != null)
      {
        rbhelper.removeCell(this.bodycell);
      }
      // The expression is read from the caller's body cell, not from the detached clone.
      this.basedonexpr = bodycell.getCellContent().getExpression();
    }
    if (cell.getParent() != null)
    {
      rbhelper.removeCell(this.cell);
    }
    if (brk != null)
    {
      // The break is cloned only when given; a null break leaves getBreak returning null.
      this.brk = brk.clone();
    }
    this.horizontal = horizontal;
    this.calctype = calctype;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.torvevia.rebean.wi.toolbox.model.ICalculationElement#getCalculation ()
   */
  public IFormulaExpression getCalculation()
  {
    // toFunctionType can yield null for a type with no matching function; then a measure
    // expression is returned unchanged.
    FunctionType ftype = CalculationScanner.toFunctionType(calctype);
    if (basedonexpr != null)
    {
      if (ftype != null)
      {
        // An element built from cells takes its structure from the cell; one built from an
        // expression uses the structure passed to the public constructor.
        IRSReportStructure rs = cell != null ? cell.getStructure() : struct;
        // Only PERCENT needs a direction: a horizontal element gets OperatorType.COL and a
        // vertical one gets ROW. All other types use the two-argument form.
        return
          calctype == CalculationType.PERCENT
            ? cfservice.createSimpleFunctionCallFormula(rs, basedonexpr, ftype,
                isHorizontal() ? OperatorType.COL : OperatorType.ROW) : cfservice
              .createSimpleFunctionCallFormula(rs, basedonexpr, ftype);
      }
      else if (basedonexpr.getQualification() == ExpressionQualification.MEASURE)
      {
        return basedonexpr;
      }
    }
    // Reached when there is no based-on expression, or it is not a measure and has no function
    // type; the result is null if the cell is missing or empty.
    if (cell != null && cell.getCellContent().getExpression() != null)
    {
      return cell.getCellContent().getExpression();
    }
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.torvevia.rebean.wi.toolbox.model.ICalculationElement#getLabel()
   */
  public ILabel getLabel()
  {
    return this.label;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.torvevia.rebean.wi.toolbox.model.ICalculationElement#getStyle()
   */
  public IRSStyle getStyle()
  {
    return cell == null ? null : cell.getStyle();
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.torvevia.rebean.wi.toolbox.model.ICalculationElement#getType()
   */
  public CalculationType getType()
  {
    return this.calctype;
  }

  public void setType( CalculationType calctype )
  {
    // A null type is ignored, so the previous type stays.
    if (calctype == null)
    {
      return;
    }
    this.calctype = calctype;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.torvevia.rebean.wi.toolbox.model.ICalculationElement#getBasedOnCell()
   */
  public IRSCell getBasedOnCell()
  {
    return bodycell;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.torvevia.rebean.wi.toolbox.model.ICalculationElement#isHorizontal()
   */
  public boolean isHorizontal()
  {
    return this.horizontal;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.torvevia.rebean.wi.toolbox.model.ICalculationElement#getBreak()
   */
  public IAxisBreak getBreak()
  {
    return this.brk;
  }

  IRSCell getCell()
  {
    return cell;
  }

  void setLabel( ILabel label )
  {
    this.label = label;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.torvevia.rebean.wi.toolbox.model.ICalculationElement#setHorizontal(boolean)
   */
  public void setHorizontal( boolean h )
  {
    this.horizontal = h;
  }

  public IFormulaExpression getBasedOnExpression()
  {
    // Filled lazily from the body cell on first need and then cached in the field, so
    // getCalculation also sees it afterwards.
    if (basedonexpr == null && bodycell != null)
    {
      basedonexpr = bodycell.getCellContent().getExpression();
    }
    return basedonexpr;
  }

}
