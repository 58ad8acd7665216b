/*
 * Supplies get-or-create access to child objects of the ROM tree. Each getter reads a child from
 * its parent and, when the child is missing, builds one with RSManager.createROMObject in the
 * parent's session and attaches it before returning it. The getDataFilter overloads chain through
 * getDataBlock or getDataReport and pass their create flag down, so with create false a missing
 * link yields null rather than new objects. Getters without a flag always create, and the add
 * methods always build a fresh child and append it to the parent's list.
 */
package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.wi.internal.rom.IAlerterActionCell;
import com.torvevia.rebean.wi.internal.rom.IAlerterActionStyle;
import com.torvevia.rebean.wi.internal.rom.IAxis;
import com.torvevia.rebean.wi.internal.rom.IBreak;
import com.torvevia.rebean.wi.internal.rom.ICell;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDataBlock;
import com.torvevia.rebean.wi.internal.rom.IDataBlockContainer;
import com.torvevia.rebean.wi.internal.rom.IDataBreak;
import com.torvevia.rebean.wi.internal.rom.IDataContext;
import com.torvevia.rebean.wi.internal.rom.IDataContextAttachment;
import com.torvevia.rebean.wi.internal.rom.IDataExpression;
import com.torvevia.rebean.wi.internal.rom.IDataFilter;
import com.torvevia.rebean.wi.internal.rom.IDataReport;
import com.torvevia.rebean.wi.internal.rom.IDataSpec;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IDynamicBlock;
import com.torvevia.rebean.wi.internal.rom.IFilteredElement;
import com.torvevia.rebean.wi.internal.rom.IPluginInfo;
import com.torvevia.rebean.wi.internal.rom.IReport;
import com.torvevia.rebean.wi.internal.rom.IStyle;
import com.torvevia.rebean.wi.internal.rom.IXElement;

/**
 * Set of functions for retrieving new ROM object, or retrieving them when they're already there.
 * This is especially useful when the ROM tree has cascading hole,
 * so that we don't risk forgetting to add intermediate objects.
 * <em>Warning: some functions may create extra ROM object when non necessary.
 * For instance, when requesting the getDataFilter on a data block container that doesn't have a data block.
 * It would be better to always check the nullity of ROM object that we're about to use</em>
 */
public class ROMObjectCombinationHelper
{
  /**
   * Private so the class is used only through its static methods.
   */
  private ROMObjectCombinationHelper()
  {
    // should not be instantiated
  }

  /**
   * With create false a missing data block is returned as null; element itself must not be null
   * since it is dereferenced first.
   */
  public static IDataBlock getDataBlock(final IDataBlockContainer element, boolean create)
  {
    IDataBlock db = element.getDataBlock();
    if (db == null && create)
    {
      // The cast assumes the container is also a design element, which supplies the session; it
      // runs only when a block is being created.
      db = RSManager.createROMObject(IDataBlock.class, ((IDesignElement) element).getSession());
      element.setDataBlock(db);
    }
    return db;
  }

  public static IDataReport getDataReport(final IReport report, boolean create)
  {
    IDataReport dr = report.getDataReport();
    if (dr == null && create)
    {
      dr = RSManager.createROMObject(IDataReport.class, report.getSession());
      report.setDataReport(dr);
    }
    return dr;
  }

  /**
   * Example: for a container with no data block and create false, db is null and the
   * filtered-element overload returns null; with create true, both the block and its filter are
   * created.
   */
  public static IDataFilter getDataFilter(final IDataBlockContainer element, boolean create)
  {
    IDataBlock db = getDataBlock(element, create);
    return getDataFilter(db, create);
  }

  public static IDataFilter getDataFilter(final IReport report, boolean create)
  {
    IDataReport dr = getDataReport(report, create);
    return getDataFilter(dr, create);
  }

  /**
   * The null guard is what lets the chained overloads pass a missing data block or data report
   * straight through.
   */
  public static IDataFilter getDataFilter(final IFilteredElement element, boolean create)
  {
    if (element == null)
    {
      return null;
    }

    IDataFilter df = element.getDataFilter();
    if (df == null && create)
    {
      df = RSManager.createROMObject(IDataFilter.class, element.getSession());
      element.setDataFilter(df);
    }
    return df;
  }

  /**
   * No create flag, so an axis is always returned. With two axes, index 1 returns the existing
   * one, while index 2 fails the count check and a new axis is created and stored at 2; a null
   * slot below the count is also filled.
   */
  public static IAxis getAxis(final IDynamicBlock block, int index)
  {
    IAxis axis = null;
    if (index < block.countAxis())
    {
      axis = block.getAxis(index);
    }
    if (axis == null)
    {
      axis = RSManager.createROMObject(IAxis.class, block.getSession());
      block.setAxis(index, axis);
    }
    // Called for its side effect, so the returned axis always has a data axis, whether the axis
    // was found or just created.
    getDataAxis(axis);
    return axis;
  }

  public static IDataAxis getDataAxis(final IAxis axis)
  {
    if (axis == null)
    {
      return null;
    }

    IDataAxis daxis = axis.getDataAxis();
    if (daxis == null)
    {
      daxis = RSManager.createROMObject(IDataAxis.class, axis.getSession());
      axis.setDataAxis(daxis);
    }
    return daxis;
  }
  
  /**
   * Like getDataAxis and the getCell and getStyle helpers, this creates unconditionally and
   * returns null only for a null argument.
   */
  public static IDataBreak getDataBreak(final IBreak brk)
  {
    if(brk == null)
    {
      return null;
    }
    
    IDataBreak db = brk.getDataBreak();
    if (db == null)
    {
      db = RSManager.createROMObject(IDataBreak.class, brk.getSession());
      brk.setDataBreak(db);
    }
    return db;
  }

  public static ICell getCell(IAlerterActionCell aac)
  {
    if (aac == null)
    {
      return null;
    }
    ICell cell = aac.getCell();
    if (cell == null)
    {
      cell = RSManager.createROMObject(ICell.class, aac.getSession());
      aac.setCell(cell);
    }
    return cell;
  }
  
  public static IStyle getStyle(IAlerterActionStyle aas)
  {
    if(aas == null)
    {
      return null;
    }
    IStyle style = aas.getStyle();
    if(style == null)
    {
      style = RSManager.createROMObject(IStyle.class, aas.getSession());
      aas.setStyle(style);
    }
    return style;
  }
  
  public static IPluginInfo getPluginInfo(final IXElement xelement)
  {
    // Passes a null name and version, so a plugin info created here has both unset.
    return getPluginInfo(xelement, null, null);
  }
  
  public static IPluginInfo getPluginInfo(final IXElement xelement, final String pluginName, final String pluginVersion)
  {
    if (xelement == null)
    {
      return null;
    }

    IPluginInfo pInfo = xelement.getPluginInfo();
    // Name, version and empty plugin data are set only on creation; an existing plugin info keeps
    // its values even if different ones are passed.
    if (pInfo == null)
    {
      pInfo = RSManager.createROMObject(IPluginInfo.class, xelement.getSession());
      xelement.setPluginInfo(pInfo);
      pInfo.setName(pluginName);
      pInfo.setVersion(pluginVersion);
      pInfo.setPluginData("");
    }
    return pInfo;
  }

  public static IDataSpec getDataSpec(final IXElement xelement)
  {
    if (xelement == null)
    {
      return null;
    }

    IDataSpec ds = xelement.getDataSpec();
    if (ds == null)
    {
      ds = RSManager.createROMObject(IDataSpec.class, xelement.getSession());
      xelement.setDataSpec(ds);
    }
    return ds;
  }

  /**
   * Never looks up an existing context, so calling twice with the same name adds two contexts;
   * each new one goes at the end of the list.
   */
  public static IDataContext addDataContext(final IDataSpec dataSpec, String name)
  {
    IDataContext dataContext = RSManager.createROMObject(IDataContext.class, dataSpec.getSession());
    dataContext.setName(name);
    dataSpec.getDataContextList().add(dataContext);
    return dataContext;
  }

  /**
   * Same pattern as addDataContext: always a new expression, appended to the context's expression
   * list.
   */
  public static IDataExpression addDataExpression(final IDataContext dataContext)
  {
    IDataExpression deData = RSManager.createROMObject(IDataExpression.class, dataContext.getSession());
    dataContext.getExpressionsList().add(deData);
    return deData;
  }

  public static IDataContextAttachment addDataContextAttachment(final IDataContext dataContext)
  {
    IDataContextAttachment attachment = RSManager.createROMObject(IDataContextAttachment.class, dataContext.getSession());
    dataContext.getAttachmentList().add(attachment); 
    return attachment;
  }
}
