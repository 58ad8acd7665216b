/*
 * List of calculation elements, each made from an expression paired with a Calculation.
 * findCalculations returns an array because one expression can carry several elements, unlike
 * findBreak and findSort, which return a single element. Unlike the break and sort lists, no move
 * method is declared.
 */
package com.torvevia.rebean.wi;

public abstract interface BlockCalculation
{
  public abstract CalculationElement createCalculationElement(ReportExpression expression, Calculation calculation)
    throws REException;

  public abstract void removeCalculation(CalculationElement calculationElement);

  public abstract void removeCalculation(int index);

  public abstract void removeAll();

  public abstract int getCount();

  public abstract CalculationElement getCalculationElement(int index);

  public abstract CalculationElement[] findCalculations(ReportExpression expression);

  public abstract boolean equals(Object object);
}
