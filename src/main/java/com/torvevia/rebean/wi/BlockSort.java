/*
 * Ordered list of sort elements, each made from an expression and a SortType. Elements can be
 * found or removed by expression or by index, and move reorders them. isHorizontal reports which
 * axis the list belongs to, and equals is redeclared as part of the contract.
 */
package com.torvevia.rebean.wi;

public abstract interface BlockSort
{
  public abstract SortElement createSortElement(ReportExpression expression, SortType sortType)
    throws REException;

  public abstract void removeSort(ReportExpression expression);

  public abstract void removeSort(int index);

  public abstract void removeAll();

  public abstract int getCount();

  public abstract SortElement getSortElement(int index);

  public abstract SortElement findSort(ReportExpression expression);

  public abstract boolean isHorizontal();

  public abstract void move(int from, int to);

  public abstract boolean equals(Object object);
}
