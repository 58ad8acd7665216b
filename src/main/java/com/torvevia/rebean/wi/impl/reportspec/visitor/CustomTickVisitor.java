package com.torvevia.rebean.wi.impl.reportspec.visitor;

import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IAlerter;
import com.torvevia.rebean.wi.internal.rom.IAlerterActionCell;
import com.torvevia.rebean.wi.internal.rom.IAlerterActionStyle;
import com.torvevia.rebean.wi.internal.rom.IAlerterDict;
import com.torvevia.rebean.wi.internal.rom.IAlerterItem;
import com.torvevia.rebean.wi.internal.rom.IAlternateStyle;
import com.torvevia.rebean.wi.internal.rom.IAxis;
import com.torvevia.rebean.wi.internal.rom.IBag;
import com.torvevia.rebean.wi.internal.rom.IBreak;
import com.torvevia.rebean.wi.internal.rom.ICell;
import com.torvevia.rebean.wi.internal.rom.IColumn;
import com.torvevia.rebean.wi.internal.rom.IDataAlerterComplexCondition;
import com.torvevia.rebean.wi.internal.rom.IDataAlerterSimpleCondition;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDataBlock;
import com.torvevia.rebean.wi.internal.rom.IDataBreak;
import com.torvevia.rebean.wi.internal.rom.IDataContext;
import com.torvevia.rebean.wi.internal.rom.IDataContextAttachment;
import com.torvevia.rebean.wi.internal.rom.IDataDrillFilter;
import com.torvevia.rebean.wi.internal.rom.IDataEmptinessCondition;
import com.torvevia.rebean.wi.internal.rom.IDataExpression;
import com.torvevia.rebean.wi.internal.rom.IDataFilterLeaf;
import com.torvevia.rebean.wi.internal.rom.IDataFilterNode;
import com.torvevia.rebean.wi.internal.rom.IDataRanking;
import com.torvevia.rebean.wi.internal.rom.IDataReport;
import com.torvevia.rebean.wi.internal.rom.IDataSort;
import com.torvevia.rebean.wi.internal.rom.IDataSpec;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IDocument;
import com.torvevia.rebean.wi.internal.rom.IForm;
import com.torvevia.rebean.wi.internal.rom.IHTable;
import com.torvevia.rebean.wi.internal.rom.IPage;
import com.torvevia.rebean.wi.internal.rom.IPageDict;
import com.torvevia.rebean.wi.internal.rom.IPageZone;
import com.torvevia.rebean.wi.internal.rom.IPluginInfo;
import com.torvevia.rebean.wi.internal.rom.IReport;
import com.torvevia.rebean.wi.internal.rom.IRow;
import com.torvevia.rebean.wi.internal.rom.ISection;
import com.torvevia.rebean.wi.internal.rom.IStyle;
import com.torvevia.rebean.wi.internal.rom.IStyleDict;
import com.torvevia.rebean.wi.internal.rom.IVTable;
import com.torvevia.rebean.wi.internal.rom.IWob;
import com.torvevia.rebean.wi.internal.rom.IXElement;
import com.torvevia.rebean.wi.internal.rom.IXTable;

/**
 * Same as {@link BasicVisitor} but make a check on every visited element. Only if the CustomTick is greater then the
 * lastCustomTick or ModificationTick is greater then lastCustomTick the object will be visited.
 */
public class CustomTickVisitor extends BasicVisitor
{

  private final int lastCustomTick;

  /**
   * @param lastCustomTick - the custom tick used to check the objects.
   */
  public CustomTickVisitor(final int lastCustomTick)
  {
    this.lastCustomTick = lastCustomTick;
  }

  /**
   * Like {@link BasicVisitor#BasicVisitor(int)} - but for {@link CustomTickVisitor}
   * 
   * @param lastCustomTick - the custom tick used to check the objects.
   * @param flags - see {@link BasicVisitor#BasicVisitor(int)}
   */
  public CustomTickVisitor(final int lastCustomTick, final int flags)
  {
    super(flags);
    this.lastCustomTick = lastCustomTick;
  }

  public void visit(IDocument doc)
  {
    if (!needVisit(doc))
      return;
    super.visit(doc);
  }

  public void visit(IReport rep)
  {
    if (!needVisit(rep))
      return;
    super.visit(rep);
  }

  public void visit(IBag bag)
  {
    if (!needVisit(bag))
      return;
    super.visit(bag);
  }

  public void visit(IPageZone pz)
  {
    if (!needVisit(pz))
      return;
    super.visit(pz);
  }

  public void visit(IWob wt)
  {
    if (!needVisit(wt))
      return;
    super.visit(wt);
  }

  public void visit(IForm formWob)
  {
    if (!needVisit(formWob))
      return;
    super.visit(formWob);
  }

  public void visit(IHTable table)
  {
    if (!needVisit(table))
      return;
    super.visit(table);
  }

  public void visit(IVTable table)
  {
    if (!needVisit(table))
      return;
    super.visit(table);
  }

  public void visit(IXTable table)
  {
    if (!needVisit(table))
      return;
    super.visit(table);
  }

  public void visit(ISection section)
  {
    if (!needVisit(section))
      return;
    super.visit(section);
  }

  public void visit(IXElement xElt)
  {
    if (!needVisit(xElt))
      return;
    super.visit(xElt);
  }

  public void visit(ICell wobItem)
  {
    if (!needVisit(wobItem))
      return;
    super.visit(wobItem);
  }

  public void visit(IColumn column)
  {
    if (!needVisit(column))
      return;
    super.visit(column);
  }

  public void visit(IRow row)
  {
    if (!needVisit(row))
      return;
    super.visit(row);
  }

  public void visit(IStyleDict dict)
  {
    if (!needVisit(dict))
      return;
    super.visit(dict);
  }

  public void visit(IStyle style)
  {
    if (!needVisit(style))
      return;
    super.visit(style);
  }

  public void visit(IPageDict dict)
  {
    if (!needVisit(dict))
      return;
    super.visit(dict);
  }

  public void visit(IPage page)
  {
    if (!needVisit(page))
      return;
    super.visit(page);
  }

  public void visit(IAlerterDict dict)
  {
    if (!needVisit(dict))
      return;
    super.visit(dict);
  }

  public void visit(IAlerter alerter)
  {
    if (!needVisit(alerter))
      return;
    super.visit(alerter);
  }

  public void visit(IAlerterItem alerterItem)
  {
    if (!needVisit(alerterItem))
      return;
    super.visit(alerterItem);
  }

  public void visit(IDataAlerterComplexCondition complexCond)
  {
    if (!needVisit(complexCond))
      return;
    super.visit(complexCond);
  }

  public void visit(IDataAlerterSimpleCondition simpleCond)
  {
    if (!needVisit(simpleCond))
      return;
    super.visit(simpleCond);
  }

  public void visit(IAlerterActionCell actionCell)
  {
    if (!needVisit(actionCell))
      return;
    super.visit(actionCell);
  }

  public void visit(IAlerterActionStyle actionStyle)
  {
    if (!needVisit(actionStyle))
      return;
    super.visit(actionStyle);
  }

  public void visit(IDataReport dRep)
  {
    if (!needVisit(dRep))
      return;
    super.visit(dRep);
  }

  public void visit(IDataDrillFilter dDrillFilter)
  {
    if (!needVisit(dDrillFilter))
      return;
    super.visit(dDrillFilter);
  }

  public void visit(IDataBlock dataBlock)
  {
    if (!needVisit(dataBlock))
      return;
    super.visit(dataBlock);
  }

  public void visit(IDataFilterLeaf dLeaf)
  {
    if (!needVisit(dLeaf))
      return;
    super.visit(dLeaf);
  }

  public void visit(IDataFilterNode dNode)
  {
    if (!needVisit(dNode))
      return;
    super.visit(dNode);
  }

  public void visit(IDataRanking dRank)
  {
    if (!needVisit(dRank))
      return;
    super.visit(dRank);
  }

  public void visit(IAxis axis)
  {
    if (!needVisit(axis))
      return;
    super.visit(axis);
  }

  public void visit(IDataAxis dAxis)
  {
    if (!needVisit(dAxis))
      return;
    super.visit(dAxis);
  }

  public void visit(IDataEmptinessCondition emptyCond)
  {
    if (!needVisit(emptyCond))
      return;
    super.visit(emptyCond);
  }

  public void visit(IBreak sbreak)
  {
    if (!needVisit(sbreak))
      return;
    super.visit(sbreak);
  }

  public void visit(IDataBreak dBreak)
  {
    if (!needVisit(dBreak))
      return;
    super.visit(dBreak);
  }

  public void visit(IDataSort sort)
  {
    if (!needVisit(sort))
      return;
    super.visit(sort);
  }

  public void visit(IAlternateStyle altStyle)
  {
    if (!needVisit(altStyle))
      return;
    super.visit(altStyle);
  }

  public void visit(IDataSpec dSpec)
  {
    if (!needVisit(dSpec))
      return;
    super.visit(dSpec);
  }

  public void visit(IDataContext dataContext)
  {
    if (!needVisit(dataContext))
      return;
    super.visit(dataContext);
  }

  public void visit(IDataContextAttachment dataContextAttchmnt)
  {
    if (!needVisit(dataContextAttchmnt))
      return;
    super.visit(dataContextAttchmnt);
  }

  public void visit(IDataExpression dataExp)
  {
    if (!needVisit(dataExp))
      return;
    super.visit(dataExp);
  }

  public void visit(IPluginInfo pluginfo)
  {
    if (!needVisit(pluginfo))
      return;
    super.visit(pluginfo);
  }

  public boolean needVisit(IDesignElement element)
  {
    return this.lastCustomTick < element.getCustomTick() || this.lastCustomTick < element.getModificationTick();
  }
}
