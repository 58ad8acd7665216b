/*
 * Builds a request context holding a report state with two selection formulas, a capability bag
 * with Paging set true, and fetch-from-server set false. One test sends the context through
 * XMLObjectSerializer and reads each of these values back. The other shows that the copy
 * constructor gives the copy a report state object of its own, and contrasts how the copy
 * constructor and a deep clone treat the fetch-from-server flag.
 */
package com.dranetor.sdk.occa.report.reportsource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.xml.serialization.XMLObjectSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

/**
 * A request to a report source carries the report's state between requests: it is copied for
 * each request and travels as XML.
 */
class RequestContextTest {

    /**
     * The formulas contain quotes, braces, the operators > and <>, and an empty string literal, so
     * the XML round trip has to keep characters that need escaping. Fetch-from-server is set false
     * because the copy-constructor test shows its default is true, so reading back false proves
     * the value was carried.
     */
    private static RequestContext context() {
        ReportStateInfo state = new ReportStateInfo();
        state.setSelectionFormula("{Orders.Amount} > 100 and {Orders.Ship Via} = \"UPS\"");
        state.setViewTimeSelectionFormula("{Orders.Region} <> \"\"");
        PropertyBag capability = new PropertyBag();
        capability.put("Paging", Boolean.TRUE);
        RequestContext context = new RequestContext();
        context.setReportStateInfo(state);
        context.setClientCapability(capability);
        context.setFetchFromServer(false);
        return context;
    }

    @Test
    void theReportStateTravelsAsXml() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new XMLObjectSerializer().save(context(), out);
        RequestContext copy = (RequestContext) new XMLObjectSerializer().load(new ByteArrayInputStream(out.toByteArray()));

        IReportStateInfo state = copy.getReportStateInfo();
        assertEquals("{Orders.Amount} > 100 and {Orders.Ship Via} = \"UPS\"", state.getSelectionFormula());
        assertEquals("{Orders.Region} <> \"\"", state.getViewTimeSelectionFormula());
        // getBooleanValue reads the Boolean.TRUE that was stored under Paging, after the bag has
        // gone through XML.
        assertTrue(copy.getClientCapability().getBooleanValue("Paging"));
        assertFalse(copy.getFetchFromServer());
    }

    @Test
    void aCopiedContextHasAStateOfItsOwn() {
        RequestContext original = context();
        RequestContext copy = new RequestContext(original);

        // assertNotSame only shows that the two state objects differ; the next two lines prove
        // independence by editing the copy's formula and then reading the original's.
        assertNotSame(original.getReportStateInfo(), copy.getReportStateInfo());
        copy.getReportStateInfo().setSelectionFormula("{Orders.Amount} > 500");
        assertEquals("{Orders.Amount} > 100 and {Orders.Ship Via} = \"UPS\"", original.getReportStateInfo().getSelectionFormula());
        // The copy constructor leaves fetch-from-server at its default; clone copies it.
        assertTrue(copy.getFetchFromServer());
        assertFalse(((RequestContext) original.clone(true)).getFetchFromServer());
    }
}
