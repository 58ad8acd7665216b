/*
 * Holds a feed's data formula and an optional title formula. setExpression derives a name-of title
 * when no title has been set yet, whereas setExpressions stores both as given, a null title
 * included.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeedExpression;
import com.torvevia.rebean.wi.services.IComplexFormulaService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;

public class FeedExpressionImpl implements IFeedExpression {
  private IFormulaExpression formulaExpression;
  private IFormulaExpression titleExpression;

  public FeedExpressionImpl()
  {
  }


  public IFormulaExpression getExpression()
  {
      return this.formulaExpression;
  }


  /**
   * The title is derived only while none is set, so a title set earlier survives later expression
   * changes.
   */
  public void setExpression(IFormulaExpression expression)
  {
      Check.isNotNull(expression, "expression");
      this.formulaExpression = expression;

      if (this.titleExpression == null)
      {
    	  IComplexFormulaService faService = Core.getService(IComplexFormulaService.class);
    	  
    	  this.titleExpression = faService.createNameOfFormula(expression);    	  
      }

  }

  
	public IFormulaExpression getTitleExpression() {
		return titleExpression;
	}


	/**
	 * Accepts null, which lets the next setExpression derive a title again.
	 */
	public void setTitleExpression(IFormulaExpression titleExpression) {
		this.titleExpression = titleExpression;
	}


	/**
	 * The formula must not be null; the title is stored unchanged, even when null, without
	 * deriving one.
	 */
	public void setExpressions(IFormulaExpression formula,
			IFormulaExpression title) {
		
		Check.isNotNull(formula, "expression");
		
		this.formulaExpression = formula;
		this.titleExpression = title;
	}

}
