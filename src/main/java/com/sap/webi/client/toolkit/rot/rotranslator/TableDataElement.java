package com.sap.webi.client.toolkit.rot.rotranslator;

import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.impl.viewing.views.html.ReportOutputNameTable;

public class TableDataElement
{
   public static  public static void generateTableData(XmlReader xmlReader, ReportOutputNameTable reportOutputNameTable, BagElement.Context context, String name) { }
    public static void generateTableHeader(XmlReader xmlReader, ReportOutputNameTable reportOutputNameTable, String name) { }
}
