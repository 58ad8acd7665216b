/*
 * Roots a session's element tree: the document owns its report list and three dictionaries that
 * are created and adopted as it is built. Its adopt override numbers a report adopted with ID 0
 * before the usual adoption. A copy of the document gets copies of the reports and of all three
 * dictionaries.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IAlerterDict;
import com.torvevia.rebean.wi.internal.rom.IDocument;
import com.torvevia.rebean.wi.internal.rom.IPageDict;
import com.torvevia.rebean.wi.internal.rom.IReport;
import com.torvevia.rebean.wi.internal.rom.IStyleDict;

/**
 * The document of a session: its reports, and the dictionaries of the styles, page settings and alerters that they
 * share. A report added to the document without an id gets the next one.
 */
public class Document extends Properties implements IDocument {

    private ChildList<IReport> reports = new ChildList<IReport>(this);

    /**
     * Adopted during construction, before the document has a session, so the modification tick set
     * here is 0.
     */
    private StyleDict styleDictionary = adopt(new StyleDict());

    private PageDict pageDictionary = adopt(new PageDict());

    private AlerterDict alerterDict = adopt(new AlerterDict());

    public IList<IReport> getReports() {
        return reports;
    }

    public IStyleDict getStyleDictionary() {
        return styleDictionary;
    }

    public IPageDict getPageDictionary() {
        return pageDictionary;
    }

    public IAlerterDict getAlerterDict() {
        return alerterDict;
    }

    public boolean isReadOnly() {
        return false;
    }

    @Override
    protected <T> T adopt(T element) {
        // The new ID is one above the highest in the list, so gaps are not filled. With reports 1
        // and 3 the next is 4, and with none it is 1.
        if (element instanceof Report && ((Report) element).getID() == 0) {
            int max = 0;
            for (IReport report : reports) {
                max = Math.max(max, report.getID());
            }
            ((Report) element).setID(max + 1);
        }
        return super.adopt(element);
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        reports = copyList(reports);
        styleDictionary = copyPart(styleDictionary);
        pageDictionary = copyPart(pageDictionary);
        alerterDict = copyPart(alerterDict);
    }
}
