package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.exception.SDKException.CMSQueryParseException;
import com.dranetor.sdk.exception.SDKException.InvalidCMSQuery;
import com.dranetor.sdk.occa.infostore.ICMSQuery;
import com.dranetor.sdk.occa.infostore.IInfoObject;
import com.dranetor.sdk.occa.infostore.IInfoObjects;
import com.dranetor.sdk.occa.infostore.IInfoStore;
import com.dranetor.sdk.occa.infostore.IQueryConfiguration;
import com.dranetor.sdk.properties.IProperties;
import com.dranetor.sdk.properties.internal.PropertyIDs;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CMSQuery implements ICMSQuery, Serializable {

    private static final long serialVersionUID = 504669668478318499L;

    private static final int DEFAULT_TOP_N = 1000;

    private static final String SELECT = "SELECT";
    private static final String TOP = "TOP";
    private static final String PAGE = "PAGE";
    private static final String FROM = "FROM";
    private static final String WHERE = "WHERE";
    private static final String ORDERBY = "ORDER BY";

    // [config] SELECT ... : group 1 is the configuration, group 2 the query
    private static final Pattern CONFIG_REGEX =
            Pattern.compile("(?is)\\s*\\[\\s*(.*?)\\s*\\]\\s*(select\\s+.*?)\\s*");

    // SELECT props FROM scope : group 1 is the select part, group 2 the scope
    private static final Pattern SELECT_FROM_REGEX =
            Pattern.compile("(?is)\\s*select\\s+(.*?)\\s+from\\s+(.*?)\\s*");

    // ... WHERE clause : group 1 is the preceding text, group 2 the clause
    private static final Pattern WHERE_REGEX =
            Pattern.compile("(?is)(.*)\\swhere\\s+(.*?)\\s*");

    // ... ORDER BY clause : group 1 is the preceding text, group 2 the clause
    private static final Pattern ORDER_BY_REGEX =
            Pattern.compile("(?is)(.*)\\sorder\\s+by\\s+(.*?)\\s*");

    // TOP n or TOP n-m, followed by the remaining select part
    private static final Pattern TOP_N_REGEX =
            Pattern.compile("(?is)"
                    + "(?:"
                    + "top\\s+(\\d+)" // 1: n
                    + "(?:\\s*-\\s*(\\d+))?" // 2: optional m
                    + ")(?:$|\\s+(.*))"); // 3: rest

    // PAGE [-]n,size followed by the remaining select part
    private static final Pattern PAGE_REGEX =
            Pattern.compile("(?is)"
                    + "(?:"
                    + "page\\s+"
                    + "(-)?" // 1: optional minus sign
                    + "(\\d+)" // 2: page number
                    + "\\s*,\\s*"
                    + "(\\d+)" // 3: page size
                    + "(?:$|\\s+(.*)))"); // 4: rest

    // EVERY n followed by the remaining select part
    private static final Pattern EVERY_REGEX =
            Pattern.compile("(?is)" + "(?:"
                    + "every\\s+(\\d+)" // 1: n
                    + ")(?:$|\\s+(.*))"); // 2: rest

    //COUNT select field
    private static final Pattern COUNT_REGEX =
            Pattern.compile("(?is)count\\s*\\(\\s*(.*?)\\s*\\)");

    // Pagination data members
    private int m_pageSize = DEFAULT_TOP_N;
    private int m_currPage = 1;

    // Query data members
    protected String m_selectProps;
    protected String m_from; // object type
    protected String m_whereClause;
    protected String m_orderBy;
    protected boolean m_hasTop;
    /**
     * -1 means no EVERY clause; 0 or more is written back into the query.
     */
    protected int m_every = -1;

    // Configuration - set in the constructor
    private IQueryConfiguration m_queryConfig;

    /**
     * Shift added to every TOP start so pages stay aligned with a parsed TOP m-n range.
     * setPageSize resets it to 0.
     */
    private int m_alignOffset = 0;

    private int m_numPages = 0;
    /**
     * Stays true until a COUNT query, or a failed probe on the last known page, gives the exact
     * count.
     */
    private boolean m_numPagesEst = true;
    private boolean m_countingQuery = false;

    private IInfoStore m_infoStore = null;

    public CMSQuery(IInfoStore infoStore) {
        m_queryConfig = new QueryConfiguration();
        m_infoStore = infoStore;
    }

    public CMSQuery(IInfoStore infoStore, String query) throws InvalidCMSQuery {
        this(infoStore);

        parseQuery(query);
    }

    private void setSelectViaParser(String selectStmt)
            throws CMSQueryParseException {
        Matcher matcher;

        Matcher EveryMatch;
        Matcher CountMatch;

        String selectProps = selectStmt;
        matcher = TOP_N_REGEX.matcher(selectStmt);

        // TOP and PAGE cannot be combined. Whichever comes first is consumed, and the other one
        // following it makes the query invalid.
        if (matcher.matches()) {
            selectProps = matchTopHelper(matcher);

            // Group 3 is null when nothing follows TOP n, which leaves no select list.
            if (selectProps == null) {
                throw new CMSQueryParseException(selectStmt);
            }

            matcher = PAGE_REGEX.matcher(selectProps);

            if (matcher.matches()) {
                throw new CMSQueryParseException(selectStmt);
            }

        }
        else {
            matcher = PAGE_REGEX.matcher(selectStmt);

            if (matcher.matches()) {
                selectProps = matchPageHelper(matcher);

                if (selectProps == null) {
                    throw new CMSQueryParseException(selectStmt);
                }

                matcher = TOP_N_REGEX.matcher(selectProps);

                if (matcher.matches()) {
                    throw new CMSQueryParseException(selectStmt);
                }

            }

        }

        // EVERY is accepted only after any TOP or PAGE prefix.
        EveryMatch = EVERY_REGEX.matcher(selectProps);

        if (EveryMatch.matches()) {
            // The digits are unbounded, so a value outside int range throws NumberFormatException,
            // which is not wrapped in InvalidCMSQuery.
            m_every = Integer.parseInt(EveryMatch.group(1));

            selectProps = EveryMatch.group(2);

            if (selectProps == null) {
                throw new CMSQueryParseException(selectStmt);
            }

        }

        // the expression inside COUNT(...) is stored
        CountMatch = COUNT_REGEX.matcher(selectProps);

        // Only the text inside COUNT(...) is kept, and toStringHelper wraps it again. Because of
        // matches(), the whole select list must be the COUNT call.
        if (CountMatch.matches()) {
            selectProps = CountMatch.group(1);
            m_countingQuery = true;
        }

        m_selectProps = selectProps;

        // A TOP, PAGE or EVERY still present here means the keyword was repeated or came in the
        // wrong order. An empty select list and a page size below 1 from TOP are also rejected.
        if (m_selectProps == null || m_selectProps.length() == 0
                || (TOP_N_REGEX.matcher(selectProps).matches())
                || (PAGE_REGEX.matcher(selectProps).matches())
                || (EVERY_REGEX.matcher(selectProps).matches())
                || !(m_pageSize > 0)) {
            throw new CMSQueryParseException(selectStmt);
        }

    }

    public int getPageSize() {
        return m_pageSize;
    }

    public void setPageSize(int n) {
        // If we already have a page count
        if (m_numPages > 0) {
            // The least number of objects covered by the current page count,
            // divided by the new page size
            double numObjs = (double) (m_numPages - 1) * m_pageSize + 1 + m_alignOffset;

            // Converts the old page count to the new size by keeping at least the first object of
            // the last page. With 3 pages of 50 and offset 0 that is 101 objects, so a size of 20
            // gives ceil(101/20)=6 pages, still marked as an estimate.
            m_numPages = (int) Math.ceil(numObjs / (double) n);
            m_numPagesEst = true;
        }

        // realign to first possible object
        m_alignOffset = 0;

        m_pageSize = n;
    }

    public IQueryConfiguration getQueryConfig() {
        return m_queryConfig;
    }

    public void setQueryConfig(IQueryConfiguration queryConfig) {
        m_queryConfig = queryConfig;
    }

    private void parseQuery(String query) throws InvalidCMSQuery {
        String select_props = query;
        Matcher matcher;
        Matcher select_from;

        try {

            // Pull-out all the configuration properties so that we can
            // adequately parse the SELECT part of the CMS query
            matcher = CONFIG_REGEX.matcher(select_props);
            // The bracketed configuration must come before SELECT and ends at the first ']'. The
            // cast holds because the constructors always set a QueryConfiguration before parsing.
            if (matcher.matches()) {
                ((QueryConfiguration) m_queryConfig).load(matcher.group(1));
                select_props = matcher.group(2);
            }

            // ORDER BY is split off before WHERE because it follows WHERE in the query. Both
            // patterns have a greedy group 1, so each splits at the last occurrence of its
            // keyword.
            matcher = ORDER_BY_REGEX.matcher(select_props);
            if (matcher.matches()) {
                select_props = matcher.group(1);
                m_orderBy = matcher.group(2);
            }

            matcher = WHERE_REGEX.matcher(select_props);
            if (matcher.matches()) {
                select_props = matcher.group(1);
                m_whereClause = matcher.group(2);
            }

            // The select group is lazy, so the scope starts at the first " from ". Anything left
            // that is not SELECT ... FROM ... makes the query invalid.
            select_from = SELECT_FROM_REGEX.matcher(select_props);

            if (select_from.matches()) {
                m_from = select_from.group(2);

                setSelectViaParser(select_from.group(1));

                return;
            }
            else {
                throw new InvalidCMSQuery(query);
            }

        }
        catch (SDKException e) {
            throw new InvalidCMSQuery(query, e);
        }
    }

    private String matchTopHelper(Matcher matcher) {
        String n1;
        String selectProps;
        String n2;

        n1 = matcher.group(1);
        n2 = matcher.group(2);
        selectProps = matcher.group(3);

        // Plain TOP n means page 1 with n objects and leaves the alignment offset unchanged.
        if (n2 == null) {
            m_pageSize = Integer.parseInt(n1);
            m_currPage = 1;
        }
        else {
            int m = Integer.parseInt(n1);
            int n = Integer.parseInt(n2);

            recalculatePageIndicators(m, n);
        }

        return selectProps;
    }

    private String matchPageHelper(Matcher matcher) {
        String operator;
        String select_props;

        operator = matcher.group(1);
        select_props = matcher.group(4);

        m_pageSize = Integer.parseInt(matcher.group(3));
        m_currPage = Integer.parseInt(matcher.group(2));

        if (operator != null) { // negative page number
            // A negative number means a page counted from the end, with -1 as the last page.
            m_currPage *= -1;
        }

        return select_props;
    }

    /**
     * When we only know the absolute top n and top m or current m and
     * pagesize, this figures the rest.
     * 
     * @param m -
     *            The first object's index
     */
    private void recalculatePageIndicators(int m, int n) {
        // TOP m-n becomes page size n-m+1 on page ceil(m/size), and the alignment offset shifts
        // page starts so that page reproduces m..n exactly. With TOP 11-30: size 20, page
        // ceil(11/20)=1, offset 30-20=10, so page 1 starts at 0*20+10+1=11. With TOP 51-100: size
        // 50, page 2, offset 0. If n < m the size is 0 or less, and setSelectViaParser then
        // rejects the query.
        m_pageSize = n - m + 1;

        // Calculate the current page
        double dm = (double) m;

        // I take the ceiling because I want to know which page the 
        // first object will show up on so I can align all the succesive objs
        // to this page
        double dn = (double) m_pageSize;

        m_currPage = (int) Math.ceil(dm / dn);

        // Align all successive topn with this page
        m_alignOffset = (n) - (m_currPage * m_pageSize);
    }

    /**
     * See ICMSQuery
     */
    public String toString() {
        return toStringHelper(m_pageSize);
    }

    private StringBuffer generateQueryScope() {
        StringBuffer queryScope = new StringBuffer(50);
        queryScope.append(FROM); //FROM
        queryScope.append(' ');
        queryScope.append(m_from); //object type

        if (m_whereClause != null && m_whereClause.length() > 0) {
            //SELECT select_properties FROM object_type WHERE where_clause
            queryScope.append(' ');
            queryScope.append(WHERE);
            queryScope.append(' ');
            queryScope.append(m_whereClause);
        }
        if (m_orderBy != null && m_orderBy.length() > 0) {
            //SELECT select_properties FROM object_type WHERE where_clause ORDER BY order_by_clause
            queryScope.append(' ');
            queryScope.append(ORDERBY);
            queryScope.append(' ');
            queryScope.append(m_orderBy);
        }
        return queryScope;
    }

    /**
     * See ICMSQuery
     * 
     * @throws SDKException
     */
    public int queryForLastPageNumber() throws SDKException {
        if (this.m_countingQuery) {
            // A counting query returns a single row, so it always has exactly one page.
            return 1;
        }
        else {
            //query for the count of the current query
            IInfoObjects iObjs = m_infoStore.query("SELECT COUNT(SI_ID) "
                    + generateQueryScope().toString());

            // A COUNT query returns one aggregate object, and its SI_ID property holds the count.
            IInfoObject iiobj = iObjs.get(0);
            IProperties aggrParent = iiobj.properties().getProperties(
                    PropertyIDs.SI_AGGREGATE_COUNT);
            int numObjs = aggrParent.getInt(PropertyIDs.SI_ID) - m_alignOffset;
            // This is ceiling division: 101 objects at 50 per page gives 3 pages, and 0 objects
            // gives 0 pages.
            m_numPages = numObjs / m_pageSize;
            if (numObjs % m_pageSize > 0) {
                m_numPages++;
            }

            //at this point, we know m_numPages is accurate
            m_numPagesEst = false;

            return m_numPages;
        }
    }

    /**
     * See ICMSQuery
     * 
     * @throws SDKException
     */
    public boolean hasNextPage() throws SDKException {
        if (this.m_countingQuery) {
            return false;
        }
        // Relative page -1 has no following page
        if (m_currPage == -1) {
            return false;
        }
            // Other relative pages always have a following page
        else if (m_currPage < -1) {
            return true;
        }
            // We are under the estimated page end
        else if (m_currPage < m_numPages) {
            return true;
        }
            // The page count is exact and we are on or past the last page
        else if (!m_numPagesEst) {
            return false;
        }

        // We are on the end page or further, and the page is an estimate
        // so lets try to get another page
        IInfoObjects iObjs = m_infoStore.query(this.toStringHelper(m_currPage + 1, 1));

        // The probe asks for a single object on the following page. Finding one only raises the
        // estimate by one page.
        boolean hasNext = (iObjs.size() > 0);

        if (hasNext) {
            m_numPages = m_currPage + 1;
        }
        else if (m_numPages == m_currPage) {
            // An empty probe makes the count exact only when the estimate already ended at this
            // page.
            m_numPagesEst = false;
        }

        return hasNext;
    }

    /**
     * See ICMSQuery
     */
    public void nextPage() {
        // -1 is the last relative page, there is no page after it
        if (m_currPage == -1) {
            throw new IndexOutOfBoundsException();
        }
        // Relative pages move towards -1, for example from -3 to -2.
        m_currPage++;
    }

    /**
     * An outternal method calls this one to generate the Query String with the desired
     * number of objects the user wants to retrieve.
     * @param numRetrieved maximum number of objects he wants this query to retrieve.
     * */
    private String toStringHelper(int numRetrieved) {
        return toStringHelper(m_currPage, numRetrieved);
    }

    /*
     * This method is not bind to the m_currentPage. 
     * @param curPage specific the exact page you want to retrieve.
     * @param numRetrieved maximum number of objects he wants this query to retrieve.
     * */
    private String toStringHelper(int curPage, int numRetrieved) {
        // This also makes toString throw when the page size is below 1.
        if (numRetrieved < 1) {
            throw new IndexOutOfBoundsException();
        }

        StringBuffer sb = new StringBuffer(100);
        String strHints = m_queryConfig.toString();

        // If we have some query hints, put them in
        if (strHints != null && strHints.length() > 0) {
            sb.append('[');
            sb.append(strHints);
            sb.append("] ");
        }

        //append the select properties to the string buffer
        sb.append(SELECT); // SELECT
        sb.append(' ');

        // If we are going back a relative number of pages
        if (curPage < 0) {
            // Negative pages count back from the end and use PAGE syntax, so the TOP alignment
            // offset does not apply to them.
            sb.append(PAGE); // PAGE
            sb.append(' ');
            sb.append(curPage); // m
            sb.append(',');
            sb.append(numRetrieved);
            sb.append(' ');
        }
        else {
            sb.append(TOP); // TOP
            sb.append(' ');

            // Page 3, size 50, offset 10, one object requested gives start 2*50+10+1=111 and end
            // 111, so the query is TOP 111-111.
            int topStart = ((curPage - 1) * m_pageSize) + // Pagination paging
                    m_alignOffset + // Plus TOP's alignment adjustment 
                    1; // Plus 1. Example: [0,50) has alignment offset of 0, page size of 50 ==> [1,50]
            int topEnd = topStart + numRetrieved - 1; // -1 because topEnd is inclusive: [top,top]

            sb.append(topStart);
            sb.append("-");
            sb.append(topEnd);
            sb.append(' ');
        }

        // If we are doing an EVERY n query, pretty easy
        if (m_every > -1) {
            //add EVERY
            sb.append("EVERY ");
            sb.append(m_every); //n in EVERY n
            sb.append(' ');
        }
        if (m_countingQuery) {
            sb.append("COUNT(");
        }
        //add select expressions
        sb.append(m_selectProps);
        if (m_countingQuery) {
            sb.append(')');
        }
        sb.append(' ');

        //|FROM object_type \[WHERE where_clause\] \[ORDER BY
        // order_by_clause\] 
        sb.append(generateQueryScope());

        return sb.toString();
    }

    void updateNumPages(int numPages, boolean isEstimate) {
        m_numPages = numPages;
        m_numPagesEst = isEstimate;
    }

    int getEstimatedNumPages() {
        return m_numPages;
    }

    boolean isNumPagesAccurate() {
        return !m_numPagesEst;
    }

    String toStringPlusNext() {
        // Requests one object past the current page. Page 2, size 50, offset 0 gives TOP 51-101.
        return toStringHelper(m_pageSize + 1);
    }

    public int getCurrentPageNumber() {
        return m_currPage;
    }

    public void setCurrentPageNumber(int n) {
        m_currPage = n;
    }

    public int getPageAlignment() {
        return m_alignOffset;
    }

}
