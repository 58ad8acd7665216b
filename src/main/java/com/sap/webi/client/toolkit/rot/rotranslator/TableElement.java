/*
 * Translates the table and section parts of a report-output XML stream into calls on an
 * IROTranslatorHandler looked up by handler id. generateTable and generateSection each walk the
 * shared XmlReader forward from the current start tag until the first table end tag. Along the way
 * they turn start tags into add or start calls and end tags into end calls, and they pass rows and
 * cells to TableRowElement and TableDataElement. Bands are handled two ways: generateTable gathers
 * each run of band tags into a BandInfoElement tree through the recursive generateBandInfo and
 * createBandInfo, while generateSection reports every band flat with its depth relative to the
 * section. The reader position is the only state the methods share, so each helper must leave the
 * reader on the event its caller expects next; failures are logged and not rethrown.
 */
package com.sap.webi.client.toolkit.rot.rotranslator;

import com.torvevia.rebean.wi.impl.viewing.views.html.ReportOutputNameTable;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.sap.webi.client.toolkit.logger.WILogger;

import java.util.ArrayList;

/**
 * Holds only static methods; they coordinate through the reader's current event and the handler
 * returned for the same handler id.
 */
public final class TableElement
{
    /*
     * <table p="11" bid="199" pad="4,0,0,0" sid="3" ref="blk1_table"
     * nbrow="104" nbcol="4" spacing="0,0,0,0" hoverflow="clip">
     */
    public static void generateTable(XmlReader reader, ReportOutputNameTable nameTable, String tableClass, String handlerId)
    {
        // The reader must sit on the table start tag, because the loop's first pass sees that tag
        // and calls addTable. Any exception, including a NumberFormatException from band parsing,
        // is logged and swallowed, so the caller gets no signal and the reader stays wherever
        // parsing stopped.
        try
        {
            // Looked up inside the try, so a failure in the factory is logged like any parse
            // failure.
            IROTranslatorHandler handler = ROHandlerFactory.getHandler(handlerId);
            while (true)
            {
                // check if it's a start tag
                if (XmlEventType.START_ELEMENT == reader.getEventType())
                {
                    // Names are compared with ==, by reference, so a branch matches only when the
                    // reader returns the very object the name table holds for that tag.
                    if (nameTable.getView().getElements().getTable() == reader.getName())
                    {
                        String bid = Strings.nullForEmpty(reader.getAttributeValue("bid"));
                        String ref = Strings.nullForEmpty(reader.getAttributeValue("ref"));
                        String padding = Strings.nullForEmpty(reader.getAttributeValue("pad"));
                        String spacing = Strings.nullForEmpty(reader.getAttributeValue("spacing"));
                        String sid = Strings.nullForEmpty(reader.getAttributeValue("sid"));
                        String nbcol = Strings.nullForEmpty(reader.getAttributeValue("nbcol"));
                        String nbrow = Strings.nullForEmpty(reader.getAttributeValue("nbrow"));
                        String[] position = XMLHelper.readPositionAttributes(reader);
                        String vOverFlow = Strings.nullForEmpty(reader.getAttributeValue("voverflow"));
                        String hOverFlow = Strings.nullForEmpty(reader.getAttributeValue("hoverflow"));

                        // Attribute strings go to the handler as read; nothing is parsed to
                        // numbers here.
                        handler.addTable(tableClass, bid, ref, padding, spacing, sid, nbcol, nbrow, position, vOverFlow, hOverFlow);
                    }
                    else if (nameTable.getView().getElements().getCol() == reader.getName())
                    {
                        String w = Strings.nullForEmpty(reader.getAttributeValue("w"));
                        String x = Strings.nullForEmpty(reader.getAttributeValue("x"));
                        String cid = Strings.nullForEmpty(reader.getAttributeValue("cid"));
                        String colindex = Strings.nullForEmpty(reader.getAttributeValue("c"));

                        boolean isTableHeader = false;

                        // check the table col tag is the column table header
                        // or not
                        String xmlAttribute = Strings.nullForEmpty(reader.getAttributeValue("type"));
                        // A col with no type, or with type body, stays a body column; any other
                        // type value marks it as a header column.
                        if ((null != xmlAttribute) && !xmlAttribute.equals("body"))
                        {
                            isTableHeader = true;
                        }

                        // Without a cid the c index is dropped too, so the handler gets null for
                        // both even when c is present.
                        if (cid == null)
                        {
                            handler.addTableCol(null, isTableHeader, x, w, null);
                        }
                        else
                        {
                            handler.addTableCol(colindex, isTableHeader, x, w, cid);
                        }
                    }
                    else if (nameTable.getView().getElements().getTr() == reader.getName())
                    {
                        // Consumes the whole row with its cells and returns with the reader on the
                        // tr end tag, which the reader.next() at the bottom of the loop then steps
                        // past.
                        TableRowElement.generate(reader, nameTable, handlerId);
                    }
                    else if (nameTable.getData().getElements().getRBand() == reader.getName())
                    {
                        // The root is an empty holder: top-level bands go into its bandInfoList,
                        // and each of them gets this root as parent.
                        BandInfoElement root = new BandInfoElement();
                        // The depth of the first band marks the top level of the tree; deeper
                        // bands become children of the last band added one level up.
                        int depth = reader.getDepth();
                        generateBandInfo(true, root, reader, nameTable, handler, depth);

                        // The handler gets the finished tree once, after the whole run of row
                        // bands is read. generateBandInfo stops on the first event that is not a
                        // row band tag, so continuing without reader.next() keeps that event, for
                        // example a context tag right after the bands, from being skipped.
                        handler.addTableBandInfo(true, root);

                        // the reader has already been advanced past the bands
                        continue;
                    }
                    else if (nameTable.getData().getElements().getCBand() == reader.getName())
                    {
                        // Column bands build a separate tree the same way, with brow false, so
                        // only column band tags extend it and a row band ends the run.
                        BandInfoElement root = new BandInfoElement();
                        int depth = reader.getDepth();
                        generateBandInfo(false, root, reader, nameTable, handler, depth);

                        handler.addTableBandInfo(false, root);

                        // the reader has already been advanced past the bands
                        continue;
                    }
                    else if (nameTable.getData().getElements().getRCtx() == reader.getName())
                    {
                        String id = Strings.nullForEmpty(reader.getAttributeValue("id"));
                        String datapath = Strings.nullForEmpty(reader.getAttributeValue("datapath"));

                        // Contexts are reported flat, one call per tag, with true for a row
                        // context and false for a column context.
                        handler.addTableBandInfoContext(true, id, datapath);
                    }
                    else if (nameTable.getData().getElements().getCCtx() == reader.getName())
                    {
                        String id = Strings.nullForEmpty(reader.getAttributeValue("id"));
                        String datapath = Strings.nullForEmpty(reader.getAttributeValue("datapath"));

                        handler.addTableBandInfoContext(false, id, datapath);
                    }
                }
                // check if it's an end tag
                else if (XmlEventType.END_ELEMENT == reader.getEventType())
                {
                    if (nameTable.getView().getElements().getTable() == reader.getName())
                    {
                        // The first table end tag reached ends the walk, and the reader is left on
                        // it rather than advanced.
                        handler.endTable();

                        break;
                    }
                    else if (nameTable.getView().getElements().getCol() == reader.getName())
                    {
                        // Closes the column opened by addTableCol at the matching col start tag.
                        handler.endTableCol();
                    }
                }

                // move to next element
                reader.next();
            }
        }
        catch (XmlException xe)
        {
            // Logged with the caught exception; nothing is rethrown.
            WILogger.error(TableElement.class, xe, new String[]
            { "generateTable failed" });
        }
        catch (Exception e)
        {
            WILogger.error(TableElement.class, e, new String[]
            { "generateTable failed" });
        }
    }

    /**
     * This method generate the section, section instance, row and data.
     * 
     * @param reader
     * @param nameTable
     * @param handlerId
     */
    public static void generateSection(XmlReader reader, ReportOutputNameTable nameTable, String handlerId)
    {
        // Taken before the try, so an exception from ROHandlerFactory.getHandler reaches the
        // caller instead of being logged.
        IROTranslatorHandler handler = ROHandlerFactory.getHandler(handlerId);
        // The depth of the section's own start tag, read before the loop moves the reader; every
        // band depth below is measured from it.
        int absoluteSectionDepth = reader.getDepth();
        try
        {
            // the variables to store section information
            String sid = Strings.nullForEmpty(reader.getAttributeValue("sid"));
            // bid goes through emptyForNull while sid goes through nullForEmpty. The same bid and
            // ref feed the BagElement.Context that each td handled in this loop receives.
            String bid = Strings.emptyForNull(reader.getAttributeValue("bid"));
            String[] position = XMLHelper.readPositionAttributes(reader);
            String[] clipping = XMLHelper.readClippingAttributes(reader);
            String borderThickness = Strings.nullForEmpty(reader.getAttributeValue("bt"));
            String pad = Strings.nullForEmpty(reader.getAttributeValue("pad"));
            BagElement.Context bagContext = new BagElement.Context(true, bid, Strings.emptyForNull(reader.getAttributeValue("ref")));
            String vOverFlow = Strings.nullForEmpty(reader.getAttributeValue("voverflow"));
            String hOverFlow = Strings.nullForEmpty(reader.getAttributeValue("hoverflow"));

            // Called once, before any section instance or cell is reported.
            handler.addSection(bid, sid, bagContext, position, clipping, borderThickness, pad, vOverFlow, hOverFlow);

            // Set by the first tr start tag and passed to endSection, so the handler learns
            // whether the section had any instance at all.
            boolean hasOneOrMoreTableRows = false;

            while (true)
            {
                // check if it's a start tag
                if (XmlEventType.START_ELEMENT == reader.getEventType())
                {
                    // check if it's a table row tag(section instance)
                    if (nameTable.getView().getElements().getTr() == reader.getName())
                    {
                        // position, clipping, borderThickness and pad are reused for the
                        // instance's own attributes, since the section's values were already
                        // handed to addSection. Each instance is tagged with the section's sid.
                        hasOneOrMoreTableRows = true;
                        // the variables to store section instance information
                        position = XMLHelper.readPositionAttributes(reader);
                        clipping = XMLHelper.readClippingAttributes(reader);
                        borderThickness = Strings.nullForEmpty(reader.getAttributeValue("bt"));
                        pad = Strings.nullForEmpty(reader.getAttributeValue("pad"));
                        String fold = Strings.nullForEmpty(reader.getAttributeValue("fold"));

                        handler.addSectionInstance(sid, position, clipping, borderThickness, pad, fold);
                    }
                    // check if it's a table data(table cell) tag
                    else if (nameTable.getView().getElements().getTd() == reader.getName())
                    {
                        // Cells here get the section's bag context, whereas TableRowElement passes
                        // null for body cells.
                        TableDataElement.generateTableData(reader, nameTable, bagContext, handlerId);
                    }
                    else if (nameTable.getData().getElements().getRBand() == reader.getName())
                    {
                        // row band
                        String id = Strings.nullForEmpty(reader.getAttributeValue("id"));
                        // Unlike generateTable, bands are not built into a tree here; each band
                        // tag goes straight to the handler with its nesting depth.
                        String bg = Strings.nullForEmpty(reader.getAttributeValue("bg"));
                        String ed = Strings.nullForEmpty(reader.getAttributeValue("ed"));
                        String h = Strings.nullForEmpty(reader.getAttributeValue("h"));
                        String hdh = Strings.nullForEmpty(reader.getAttributeValue("hdh"));
                        String hd = Strings.nullForEmpty(reader.getAttributeValue("hd"));
                        String fh = Strings.nullForEmpty(reader.getAttributeValue("fth"));
                        String ft = Strings.nullForEmpty(reader.getAttributeValue("ft"));
                        String fold = Strings.nullForEmpty(reader.getAttributeValue("fold"));
                        String occ = Strings.nullForEmpty(reader.getAttributeValue("occ"));

                        // check how deeply the row band nested to other row
                        // bands
                        int relativeDepth = (reader.getDepth() - absoluteSectionDepth);

                        // For a section start tag at depth 3 and a row band at depth 5,
                        // relativeDepth is 2, and a band nested one level deeper gets 3.
                        handler.addTableBandInfo(true, relativeDepth, id, bg, ed, h, hdh, hd, fh, ft, fold, occ);
                    }
                    else if (nameTable.getData().getElements().getCBand() == reader.getName())
                    {
                        // column band
                        String id = Strings.nullForEmpty(reader.getAttributeValue("id"));
                        String bg = Strings.nullForEmpty(reader.getAttributeValue("bg"));
                        String ed = Strings.nullForEmpty(reader.getAttributeValue("ed"));
                        String w = Strings.nullForEmpty(reader.getAttributeValue("w"));
                        String hdw = Strings.nullForEmpty(reader.getAttributeValue("hdw"));
                        String hd = Strings.nullForEmpty(reader.getAttributeValue("hd"));
                        String ftw = Strings.nullForEmpty(reader.getAttributeValue("ftw"));
                        String ft = Strings.nullForEmpty(reader.getAttributeValue("ft"));
                        String fold = Strings.nullForEmpty(reader.getAttributeValue("fold"));
                        String occ = Strings.nullForEmpty(reader.getAttributeValue("occ"));

                        // check how deeply the column band nested to other column
                        // bands
                        int relativeDepth = (reader.getDepth() - absoluteSectionDepth);

                        // Column bands pass w, hdw and ftw in the places where row bands pass h,
                        // hdh and fth.
                        handler.addTableBandInfo(false, relativeDepth, id, bg, ed, w, hdw, hd, ftw, ft, fold, occ);
                    }
                    else if (nameTable.getData().getElements().getRCtx() == reader.getName())
                    {
                        String id = Strings.nullForEmpty(reader.getAttributeValue("id"));
                        String datapath = Strings.nullForEmpty(reader.getAttributeValue("datapath"));

                        // Contexts are reported in the same flat way as in generateTable.
                        handler.addTableBandInfoContext(true, id, datapath);
                    }
                    else if (nameTable.getData().getElements().getCCtx() == reader.getName())
                    {
                        String id = Strings.nullForEmpty(reader.getAttributeValue("id"));
                        String datapath = Strings.nullForEmpty(reader.getAttributeValue("datapath"));

                        handler.addTableBandInfoContext(false, id, datapath);
                    }
                }
                // check if it's an end tag
                else if (XmlEventType.END_ELEMENT == reader.getEventType())
                {
                    if (nameTable.getView().getElements().getTable() == reader.getName())
                    {
                        // The section ends at the first table end tag reached, and the loop does
                        // not step past it.
                        handler.endSection(hasOneOrMoreTableRows);

                        // finished the section generation
                        break;
                    }
                    else if (nameTable.getView().getElements().getTr() == reader.getName())
                    {
                        // Each tr end tag closes the instance opened at its tr start tag, so
                        // addSectionInstance and endSectionInstance calls alternate.
                        handler.endSectionInstance();
                    }
                }

                // move to next element
                reader.next();
            }
        }
        catch (XmlException xe)
        {
            // Logged with the caught exception; nothing is rethrown.
            WILogger.error(TableElement.class, xe, new String[]
            { "generateSection failed" });
        }
        catch (Exception e)
        {
            WILogger.error(TableElement.class, e, new String[]
            { "generateSection failed" });
        }
    }

    /**
     * Recursively files a run of same-kind band tags into a tree under bandinfo, where lastdepth
     * is the depth of the level held in bandinfo's list. Each call handles one event; any event
     * that is neither a start nor an end tag of that band kind, including a band of the other
     * kind, ends the recursion and leaves the reader on it. Trace: A at depth 4, child B at 5, end
     * B, end A, then C at 4 gives a root list of A and C, and a list of B under A.
     */
    static void generateBandInfo(boolean brow, BandInfoElement bandinfo, XmlReader reader, ReportOutputNameTable nameTable, IROTranslatorHandler handler, int lastdepth)
    {
        if (XmlEventType.START_ELEMENT == reader.getEventType())
        {
            if ((brow && (nameTable.getData().getElements().getRBand() == reader.getName()))
                    || (!brow && (nameTable.getData().getElements().getCBand() == reader.getName())))
            {
                if (lastdepth == reader.getDepth())
                {
                    // add band info to the same level list
                    if (bandinfo.bandInfoList == null)
                    {
                        // This code sets bandInfoList only here, when the first band at this level
                        // arrives.
                        bandinfo.bandInfoList = new ArrayList<BandInfoElement>();
                    }
                    // bandinfo is passed as the parent so that a later, shallower start tag can
                    // climb back through the parent link.
                    bandinfo.bandInfoList.add(createBandInfo(bandinfo, reader, nameTable, handler));

                    // The reader advances only after a band is added or an end tag is passed, so
                    // the depth checks always look at an unprocessed event.
                    reader.next();
                    generateBandInfo(brow, bandinfo, reader, nameTable, handler, lastdepth);
                }
                else if (lastdepth < reader.getDepth())
                {
                    // band info node's child level nodes
                    BandInfoElement lastBandInfo = bandinfo.bandInfoList.get(bandinfo.bandInfoList.size() - 1);
                    // Descends one level without moving the reader, so the next call sees the same
                    // start tag at an equal depth and appends it to the last band's list. That
                    // list must already hold a band, or get fails.
                    generateBandInfo(brow, lastBandInfo, reader, nameTable, handler, lastdepth + 1);
                }
                else if (lastdepth > reader.getDepth())
                {
                    // band info node's parent level nodes
                    generateBandInfo(brow, bandinfo.parent, reader, nameTable, handler, lastdepth - 1);
                }
            }
        }
        else if (XmlEventType.END_ELEMENT == reader.getEventType())
        {
            if ((brow && (nameTable.getData().getElements().getRBand() == reader.getName()))
                    || (!brow && (nameTable.getData().getElements().getCBand() == reader.getName())))
            {
                // End tags are stepped over without changing depth; depth is read again at the
                // next start tag, so climbing happens only when a shallower start tag appears.
                reader.next();
                generateBandInfo(brow, bandinfo, reader, nameTable, handler, lastdepth);
            }
        }
    }

    /**
     * Builds one node from the band start tag under the reader without moving the reader. Row or
     * column attribute names are chosen by the actual tag rather than by a flag. It returns null
     * when the reader is not on a band start, which generateBandInfo never passes.
     */
    static BandInfoElement createBandInfo(BandInfoElement parentbandinfo, XmlReader reader, ReportOutputNameTable nameTable, IROTranslatorHandler handler)
    {
        if (XmlEventType.START_ELEMENT == reader.getEventType())
        {
            if (nameTable.getData().getElements().getRBand() == reader.getName())
            {
                // row band
                String id = Strings.nullForEmpty(reader.getAttributeValue("id"));
                String bg = Strings.nullForEmpty(reader.getAttributeValue("bg"));
                String ed = Strings.nullForEmpty(reader.getAttributeValue("ed"));
                String h = Strings.nullForEmpty(reader.getAttributeValue("h"));
                String hdh = Strings.nullForEmpty(reader.getAttributeValue("hdh"));
                String hd = Strings.nullForEmpty(reader.getAttributeValue("hd"));
                String fth = Strings.nullForEmpty(reader.getAttributeValue("fth"));
                String ft = Strings.nullForEmpty(reader.getAttributeValue("ft"));
                String fold = Strings.nullForEmpty(reader.getAttributeValue("fold"));
                String occ = Strings.nullForEmpty(reader.getAttributeValue("occ"));

                BandInfoElement newBandInfo = new BandInfoElement();

                // Absent optional numbers default to 0, but headerLength defaults to -1, so a
                // missing hdh stays distinct from a header length of 0.
                newBandInfo.id = (id != null) ? Integer.parseInt(id) : 0;
                // bg and ed have no default: Integer.parseInt throws NumberFormatException on null
                // or non-numeric text, which abandons the band run and ends generateTable through
                // its catch.
                newBandInfo.beginId = Integer.parseInt(bg);
                newBandInfo.endId = Integer.parseInt(ed);
                newBandInfo.length = (h != null) ? Integer.parseInt(h) : 0;
                newBandInfo.headerNumber = (hd != null) ? Integer.parseInt(hd) : 0;
                newBandInfo.headerLength = (hdh != null) ? Integer.parseInt(hdh) : -1;
                newBandInfo.footerNumber = (ft != null) ? Integer.parseInt(ft) : 0;
                newBandInfo.footerLength = (fth != null) ? Integer.parseInt(fth) : 0;
                // isFolded is left null when fold is absent; otherwise Boolean.parseBoolean gives
                // true only for true in any letter case.
                newBandInfo.isFolded = (fold != null) ? Boolean.parseBoolean(fold) : null;
                newBandInfo.occurence = (occ != null) ? Integer.parseInt(occ) : 0;
                newBandInfo.parent = parentbandinfo;

                return newBandInfo;
            }
            else if (nameTable.getData().getElements().getCBand() == reader.getName())
            {
                // column band
                String id = Strings.nullForEmpty(reader.getAttributeValue("id"));
                String bg = Strings.nullForEmpty(reader.getAttributeValue("bg"));
                String ed = Strings.nullForEmpty(reader.getAttributeValue("ed"));
                String w = Strings.nullForEmpty(reader.getAttributeValue("w"));
                String hdw = Strings.nullForEmpty(reader.getAttributeValue("hdw"));
                String hd = Strings.nullForEmpty(reader.getAttributeValue("hd"));
                String ftw = Strings.nullForEmpty(reader.getAttributeValue("ftw"));
                String ft = Strings.nullForEmpty(reader.getAttributeValue("ft"));
                String fold = Strings.nullForEmpty(reader.getAttributeValue("fold"));
                String occ = Strings.nullForEmpty(reader.getAttributeValue("occ"));

                BandInfoElement newBandInfo = new BandInfoElement();

                newBandInfo.id = (id != null) ? Integer.parseInt(id) : 0;
                newBandInfo.beginId = Integer.parseInt(bg);
                newBandInfo.endId = Integer.parseInt(ed);
                // Column bands map w, hdw and ftw onto the same length fields that rows fill from
                // h, hdh and fth, so both kinds of node have one shape.
                newBandInfo.length = (w != null) ? Integer.parseInt(w) : 0;
                newBandInfo.headerNumber = (hd != null) ? Integer.parseInt(hd) : 0;
                newBandInfo.headerLength = (hdw != null) ? Integer.parseInt(hdw) : -1;
                newBandInfo.footerNumber = (ft != null) ? Integer.parseInt(ft) : 0;
                newBandInfo.footerLength = (ftw != null) ? Integer.parseInt(ftw) : 0;
                newBandInfo.isFolded = (fold != null) ? Boolean.parseBoolean(fold) : null;
                newBandInfo.occurence = (occ != null) ? Integer.parseInt(occ) : 0;
                newBandInfo.parent = parentbandinfo;

                return newBandInfo;
            }
        }

        // Reached only when the reader is not on a row or column band start tag.
        return null;
    }
}
