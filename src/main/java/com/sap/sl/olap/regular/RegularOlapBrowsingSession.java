/*
 * A type for a browsing session on a regular OLAP source.
 */
package com.sap.sl.olap.regular;

public interface RegularOlapBrowsingSession
{
}
