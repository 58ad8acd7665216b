/*
 * A process-wide singleton turns tag strings into new, empty design elements through a table of
 * constructors that its private constructor fills once. createElement(String) looks the tag up and
 * throws IllegalArgumentException for any tag that is not registered. The session overload builds
 * the element the same way and then hands it to the session. Formulas and formula tokens are not
 * built here: both calls cast the session to DocumentSession and delegate to it. They therefore
 * work only with sessions of that class, such as those that createSession returns.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.internal.rom.impl.Alerter;
import com.torvevia.rebean.wi.internal.rom.impl.AlerterActionCell;
import com.torvevia.rebean.wi.internal.rom.impl.AlerterActionStyle;
import com.torvevia.rebean.wi.internal.rom.impl.AlerterDict;
import com.torvevia.rebean.wi.internal.rom.impl.AlerterItem;
import com.torvevia.rebean.wi.internal.rom.impl.AlternateStyle;
import com.torvevia.rebean.wi.internal.rom.impl.Axis;
import com.torvevia.rebean.wi.internal.rom.impl.Bag;
import com.torvevia.rebean.wi.internal.rom.impl.Break;
import com.torvevia.rebean.wi.internal.rom.impl.Cell;
import com.torvevia.rebean.wi.internal.rom.impl.Column;
import com.torvevia.rebean.wi.internal.rom.impl.DataAlerterComplexCondition;
import com.torvevia.rebean.wi.internal.rom.impl.DataAlerterSimpleCondition;
import com.torvevia.rebean.wi.internal.rom.impl.DataAxis;
import com.torvevia.rebean.wi.internal.rom.impl.DataBlock;
import com.torvevia.rebean.wi.internal.rom.impl.DataBreak;
import com.torvevia.rebean.wi.internal.rom.impl.DataContext;
import com.torvevia.rebean.wi.internal.rom.impl.DataContextAttachment;
import com.torvevia.rebean.wi.internal.rom.impl.DataDrillFilter;
import com.torvevia.rebean.wi.internal.rom.impl.DataEmptinessCondition;
import com.torvevia.rebean.wi.internal.rom.impl.DataExpression;
import com.torvevia.rebean.wi.internal.rom.impl.DataFilter;
import com.torvevia.rebean.wi.internal.rom.impl.DataFilterLeaf;
import com.torvevia.rebean.wi.internal.rom.impl.DataFilterNode;
import com.torvevia.rebean.wi.internal.rom.impl.DataRanking;
import com.torvevia.rebean.wi.internal.rom.impl.DataReport;
import com.torvevia.rebean.wi.internal.rom.impl.DataSort;
import com.torvevia.rebean.wi.internal.rom.impl.DataSpec;
import com.torvevia.rebean.wi.internal.rom.impl.DocumentSession;
import com.torvevia.rebean.wi.internal.rom.impl.Form;
import com.torvevia.rebean.wi.internal.rom.impl.HTable;
import com.torvevia.rebean.wi.internal.rom.impl.Page;
import com.torvevia.rebean.wi.internal.rom.impl.PageDict;
import com.torvevia.rebean.wi.internal.rom.impl.PageZone;
import com.torvevia.rebean.wi.internal.rom.impl.PluginInfo;
import com.torvevia.rebean.wi.internal.rom.impl.Report;
import com.torvevia.rebean.wi.internal.rom.impl.Row;
import com.torvevia.rebean.wi.internal.rom.impl.Section;
import com.torvevia.rebean.wi.internal.rom.impl.Style;
import com.torvevia.rebean.wi.internal.rom.impl.StyleDict;
import com.torvevia.rebean.wi.internal.rom.impl.VTable;
import com.torvevia.rebean.wi.internal.rom.impl.Wob;
import com.torvevia.rebean.wi.internal.rom.impl.XElement;
import com.torvevia.rebean.wi.internal.rom.impl.XTable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Factory of the report object model (ROM): it opens the sessions of documents, makes the design elements by their
 * tags, and the formulas and formula tokens of a session.
 */
public class ReportSpecFactory {

    /**
     * Built eagerly when the class loads, so the tag table is complete before getInstance can hand
     * the factory out.
     */
    private static final ReportSpecFactory INSTANCE = new ReportSpecFactory();

    /**
     * Maps each tag to a constructor reference. Every lookup calls the supplier, so each
     * createElement returns a fresh instance, never a shared one. Entries are added only in the
     * constructor.
     */
    private final Map<String, Supplier<IDesignElement>> elements = new HashMap<String, Supplier<IDesignElement>>();

    /**
     * Private, so INSTANCE is the only factory. The constructor registers 43 distinct tags. A tag
     * put twice would keep only the later constructor, and a tag absent here makes createElement
     * throw.
     */
    private ReportSpecFactory() {
        // Keys must match exactly, including case. For example, "wi.tag.cell" runs Cell::new,
        // while "wi.tag.Cell" is not found and throws.
        elements.put("wi.tag.report", Report::new);
        elements.put("wi.tag.pagezone", PageZone::new);
        elements.put("wi.tag.bag", Bag::new);
        elements.put("wi.tag.wob", Wob::new);
        elements.put("wi.tag.cell", Cell::new);
        elements.put("wi.tag.vtable", VTable::new);
        elements.put("wi.tag.htable", HTable::new);
        elements.put("wi.tag.xtable", XTable::new);
        elements.put("wi.tag.form", Form::new);
        elements.put("wi.tag.section", Section::new);
        elements.put("wi.tag.xelement", XElement::new);
        elements.put("wi.tag.column", Column::new);
        elements.put("wi.tag.row", Row::new);
        elements.put("wi.tag.axis", Axis::new);
        elements.put("wi.tag.break", Break::new);
        elements.put("wi.tag.alternatestyle", AlternateStyle::new);
        elements.put("wi.tag.style", Style::new);
        elements.put("wi.tag.styledict", StyleDict::new);
        elements.put("wi.tag.page", Page::new);
        elements.put("wi.tag.pagedict", PageDict::new);
        elements.put("wi.tag.alerterdict", AlerterDict::new);
        elements.put("wi.tag.alerter", Alerter::new);
        elements.put("wi.tag.alerteritem", AlerterItem::new);
        elements.put("wi.tag.alerteractioncell", AlerterActionCell::new);
        elements.put("wi.tag.alerteractionstyle", AlerterActionStyle::new);
        // The two alerter conditions share a prefix but are separate keys; the map does no prefix
        // matching.
        elements.put("wi.tag.dataalerter.simplecond", DataAlerterSimpleCondition::new);
        elements.put("wi.tag.dataalerter.complexcond", DataAlerterComplexCondition::new);
        elements.put("wi.tag.datareport", DataReport::new);
        elements.put("wi.tag.datadrillfilter", DataDrillFilter::new);
        elements.put("wi.tag.datablock", DataBlock::new);
        elements.put("wi.tag.datafilter", DataFilter::new);
        elements.put("wi.tag.datafilterleaf", DataFilterLeaf::new);
        elements.put("wi.tag.datafilternode", DataFilterNode::new);
        elements.put("wi.tag.dataranking", DataRanking::new);
        elements.put("wi.tag.dataaxis", DataAxis::new);
        elements.put("wi.tag.emptinesscondition", DataEmptinessCondition::new);
        elements.put("wi.tag.databreak", DataBreak::new);
        elements.put("wi.tag.datasort", DataSort::new);
        elements.put("wi.tag.dataspec", DataSpec::new);
        elements.put("wi.tag.datacontext", DataContext::new);
        elements.put("wi.tag.datacontextattachment", DataContextAttachment::new);
        elements.put("wi.tag.dataexpression", DataExpression::new);
        elements.put("wi.tag.pluginfo", PluginInfo::new);
    }

    /**
     * Returns the same factory on every call.
     */
    public static ReportSpecFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @return a new session, with an empty document
     */
    public IDocumentSession createSession() {
        // Returns a new DocumentSession on each call; the factory keeps no reference to it.
        return new DocumentSession();
    }

    /**
     * @return a new element of the tag, in no session yet: it takes that of the element it is placed in
     */
    public IDesignElement createElement(String tag) {
        // This is null for any tag not registered above, and also for a null tag, since the
        // HashMap holds no null key.
        Supplier<IDesignElement> element = elements.get(tag);
        if (element == null) {
            // Throws instead of returning null, so callers never receive a null element. The
            // message names the tag, e.g. "No design element has the tag wi.tag.chart".
            throw new IllegalArgumentException("No design element has the tag " + tag); //$NON-NLS-1$
        }
        // Calls the constructor reference, which yields a new instance each time.
        return element.get();
    }

    /**
     * @return a new element of the tag, in the session
     */
    public IDesignElement createElement(IDocumentSession session, String tag) {
        // Builds the element first, so an unknown tag throws before the session is touched.
        IDesignElement element = createElement(tag);
        // A null session makes this call throw NullPointerException after the element has been
        // built.
        session.changeElementSession(element);
        return element;
    }

    /**
     * @return a new formula of the session, of the tokens
     */
    public IFormula createFormula(List<IFormulaToken> tokens, IDocumentSession session) {
        // The cast throws ClassCastException for any session that is not a DocumentSession. A null
        // session passes the cast and then fails with NullPointerException on the call.
        return ((DocumentSession) session).createFormula(tokens);
    }

    /**
     * @return a token of the session's formulas: an object token names an object of the dictionary, an alias token
     *         stands for the tokens of its definition
     */
    public IFormulaToken getFormulaToken(IDocumentSession session, char type, String value, List<IFormulaToken> tokens) {
        // Uses the same cast and delegation as createFormula. The type char, the value and the
        // token list are passed unchanged to the DocumentSession.
        return ((DocumentSession) session).getFormulaToken(type, value, tokens);
    }
}
