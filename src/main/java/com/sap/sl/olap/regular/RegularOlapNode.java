/*
 * A node of a regular OLAP source: its name, caption, description and the unique name of its
 * parent.
 */
package com.sap.sl.olap.regular;

public interface RegularOlapNode
{
    String getCaption();
    String getDescription();
    String getName();
    String getParentUniqueName();
}
