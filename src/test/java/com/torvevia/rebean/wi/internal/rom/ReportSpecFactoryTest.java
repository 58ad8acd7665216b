/*
 * Builds a small report object model directly through the factory singleton and one document
 * session, with no server, and checks what the model does with it. The checks cover id assignment,
 * deep copies, visitor walks filtered by modification tick, renaming objects in formulas with
 * mapIds, break-zone and attachment-loop checks, an XML write and read, and wrapping of plugin
 * elements. The fields create the report, a body page zone, a table, a free cell and a data axis.
 * build wires them together, and most tests call it first. checkWith runs one resolver over the
 * whole document and hands it back for its findings.
 */
package com.torvevia.rebean.wi.internal.rom;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlWriter;
import com.torvevia.rebean.wi.exception.ReportExceptions;
import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.AttachmentHelper;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.BreakZoneResolver;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.LoopAttachmentResolver;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.RSVisualization;
import com.torvevia.rebean.wi.impl.reportspec.visitor.CustomTickVisitorWithHandler;
import com.torvevia.rebean.wi.internal.rom.impl.Document;
import com.torvevia.rebean.wi.internal.rom.impl.IBlock;
import com.torvevia.rebean.wi.internal.rom.impl.Report;
import com.torvevia.rebean.wi.internal.rom.impl.ReportElement;
import com.torvevia.rebean.wi.model.reportspec.PageZoneType;

import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A report object model built through the factory, as the light report structure parser builds it, and walked by
 * visitors.
 */
class ReportSpecFactoryTest {

    /**
     * JUnit makes a new instance per test, so each test gets a fresh session and fresh elements
     * from these initializers.
     */
    private final ReportSpecFactory factory = ReportSpecFactory.getInstance();

    private final IDocumentSession session = factory.createSession();

    /**
     * Only the report is created with the session. The table still reports this session once
     * placed under it, as the first test checks.
     */
    private final IReport report = (IReport) factory.createElement(session, "wi.tag.report");

    private final IPageZone body = (IPageZone) factory.createElement("wi.tag.pagezone");

    private final IVTable table = (IVTable) factory.createElement("wi.tag.vtable");

    private final ICell cell = (ICell) factory.createElement("wi.tag.cell");

    private final IDataAxis dataAxis = (IDataAxis) factory.createElement("wi.tag.dataaxis");

    /**
     * Builds a report: a body with a free cell of id 7 and a table, whose axis repeats on a formula.
     */
    private void build() {
        session.getDocument().getReports().add(report);
        ((ReportElement) cell).setID(7);
        // The cell's id of 7 is set before it is placed, so assignIds keeps it and numbers the
        // elements without ids after it, 8 to 11.
        body.getElements().add(cell);
        body.getElements().add(table);
        // The fourth Zone argument is the break the zone belongs to, as the break-zone test shows,
        // and null here ties this cell to none.
        table.addElement((ICell) factory.createElement("wi.tag.cell"), new ITable.Zone(null, null, null, null));
        IAxis axis = (IAxis) factory.createElement("wi.tag.axis");
        // The axis goes to whatever index the table gives for the ROW role, and the first test
        // reads it back as axis 0.
        table.setAxis(table.getAxisIndexByRole(IDynamicBlock.AxisRole.ROW), axis);
        axis.setDataAxis(dataAxis);
        axis.getBreaks().add((IBreak) factory.createElement("wi.tag.break"));
        // The formula is parsed by the session's own expression manager, and the mapIds test later
        // checks how its object is renamed.
        dataAxis.getExpressionsList().add(session.getExpressionManager().parseFormula("oDP0.DO1$f12$l3"));
        ((Report) report).setPageZoneAndDelayIdAssignation(body, PageZoneType.BODY);
        ((Report) report).assignIds((IBlock) body);
    }

    @Test
    void elementsPlacedInAReportTakeItsSessionAndIdsAfterItsHighest() {
        build();

        // The report gets id 1 and the cell keeps its 7. The body, table, inner cell and break
        // take 8 to 11 in an order the test does not fix, so the list is sorted before comparing.
        assertEquals(1, report.getID());
        assertSame(session, table.getSession());
        assertSame(table, table.getElements().get(0).getContainer());
        assertSame(report, body.getReport());
        assertEquals(7, cell.getID());
        List<Integer> ids = new ArrayList<Integer>();
        ids.add(body.getID());
        ids.add(table.getID());
        ids.add(table.getElements().get(0).getID());
        ids.add(table.getAxis(0).getBreaks().get(0).getID());
        Collections.sort(ids);
        assertEquals(List.of(8, 9, 10, 11), ids);
        assertSame(table, report.getElementByID(table.getID()));

        // The copy starts at id 0 with its own child cell and break. It gets ids only once added
        // to the body, continuing after 11 with 12, 13 and 14.
        IVTable copy = (IVTable) table.copy();
        assertEquals(0, copy.getID());
        assertNotSame(table.getElements().get(0), copy.getElements().get(0));
        body.getElements().add(copy);
        List<Integer> copyIds = new ArrayList<Integer>(List.of(copy.getID(), copy.getElements().get(0).getID(),
                copy.getAxis(0).getBreaks().get(0).getID()));
        Collections.sort(copyIds);
        assertEquals(List.of(12, 13, 14), copyIds);
    }

    @Test
    void aCopiedTableChangesItsOwnFoldExceptionsAndLeavesTheOriginals() {
        build();
        IAxis axis = table.getAxis(table.getAxisIndexByRole(IDynamicBlock.AxisRole.ROW));
        // The fold exception list is the axis property's value, so the test edits it and writes it
        // back with setPropertyByName.
        IFoldExceptions exceptions = (IFoldExceptions) axis.getPropertyByName("fold-exclude-list").getValue();
        exceptions.getKeys().add("DP0.DO1");
        exceptions.getValues().add(List.of("Texas"));
        axis.setPropertyByName("fold-exclude-list", exceptions);

        // The copy is made after the Texas entry, so it starts with that entry. Adding Utah to the
        // copy's list must not reach the original, which still holds only Texas.
        IVTable copy = (IVTable) table.copy();
        IAxis copied = copy.getAxis(copy.getAxisIndexByRole(IDynamicBlock.AxisRole.ROW));
        IFoldExceptions copiedExceptions = (IFoldExceptions) copied.getPropertyByName("fold-exclude-list").getValue();
        copiedExceptions.getValues().add(List.of("Utah"));
        copied.setPropertyByName("fold-exclude-list", copiedExceptions);

        assertEquals(List.of(List.of("Texas"), List.of("Utah")), copiedExceptions.getValues());
        assertEquals(List.of(List.of("Texas")),
                ((IFoldExceptions) axis.getPropertyByName("fold-exclude-list").getValue()).getValues());
    }

    @Test
    void aVisitOfTheDocumentReachesEveryElementAndATickVisitOnlyTheChangedOnes() {
        build();
        final List<String> visited = new ArrayList<String>();
        // An unfiltered walk lists every element in order. The document and its three dictionaries
        // come first, then the report and its page zone with a column and row, the free cell, and
        // finally the table with its axis, data axis, break and inner cell.
        session.getDocument().accept(new VisitorWithHandler(new BasicVisitorHandler() {
            @Override
            public void handle(IDesignElement element) {
                visited.add(element.getClass().getSimpleName());
            }
        }));
        assertEquals(List.of("Document", "StyleDict", "PageDict", "AlerterDict", "Report", "PageZone", "Column", "Row",
                "Cell", "VTable", "Axis", "DataAxis", "Break", "Cell"), visited);

        // The tick is captured before the change, so only elements modified after this point count
        // as changed.
        final int tick = session.getCurrentTick();
        // Setting row 2 changes the cell, and the walk still reaches it through its page zone and
        // report.
        cell.setPropertyByName("row", 2);
        final List<String> changed = new ArrayList<String>();
        session.getDocument().accept(new VisitorWithHandler(new BasicVisitorHandler() {
            @Override
            public void handle(IDesignElement element) {
                changed.add(element.getClass().getSimpleName());
            }
        }) {
            // Each override descends only when needVisit allows it, so the unchanged table is
            // skipped while the dictionaries, which keep the base visits, still appear.
            @Override
            public void visit(IReport r) {
                if (needVisit(r)) {
                    super.visit(r);
                }
            }

            @Override
            public void visit(IPageZone pageZone) {
                if (needVisit(pageZone)) {
                    super.visit(pageZone);
                }
            }

            @Override
            public void visit(IVTable vTable) {
                if (needVisit(vTable)) {
                    super.visit(vTable);
                }
            }

            @Override
            public void visit(ICell c) {
                if (needVisit(c)) {
                    super.visit(c);
                }
            }

            @Override
            public boolean needVisit(IDesignElement element) {
                // The comparison with the captured tick lets only elements stamped by the change
                // above pass.
                return element.getModificationTick() > tick;
            }
        });
        // the page zone's grid grows to the cell's third row
        assertEquals(List.of("Document", "StyleDict", "PageDict", "AlerterDict", "Report", "PageZone", "Column", "Row",
                "Row", "Row", "Cell"), changed);
        assertEquals(2, cell.getPropertyByName("row").getValue());
    }

    @Test
    void mappingIdsRenamesTheObjectsOfFormulasAndReportsThoseMappedToNothing() {
        build();
        IExpressionManager formulas = session.getExpressionManager();
        // The cell holds one formula inside the Content value and another as the property's
        // expression, so mapIds has two places in the cell to rename.
        cell.setPropertyByName("content", new Content(formulas.parseFormula("oDP0.DO1")),
                formulas.parseFormula("oDP0.DO1$f12"));

        // Renaming rewrites the axis formula and both cell formulas and keeps the rest of each
        // formula's text. It also lists the data axis among the axes whose expressions changed.
        UnresolvedMapIdsResult renamed = session.mapIds(Collections.singletonMap("DP0.DO1", "DP1.DO1"), null, true);
        assertEquals("oDP1.DO1$f12$l3", dataAxis.getExpressionsList().get(0).toString());
        assertEquals(List.of(dataAxis), renamed.expressionsmodifiedaxis);
        IPropertyValue content = cell.getLocalPropertyByName("content");
        assertEquals("oDP1.DO1", ((Content) content.getValue()).getExpression().toString());
        assertEquals("oDP1.DO1$f12", content.getExpression().toString());

        // A mapping to null cannot rename, so the formulas stay as they were. The result instead
        // reports where they are: expression index 0 of the data axis, the cell's content, and its
        // content property.
        UnresolvedMapIdsResult removed = session.mapIds(Collections.singletonMap("DP1.DO1", (String) null), null, true);
        assertEquals(List.of(0), removed.axisexpressionsformulas.get(dataAxis));
        assertEquals("oDP1.DO1$f12$l3", dataAxis.getExpressionsList().get(0).toString());
        assertEquals(List.of(cell), removed.contentformulas);
        assertEquals(List.of("content"), removed.propertiesformulas.get(cell));
    }

    @Test
    void aZoneBreakCountsAsFoundInItsOwnTableOnly() {
        build();
        IBreak brk = table.getAxis(table.getAxisIndexByRole(IDynamicBlock.AxisRole.ROW)).getBreaks().get(0);
        // A cell whose zone names its own table's break passes the check.
        table.addElement((ICell) factory.createElement("wi.tag.cell"), new ITable.Zone(null, null, null, brk));
        // checkWith hands back the resolver after the walk, and throwExceptions raises whatever it
        // found, which here is nothing.
        assertDoesNotThrow(checkWith(new BreakZoneResolver())::throwExceptions);

        IVTable other = (IVTable) factory.createElement("wi.tag.vtable");
        body.getElements().add(other);
        // The same break used by a cell of another table is reported as not found, since it
        // belongs only to the first table's axis.
        other.addElement((ICell) factory.createElement("wi.tag.cell"), new ITable.Zone(null, null, null, brk));
        assertThrows(ReportExceptions.BreakNotFoundException.class, checkWith(new BreakZoneResolver())::throwExceptions);
    }

    @Test
    void theLoopCheckEndsForAnElementAttachedToALoopOfOthers() {
        build();
        ICell first = (ICell) factory.createElement("wi.tag.cell");
        ICell second = (ICell) factory.createElement("wi.tag.cell");
        body.getElements().add(first);
        body.getElements().add(second);
        // The free cell hangs on first, and first and second hang on each other, so the cell leads
        // into the loop without being part of it.
        AttachmentHelper.setVerticalAttachment(cell, first);
        AttachmentHelper.setVerticalAttachment(first, second);
        AttachmentHelper.setVerticalAttachment(second, first);

        // The walk runs under a preemptive 10-second timeout, so a check that keeps following the
        // loop fails the test instead of hanging it.
        LoopAttachmentResolver resolver = assertTimeoutPreemptively(Duration.ofSeconds(10),
                () -> checkWith(new LoopAttachmentResolver()));
        // Only the two loop members are reported, first then second, and not the cell attached to
        // them.
        assertEquals(List.of(first, second), resolver.getVerticalLoopElements());
        assertThrows(ReportExceptions.CircularAttachmentException.class, resolver::throwExceptions);
    }

    @Test
    void aSpecificationReadsBackTheModelWithItsValuesAndRefusesOtherClasses() throws XmlException {
        build();
        // A text of a single space checks that whitespace survives the XML round trip unchanged.
        cell.setPropertyByName("text", " ");
        StringWriter xml = new StringWriter();
        XmlWriter writer = new XmlWriter(xml, StandardCharsets.UTF_8);
        session.writeXML(writer);
        writer.close();
        IDocumentSession loaded = factory.createSession();
        loaded.loadXML(new XmlReader(new StringReader(xml.toString())));
        // The first body element read back is the free cell, placed first in build, and it keeps
        // id 7.
        IReportElement first = loaded.getDocument().getReports().get(0).getPageZone(PageZoneType.BODY).getElements().get(0);
        assertEquals(7, first.getID());
        assertEquals(" ", first.getPropertyByName("text").getValue());

        // A minimal spec whose root object names the Document class. Each pass adds a child naming
        // a class from outside the model, java.lang.Object in one element form and
        // java.lang.StringBuilder in another, and loading must fail with ROMException both times.
        String document = "<REPORTSPEC><O id=\"1\" c=\"" + Document.class.getName() + "\">";
        for (String other : new String[] { "<O f=\"note\" id=\"2\" c=\"java.lang.Object\"/>",
                "<L f=\"notes\" id=\"2\" c=\"java.lang.StringBuilder\"/>" }) {
            XmlReader reader = new XmlReader(new StringReader(document + other + "</O></REPORTSPEC>"));
            assertThrows(ROMException.class, () -> factory.createSession().loadXML(reader));
        }
    }

    /**
     * Visits the document with the resolver, as the synchronisation service does.
     */
    private <T extends BasicVisitorHandler> T checkWith(T resolver) {
        // The visitor is built with tick -1 and the resolver as its only handler. The resolver is
        // returned so callers can read its findings after the walk.
        VisitorWithHandler visitor = new CustomTickVisitorWithHandler(-1);
        visitor.getHandlers().add(resolver);
        session.getDocument().accept(visitor);
        return resolver;
    }

    @Test
    void anElementOfAPluginVersionNotRegisteredIsWrappedByTheElementClasses() {
        // The chart is created with the session and given a plugin name and version that no
        // element class registers. RSManager must still wrap it as an RSVisualization.
        IXElement chart = (IXElement) factory.createElement(session, "wi.tag.xelement");
        IPluginInfo plugin = (IPluginInfo) factory.createElement("wi.tag.pluginfo");
        plugin.setName("com.sap.webi.cvom");
        plugin.setVersion("2.0");
        chart.setPluginInfo(plugin);
        assertTrue(RSManager.getElement(chart) instanceof RSVisualization);
    }
}
