/*
 * Tests CMSQuery's paging arithmetic on the query text. Most cases pass a null store and only
 * parse or rewrite the text. One case plugs in a lambda store that records each query it receives
 * and answers with one object only for a chosen range. Objects and QueryingStore give that lambda
 * the collection type and default methods it needs, so it supplies only the one method left
 * abstract, which receives the query string. Calls on one CMSQuery build on each other: nextPage
 * and setPageSize change the TOP range that later toString calls and probes use.
 */
package com.dranetor.sdk.occa.infostore.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.exception.SDKException.InvalidCMSQuery;
import com.dranetor.sdk.occa.infostore.IInfoObject;
import com.dranetor.sdk.occa.infostore.IInfoObjects;
import com.dranetor.sdk.occa.infostore.IInfoStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A CMS query read page by page: TOP and PAGE clauses give the page, later pages are written back
 * as TOP ranges, and the end is found by probing the CMS for one object past the page.
 */
class CMSQueryTest {

    /**
     * Collection that the lambda store fills; only the inherited ArrayList add is used, so
     * creating an object by kind throws.
     */
    private static final class Objects extends ArrayList<IInfoObject> implements IInfoObjects {
        public IInfoObject add(String kind) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * A CMS that only answers queries.
     */
    private interface QueryingStore extends IInfoStore {
        /**
         * Supplies the collection type; commit throws because these tests only read from the
         * store.
         */
        default IInfoObjects newInfoObjectCollection() {
            return new Objects();
        }

        default void commit(IInfoObjects objects) {
            throw new UnsupportedOperationException();
        }
    }

    @Test
    void aTopRangeSetsThePageAndTheFollowingPagesKeepItsAlignment() throws InvalidCMSQuery {
        // The range 11-30 holds 30 - 11 + 1 = 20 rows, so the page size is 20 and this range
        // counts as page 1.
        CMSQuery query = new CMSQuery(null, "[hint] SELECT TOP 11-30 SI_ID, SI_NAME FROM CI_INFOOBJECTS"
                + " WHERE SI_KIND = 'CrystalReport' ORDER BY SI_NAME");
        assertEquals(20, query.getPageSize());
        assertEquals(1, query.getCurrentPageNumber());
        // Parsing keeps the leading bracketed hint and the rest of the text when the range is
        // written back.
        assertEquals("[hint] SELECT TOP 11-30 SI_ID, SI_NAME FROM CI_INFOOBJECTS WHERE SI_KIND = 'CrystalReport' ORDER BY SI_NAME",
                query.toString());

        // Both ends move forward by the page size: 11 + 20 = 31 and 30 + 20 = 50.
        query.nextPage();
        assertEquals("[hint] SELECT TOP 31-50 SI_ID, SI_NAME FROM CI_INFOOBJECTS WHERE SI_KIND = 'CrystalReport' ORDER BY SI_NAME",
                query.toString());
        // After resizing to 50, the range becomes 51-100: fifty rows starting at 51.
        query.setPageSize(50);
        assertTrue(query.toString().contains(" TOP 51-100 "), query.toString());

        // Keywords come back upper-cased, a bare TOP 10 is written as the range 1-10, and the
        // EVERY clause is kept.
        CMSQuery every = new CMSQuery(null, "select top 10 every 2 SI_ID from CI_INFOOBJECTS");
        assertEquals("SELECT TOP 1-10 EVERY 2 SI_ID FROM CI_INFOOBJECTS", every.toString());
    }

    @Test
    void relativeAndCountingQueriesNeedNoCms() throws SDKException {
        // A PAGE clause with a negative page number is kept as written, reports no next page, and
        // nextPage throws.
        CMSQuery last = new CMSQuery(null, "SELECT PAGE -1,25 SI_ID FROM CI_INFOOBJECTS");
        assertEquals("SELECT PAGE -1,25 SI_ID FROM CI_INFOOBJECTS", last.toString());
        assertFalse(last.hasNextPage());
        assertThrows(IndexOutOfBoundsException.class, last::nextPage);

        // With no TOP clause, the default range 1-1000 is inserted, and a counting query reports a
        // single page without contacting a store.
        CMSQuery count = new CMSQuery(null, "SELECT COUNT(SI_ID) FROM CI_INFOOBJECTS");
        assertEquals("SELECT TOP 1-1000 COUNT(SI_ID) FROM CI_INFOOBJECTS", count.toString());
        assertEquals(1, count.queryForLastPageNumber());
        assertFalse(count.hasNextPage());
    }

    @Test
    void theLastPageIsFoundByProbingOnePastIt() throws SDKException {
        List<String> asked = new ArrayList<>();
        // Each query is recorded, and only the probe for row 51 gets a (null) object back, so the
        // CMS appears to hold more than 50 rows but not more than 100.
        CMSQuery query = new CMSQuery((QueryingStore) q -> {
            asked.add(q);
            Objects found = new Objects();
            if (q.contains("TOP 51-51"))
                found.add((IInfoObject) null);
            return found;
        }, "SELECT TOP 50 SI_ID FROM CI_INFOOBJECTS");

        // With a page of 1-50, hasNextPage probes the range 51-51 and finds an object. After
        // nextPage the page is 51-100, so the probe 101-101 comes back empty.
        assertTrue(query.hasNextPage());
        query.nextPage();
        assertFalse(query.hasNextPage());
        assertTrue(query.isNumPagesAccurate());
        // The repeated check sends no third query, as the recorded list below shows.
        assertFalse(query.hasNextPage());
        assertEquals(Arrays.asList("SELECT TOP 51-51 SI_ID FROM CI_INFOOBJECTS", "SELECT TOP 101-101 SI_ID FROM CI_INFOOBJECTS"), asked);
    }

    @Test
    void malformedQueriesAreRejected() {
        // Rejected inputs, in order: TOP combined with PAGE, a reversed range, an empty column
        // list, and a statement that is not a SELECT.
        assertThrows(InvalidCMSQuery.class, () -> new CMSQuery(null, "SELECT TOP 5 PAGE 1,10 SI_ID FROM CI_INFOOBJECTS"));
        assertThrows(InvalidCMSQuery.class, () -> new CMSQuery(null, "SELECT TOP 30-11 SI_ID FROM CI_INFOOBJECTS"));
        assertThrows(InvalidCMSQuery.class, () -> new CMSQuery(null, "SELECT TOP 10 FROM CI_INFOOBJECTS"));
        assertThrows(InvalidCMSQuery.class, () -> new CMSQuery(null, "DELETE FROM CI_INFOOBJECTS"));
    }
}
