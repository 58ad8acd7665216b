/*
 * Wraps a BW browsing node and exposes its names, folder and source flags, MDX compliance and a
 * node type enum. Equality and hashing use the wrapped node, so two wrappers of the same node are
 * equal.
 */
package com.dranetor.reports.dsl.shared;

import com.sap.sl.olap.sapbw.InfoArea;
import com.sap.sl.olap.sapbw.InfoProvider;
import com.sap.sl.olap.sapbw.InfoQuery;
import com.sap.sl.olap.sapbw.SapBwCatalog;
import com.sap.sl.olap.sapbw.SapBwFavorites;
import com.sap.sl.olap.sapbw.SapBwHistory;
import com.sap.sl.olap.sapbw.SapBwNode;
import com.sap.sl.olap.sapbw.SapBwRole;

public class SapBwNodeWrapper
{
  /**
   * Package-private so the browsing wrapper can hand the raw node back to getChildNodes.
   */
  SapBwNode element;

  SapBwNodeWrapper(SapBwNode object)
  {
    this.element = object;
  }

  public String getName()
  {
    return this.element.getName();
  }

  public String getParentTechnicalName()
  {
    return this.element.getParentTechnicalName();
  }

  public String getTechnicalName()
  {
    return this.element.getTechnicalName();
  }

  public boolean isFolder()
  {
    return this.element.isFolder();
  }

  public boolean isSource()
  {
    return this.element.isSource();
  }

  public boolean isMdxCompliant()
  {
    // Only InfoQuery nodes carry the flag; every other node type reports false.
    if ((this.element instanceof InfoQuery)) {
      return ((InfoQuery)this.element).isMdxCompliant();
    }
    return false;
  }

  public SapBwNodeType getNodeType()
  {
    // Tests run in this order and the first match wins, so a node of several types reports the
    // earliest one; Unknow is returned when none match.
    if ((this.element instanceof InfoArea))
      return SapBwNodeType.InfoArea;
    if ((this.element instanceof InfoProvider))
      return SapBwNodeType.InfoProvider;
    if ((this.element instanceof InfoQuery))
      return SapBwNodeType.InfoQuery;
    if ((this.element instanceof SapBwCatalog))
      return SapBwNodeType.SapBwCatalog;
    if ((this.element instanceof SapBwFavorites))
      return SapBwNodeType.SapBwFavorites;
    if ((this.element instanceof SapBwHistory))
      return SapBwNodeType.SapBwHistory;
    if ((this.element instanceof SapBwRole)) {
      return SapBwNodeType.SapBwRole;
    }
    return SapBwNodeType.Unknow;
  }

  public String toString()
  {
    return this.element.getName();
  }

  public boolean equals(Object o)
  {
    if ((o instanceof SapBwNodeWrapper)) {
      return this.element.equals(((SapBwNodeWrapper)o).element);
    }

    // A non-wrapper argument is compared directly with the wrapped node, so a wrapper can equal
    // its bare node.
    return this.element.equals(o);
  }

  public int hashCode()
  {
    // Uses the wrapped node's hash, which matches equals for two wrappers of the same node.
    return this.element.hashCode();
  }

  public static enum SapBwNodeType
  {
    InfoArea, InfoProvider, InfoQuery, SapBwCatalog, SapBwFavorites, SapBwHistory, SapBwRole, Unknow;
  }
}
