package com.torvevia.rebean.wi;

public abstract interface BlockCalculation
{
  public abstract CalculationElement createCalculationElement(ReportExpression paramReportExpression, Calculation paramCalculation)
    throws REException;

  public abstract void removeCalculation(CalculationElement paramCalculationElement);

  public abstract void removeCalculation(int paramInt);

  public abstract void removeAll();

  public abstract int getCount();

  public abstract CalculationElement getCalculationElement(int paramInt);

  /**
   * Returns an array, so callers must handle any number of matches, unlike the single result of
   * BlockBreak.findBreak.
   */
  public abstract CalculationElement[] findCalculations(ReportExpression paramReportExpression);

  /**
   * Following the Object.equals contract, an override must keep hashCode consistent with it.
   */
  public abstract boolean equals(Object paramObject);
}
