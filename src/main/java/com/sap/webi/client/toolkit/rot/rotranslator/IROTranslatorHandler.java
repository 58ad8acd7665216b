/*
 * Nearly every value reaches the handler as an unparsed String, with positions and clippings as
 * String arrays; tables, columns, rows, sections, section instances and x-elements each have an
 * opening method and a matching end method.
 */
package com.sap.webi.client.toolkit.rot.rotranslator;

import java.util.HashMap;
import java.util.Vector;

/**
 * Renders the report output that the translator reads: it gets one call for each table, row,
 * column, band, section and x-element, in document order. The host registers its handlers with
 * ROHandlerFactory.
 */
public interface IROTranslatorHandler
{
    void addTable(String tableClass, String bid, String ref, String padding, String spacing, String sid,
                  String nbcol, String nbrow, String[] position, String vOverFlow, String hOverFlow);

    void endTable();

    void addTableCol(String colindex, boolean isTableHeader, String x, String w, String cid);

    void endTableCol();

    void startTableRow(String rowindex, boolean isTableHeader, String[] position, String cid);

    void endTableRow();

    /**
     * Band info comes in two forms: this one takes a built BandInfoElement tree, and the other
     * takes one band at a time with its relative depth and every value as a string.
     */
    void addTableBandInfo(boolean isRow, BandInfoElement root);

    void addTableBandInfo(boolean isRow, int relativeDepth, String id, String begin, String end, String length,
                          String headerLength, String headerNumber, String footerLength, String footerNumber,
                          String fold, String occurence);

    void addTableBandInfoContext(boolean isRow, String id, String datapath);

    void addSection(String bid, String sid, BagElement.Context bagContext, String[] position, String[] clipping,
                    String borderThickness, String pad, String vOverFlow, String hOverFlow);

    void addSectionInstance(String sid, String[] position, String[] clipping, String borderThickness, String pad, String fold);

    void endSectionInstance();

    void endSection(boolean hasOneOrMoreTableRows);

    void startXElement(XBlockElement.Context context);

    /**
     * The parameters use the concrete Vector and HashMap types, so an implementation must declare
     * exactly these types to override the method.
     */
    void addXElement(XBlockElement.Context context, HashMap<String, String> blockInfos, Vector<XBlockElement.Blob> blobs,
                     Vector<XBlockElement.Map> mapset);

    void endXElement(XBlockElement.Context context);
}
