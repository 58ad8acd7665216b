/*
 * Marks the title cell of a form with the ia-form-header CSS class. The cell must sit in a wob
 * inside a form, in column 0, with formula content whose first token is a call to NAMEOF. Each
 * check that fails returns without changing anything.
 */
package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaUtils;
import com.torvevia.rebean.wi.internal.rom.Content;
import com.torvevia.rebean.wi.internal.rom.ICell;
import com.torvevia.rebean.wi.internal.rom.IForm;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IFormulaToken;
import com.torvevia.rebean.wi.internal.rom.IReportElement;
import com.torvevia.rebean.wi.internal.rom.IWob;
import com.torvevia.rebean.wi.model.reportspec.ContentType;
import com.sap.sl.function.FunctionType;

import java.util.List;

public final class ROMReportElementCSSTagHelper
{
  public static void addCssTag(ICell cell)
  {
    IReportElement parent = cell.getContainer();

    // is it contained in a form?
    if (parent instanceof IWob)
    {
      IReportElement gparent = parent.getContainer();
      if (gparent instanceof IForm)
      {
        // the cell is on the left hand side, containg the title
        int col = (Integer) cell.getPropertyByName("col").getValue();
        // The col and content lookups assume those properties exist and hold Integer and Content
        // values; the casts throw otherwise.
        if (col != 0)
          return;

        // the title is a formula
        Content content = (Content) cell.getPropertyByName("content").getValue();
        if (content.getType() != ContentType.FORMULA)
          return;

        IFormula formula = content.getExpression();
        List<IFormulaToken> tokens = FormulaUtils.getContentTokens(formula);
        if (tokens.isEmpty())
          return;

        // the first operand is a function
        IFormulaToken nameoftoken = tokens.get(0);
        if (!FormulaUtils.isFuncOp(nameoftoken))
          return;

        // the function is NAMEOF()
        int id = Integer.valueOf(nameoftoken.getValue()).intValue();
        // The function token's value is parsed as a number to look up its FunctionType; a
        // non-numeric value would throw.
        FunctionType ftype = FunctionType.get(id);
        if (ftype != FunctionType.NAMEOF)
          return;

        // OK, add the CSS tag
        String csstag = (String) cell.getPropertyByName("class").getValue();
        if (csstag == null)
        {
          cell.setPropertyByName("class", "ia-form-header");
        }
        else if (!csstag.contains("ia-form-header"))
        {
          // The check is a substring test, so repeated calls don't append the tag twice; for
          // example, class "cell" becomes "cell ia-form-header".
          cell.setPropertyByName("class", csstag + " " + "ia-form-header");
        }
      }
    }
  }
}
