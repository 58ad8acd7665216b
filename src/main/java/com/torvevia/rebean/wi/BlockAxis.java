/*
 * Ordered list of report expressions on one block axis, plus that axis's break, sort and vertical
 * and horizontal calculation objects. Adding, inserting and replacing expressions can throw
 * REException, while the remove methods declare no exception.
 */
package com.torvevia.rebean.wi;

public abstract interface BlockAxis
{
  public abstract void addExpr(ReportExpression expression)
    throws REException;

  /**
   * The expression comes before the index here, while replaceExprAt takes the index first; keep
   * the argument order in mind when switching between them.
   */
  public abstract void insertExpr(ReportExpression expression, int index)
    throws REException;

  public abstract void removeExprAt(int index);

  public abstract void replaceExprAt(int index, ReportExpression expression)
    throws REException;

  public abstract void removeExpr(ReportExpression expression);

  public abstract void removeAll();

  public abstract int getCount();

  public abstract ReportExpression getExpr(int index);

  public abstract BlockBreak getBlockBreak();

  public abstract BlockSort getBlockSort();

  public abstract BlockCalculation getVBlockCalculation();

  public abstract BlockCalculation getHBlockCalculation();
}
