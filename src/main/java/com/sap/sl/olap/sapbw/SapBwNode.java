/*
 * A browsed node: display name, its own and its parent's technical names, and folder and source
 * flags.
 */
package com.sap.sl.olap.sapbw;

public interface SapBwNode
{
    String getName();
    String getParentTechnicalName();
    String getTechnicalName();
    boolean isFolder();
    boolean isSource();
}
