package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.formulas.FormulaException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The page starts found so far, by page number, so that the page formatter can move to a page
 * from the nearest known start before it instead of formatting the report from its first page.
 */
public class PageStartCache
{
    private final TreeMap<Integer, VerticalPageStartInfo> pageStarts = new TreeMap<Integer, VerticalPageStartInfo>();

    public boolean hasInitialPageStart()
    {
        return pageStarts.containsKey(Integer.valueOf(1));
    }

    /** Sets the start of the first page; the starts found from the old one are dropped. */
    public void setInitialPageStart(VerticalPageStartInfo verticalPageStartInfo)
    {
        pageStarts.clear();
        pageStarts.put(Integer.valueOf(verticalPageStartInfo.getPageN()), verticalPageStartInfo);
    }

    public void addVerticalPageStartInfo(VerticalPageStartInfo verticalPageStartInfo) throws FormulaException
    {
        pageStarts.put(Integer.valueOf(verticalPageStartInfo.getPageN()), verticalPageStartInfo);
    }

    /** The start of the given page, or null while it is not known. */
    public VerticalPageStartInfo getVerticalPageStartInfo(int pageN)
    {
        return pageStarts.get(Integer.valueOf(pageN));
    }

    /** The known start of the given page or, failing that, of the nearest page before it. */
    public VerticalPageStartInfo getClosestVerticalPageStartInfo(int pageN)
    {
        Map.Entry<Integer, VerticalPageStartInfo> entry = pageStarts.floorEntry(Integer.valueOf(pageN));
        return entry == null ? null : entry.getValue();
    }

    /**
     * The start of the last known page that begins before the group: the one whose group path
     * before its start is the last not past the given path. The first page when none is.
     */
    public VerticalPageStartInfo getVerticalPageStartInfo(GroupPath groupPath)
    {
        VerticalPageStartInfo found = pageStarts.isEmpty() ? null : pageStarts.firstEntry().getValue();
        for (VerticalPageStartInfo pageStart : pageStarts.values()) {
            GroupPath before = pageStart.getGroupPathBeforePageStart();
            if (before != null && before.compareTo(groupPath) <= 0) {
                found = pageStart;
            }
        }
        return found;
    }
}
