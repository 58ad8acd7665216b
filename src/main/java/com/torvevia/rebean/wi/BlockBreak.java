/*
 * Ordered list of break elements keyed by report expression. createBreakElement adds one for an
 * expression and can throw REException. Elements can be found or removed by expression or by
 * index, and move reorders them. equals is redeclared as part of the contract.
 */
package com.torvevia.rebean.wi;

public abstract interface BlockBreak
{
  public abstract BreakElement createBreakElement(ReportExpression expression)
    throws REException;

  public abstract void removeBreak(ReportExpression expression);

  public abstract void removeBreak(int index);

  public abstract void removeAll();

  public abstract int getCount();

  public abstract BreakElement getBreakElement(int index);

  public abstract BreakElement findBreak(ReportExpression expression);

  public abstract void move(int from, int to);

  public abstract boolean equals(Object object);
}
