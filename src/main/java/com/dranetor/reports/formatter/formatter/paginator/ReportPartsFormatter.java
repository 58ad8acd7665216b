package com.dranetor.reports.formatter.formatter.paginator;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.dataengine.DataEngineException;
import com.dranetor.reports.dataengine.DataPosition;
import com.dranetor.reports.dataengine.SectionInstance;
import com.dranetor.reports.dataengine.ViewContext;
import com.dranetor.reports.formatter.formatter.FormatterResources;
import com.dranetor.reports.formatter.formatter.ReportFormatInfoBase;
import com.dranetor.reports.formatter.formatter.ReportPartFormatInfo;
import com.dranetor.reports.formatter.formatter.objectformatter.IObjectFormatter;
import com.dranetor.reports.formatter.formatter.objectformatter.ObjectFormattingResults;
import com.dranetor.reports.formatter.formatter.objectformatter.ReportPartInfo;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ReportHelper;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SectionCode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Formats pages of report parts, which are named sections or objects located by a group-name path,
 * and keeps the last few formatted pages in a small cache.
 */
public class ReportPartsFormatter extends BasePageFormatter
{

    private ReportPartsFormatter(IReportDefinition reportdefinition, IObjectFormatter iobjectformatter, ReportFormatInfoBase reportformatinfobase)
        throws CrystalException
    {
        super(reportdefinition, ViewContext.DEFAULT_VIEW_CONTEXT, iobjectformatter, reportformatinfobase);
        initFormatter();
    }

    private void initFormatter()
    {
        objectFormatter.firstSection();
        objectFormatter.resetWebPaginationParameters();
    }

    static ReportPartsFormatter create(IReportDefinition reportdefinition, ViewContext viewcontext, IObjectFormatter iobjectformatter, ReportFormatInfoBase reportformatinfobase)
        throws CrystalException
    {
        Object obj = null;
        if(viewcontext != null && viewcontext.equals(ViewContext.DEFAULT_VIEW_CONTEXT))
            obj = iobjectformatter;
        return new ReportPartsFormatter(reportdefinition, ((IObjectFormatter) (obj)), reportformatinfobase);
    }

    /**
     * Rejects null arguments. A cache hit skips formatting, but if the hit was made under a
     * different root path, the formatter is switched back to that path's view context so later
     * fetches continue from where that page left off.
     */
    public IFormattedPage getReportPartsPage(ReportPartInfo reportpartinfo, ReportPartFetchOptions reportpartfetchoptions)
        throws GeneralException
    {
        IFormattedPage iformattedpage = null;
        if(reportpartinfo == null || reportpartfetchoptions == null)
            throw new GeneralException("JRC00002249", "", FormatterResources.getFactory(), "ErrorFormattingReportParts");
        Object obj = null;
        if(pageCache == null)
        {
            // Insertion-ordered, so reads do not refresh an entry. Adding a sixth entry evicts the
            // one inserted first, whether or not it was read recently.
            pageCache = new LinkedHashMap() {

                @Override
                protected boolean removeEldestEntry(java.util.Map.Entry entry)
                {
                    return size() > 5;
                }

            };
        }
        PageCacheKey pagecachekey = new PageCacheKey(reportpartinfo, reportpartfetchoptions);
        PageCacheEntry pagecacheentry = (PageCacheEntry)pageCache.get(pagecachekey);
        if(pagecacheentry == null)
        {
            iformattedpage = fetchPage(reportpartinfo, reportpartfetchoptions);
            // Null pages are not cached, so they are formatted again on the next request.
            if(iformattedpage != null)
                pageCache.put(pagecachekey, new PageCacheEntry(iformattedpage, getRootPath()));
        } else
        {
            iformattedpage = pagecacheentry.page;
            if(!getRootPath().equals(pagecacheentry.path))
            {
                viewContext = new ViewContext(pagecacheentry.path);
                objectFormatter = objectFormatter.getObjectFormatterByViewContext(viewContext);
                initFormatter();
            }
        }
        return iformattedpage;
    }

    private IFormattedPage fetchPage(ReportPartInfo reportpartinfo, ReportPartFetchOptions reportpartfetchoptions)
        throws GeneralException
    {
        Section section = null;
        boolean positionedAtBookmark = false;
        ReportFormatInfoBase formatInfo = reportFormatInfo;
        // A null or empty part name skips section lookup and produces a page already marked as end
        // of report.
        emptyPageOutput = reportpartinfo.reportPartsName == null || reportpartinfo.reportPartsName.length() == 0;
        if(!emptyPageOutput)
        {
            section = findSection(reportpartinfo);
            if(section == null)
                throw new GeneralException("JRC00002250", "", FormatterResources.getFactory(), "CannotFindSectionContainingParts", reportpartinfo.reportPartsName);
            // Parts cannot come from page header or footer sections.
            if(section.isPageFooterSection() || section.isPageHeaderSection())
                throw new GeneralException("JRC00002251", "", FormatterResources.getFactory(), "InvalidReportPartSection");
            positionedAtBookmark = positionReportParts(reportpartinfo, section);
            formatInfo = new ReportPartFormatInfo(reportFormatInfo, reportpartinfo, section);
        }
        ReportPartsSinglePageFormatter reportpartssinglepageformatter = ReportPartsSinglePageFormatter.create(formatInfo, objectFormatter, section, positionedAtBookmark, reportpartfetchoptions);
        if(emptyPageOutput)
            reportpartssinglepageformatter.setEndOfReportReached(true);
        reportpartssinglepageformatter.format(new ObjectFormattingResults());
        FormattedPage formattedpage = reportpartssinglepageformatter.getFormattedPage();
        formattedpage.setLastPage(formattedpage.isLastPage());
        int i = formattedpage.getPageNumber();
        // Page number is the requested pageNumber plus one, except when the last page is reached
        // while searching forward. For example, requested 3 gives 4, but a forward request on the
        // last page stays at 3.
        if(!formattedpage.isLastPage() || !reportpartfetchoptions.searchForward)
            i++;
        formattedpage.setPageNumber(i);
        formattedpage.setLastHorizontalPage(formattedpage.isLastHorizontalPage());
        formattedpage.setHorizontalPageNumber(1);
        return formattedpage;
    }

    /**
     * Validates and positions the same way fetchPage does, but returns the section instance at the
     * reached position instead of formatting. A null or empty name returns null. The formatter
     * stays positioned afterwards.
     */
    public SectionInstance getReportPartSectionInstance(ReportPartInfo reportpartinfo)
        throws GeneralException
    {
        SectionInstance sectioninstance = null;
        if(reportpartinfo == null)
            throw new GeneralException("JRC00002252", "", FormatterResources.getFactory(), "ErrorFormattingReportParts");
        if(reportpartinfo.reportPartsName == null || reportpartinfo.reportPartsName.length() == 0)
            return null;
        Section section = findSection(reportpartinfo);
        if(section == null)
            throw new GeneralException("JRC00002253", "", FormatterResources.getFactory(), "CannotFindSectionContainingParts", reportpartinfo.reportPartsName);
        if(section.isPageFooterSection() || section.isPageHeaderSection())
            throw new GeneralException("JRC00002254", "", FormatterResources.getFactory(), "InvalidReportPartSection");
        positionReportParts(reportpartinfo, section);
        sectioninstance = objectFormatter.getDataPosition().getSectionInstance();
        return sectioninstance;
    }

    /**
     * Moves the formatter to the part's data position and returns whether later sibling paths may
     * be searched. That result becomes allowNonEmpty for the page formatter. A "*" in the context
     * turns the search on.
     */
    private boolean positionReportParts(ReportPartInfo reportpartinfo, Section section)
        throws GeneralException
    {
        boolean flag = reportpartinfo.reportPartsContext.indexOf("*") > -1;
        GroupPath grouppath = objectFormatter.parseGroupNamePath(reportpartinfo.reportPartsContext);
        if(grouppath == null)
            throw new GeneralException("JRC00002255", "", FormatterResources.getFactory(), "ErrorParseGroupNamePath", reportpartinfo.reportPartsContext);
        int i = 0;
        int j = ReportHelper.getGroupAreaPairs(reportDefinition).size();
        // A detail part needs a context at the deepest group level (the group-area pair count). A
        // group part needs a level of at least its group number. A shallower non-empty context is
        // an error.
        if(section.isDetailSection())
        {
            if(grouppath.getGroupLevel() < j && reportpartinfo.reportPartsContext != null && reportpartinfo.reportPartsContext.length() > 0)
                throw new GeneralException("JRC00002256", "", FormatterResources.getFactory(), "ErrorFormattingReportParts");
            if(grouppath.getGroupLevel() == j && !flag)
                i = 1;
        } else
        if(section.isGroupSection())
        {
            if(grouppath.getGroupLevel() + 1 <= section.getGroupN() && reportpartinfo.reportPartsContext != null && reportpartinfo.reportPartsContext.length() > 0)
                throw new GeneralException("JRC00002257", "", FormatterResources.getFactory(), "ErrorFormattingReportParts");
            if(grouppath.getGroupLevel() <= section.getGroupN() && !flag)
                i = 1;
        }
        // When the context names the containing group itself, positioning starts at its first
        // child path (index 0), and searching forward from there is allowed.
        if(i != 0)
        {
            flag = true;
            grouppath = grouppath.getChildGroupPath(0);
        }
        boolean flag1 = reachPartPosition(grouppath, section, flag);
        if(!flag1)
            throw new GeneralException("JRC00002258", "", FormatterResources.getFactory(), "ErrorReachPartPosition", reportpartinfo.reportPartsContext);
        return flag;
    }

    /**
     * For a hidden area, positioning first happens in the view context of the parent path, or of
     * the path itself at level 1 or below. If that fails and a suppress formula depends on
     * drill-down level, each deeper level's view context is tried in turn.
     */
    private boolean reachPartPosition(GroupPath grouppath, Section section, boolean flag)
        throws GeneralException
    {
        boolean flag1 = false;
        if(section.getArea().getAreaProperties().isHideArea())
        {
            GroupPath grouppath1 = grouppath;
            if(grouppath.getGroupLevel() > 1)
                grouppath1 = grouppath.getParentGroupPath();
            viewContext = new ViewContext(grouppath1);
            objectFormatter = objectFormatter.getObjectFormatterByViewContext(viewContext);
            initFormatter();
        }
        flag1 = tryGroupPath(grouppath, section, flag);
        if(!flag1)
        {
            FormulaFieldDefinition formulafielddefinition = section.getSectionProperties().getSuppressFormula();
            FormulaFieldDefinition formulafielddefinition1 = section.getArea().getAreaProperties().getSuppressFormula();
            if(formulafielddefinition != null && formulafielddefinition.isDependentOnDrillDownGroupLevel() || formulafielddefinition1 != null && formulafielddefinition1.isDependentOnDrillDownGroupLevel())
            {
                // Suppression depends on the drill-down level, so retry from each deeper level's view context.
                int i = 0;
                // Starts one level past the level already tried. For example, in a hidden area
                // with a level-3 path, level 2 was tried, so the loop covers 3 up to the section's
                // group level. Otherwise it covers 1 up to that level.
                if(section.getArea().getAreaProperties().isHideArea())
                    i = grouppath.getGroupLevel() > 1 ? grouppath.getParentGroupPath().getGroupLevel() : grouppath.getGroupLevel();
                i++;
                int j = section.getGroupLevel();
                for(; i <= j; i++)
                {
                    GroupPath grouppath2 = grouppath.getLevelGroupPath(i);
                    viewContext = new ViewContext(grouppath2);
                    objectFormatter = objectFormatter.getObjectFormatterByViewContext(viewContext);
                    initFormatter();
                    flag1 = tryGroupPath(grouppath, section, flag);
                    if(flag1)
                        return flag1;
                }
            }
        }
        return flag1;
    }

    /**
     * Sets the group path, then, when searching is allowed, walks next siblings until the
     * formatter is at the section. Fails at once on the root path, or when any setGroupPath call
     * fails.
     */
    private boolean tryGroupPath(GroupPath grouppath, Section section, boolean flag)
        throws GeneralException
    {
        boolean flag1 = section.isHeaderSection();
        if(!objectFormatter.setGroupPath(grouppath, flag1, section.getSectionN()))
            return false;
        while(!isAtPartPosition(objectFormatter, grouppath, section.getSectionCode()))
        {
            if(!flag)
                return false;
            if(grouppath.equals(GroupPath.ROOT_GROUP_PATH))
                return false;
            grouppath = grouppath.getNextSiblingGroupPath();
            if(!objectFormatter.setGroupPath(grouppath, flag1, section.getSectionN()))
                return false;
        }

        return true;
    }

    /**
     * Both the reported group path and the section code of the data position must match.
     * DataEngineException is rethrown as GeneralException.
     */
    static boolean isAtPartPosition(IObjectFormatter iobjectformatter, GroupPath grouppath, SectionCode sectioncode)
        throws GeneralException
    {
        try
        {
            GroupPath grouppath1 = iobjectformatter.getReportPartsGroupPath();
            DataPosition dataposition = iobjectformatter.getDataPosition();
            return grouppath1.equals(grouppath) && dataposition.getSectionCode().equals(sectioncode);
        }
        catch(DataEngineException dataengineexception)
        {
            throw new GeneralException("", dataengineexception);
        }
    }

    /**
     * The name is a semicolon-separated list. Wrapping it and each candidate in ";" gives
     * whole-token, case-insensitive matches. For example, "Chart1;Text2" becomes ";chart1;text2;",
     * which contains ";text2;" but not ";text;". The first section in definition order whose own
     * name or any object's name matches wins.
     */
    private Section findSection(ReportPartInfo reportpartinfo)
    {
        if(reportpartinfo.reportPartsName == null || reportpartinfo.reportPartsName.length() == 0)
            return null;
        String s = ";" + reportpartinfo.reportPartsName.toLowerCase() + ";";
        for(Section section : reportDefinition.getSections())
        {
            String s1 = section.getName();
            if(s.indexOf(";" + s1.toLowerCase() + ";") >= 0)
                return section;
            for(ReportObject reportobject : section.getReportObjects())
            {
                s1 = reportobject.getName();
                if(s.indexOf(";" + s1.toLowerCase() + ";") >= 0)
                    return section;
            }

        }

        return null;
    }

    // Most recently fetched pages, keyed by part info and fetch options.
    Map pageCache;
    private static final int MAX_CACHE_SIZE = 5;

    /**
     * Equal when both the part info and the fetch options are equal.
     */
    private static class PageCacheKey
    {

        @Override
        public boolean equals(Object obj)
        {
            if(obj == null || getClass() != obj.getClass())
                return false;
            PageCacheKey pagecachekey = (PageCacheKey)obj;
            if(info == null && pagecachekey.info != null)
                return false;
            if(info != null && !info.equals(pagecachekey.info))
                return false;
            if(options == null && pagecachekey.options != null)
                return false;
            return options == null || options.equals(pagecachekey.options);
        }

        @Override
        public int hashCode()
        {
            // Dereferences both fields. getReportPartsPage only builds keys after rejecting null
            // arguments.
            return (17 * 37 + info.hashCode()) * 37 + options.hashCode();
        }

        @Override
        public String toString()
        {
            StringBuilder stringbuilder = new StringBuilder("ReportPartInfo (");
            stringbuilder.append(info);
            stringbuilder.append(")");
            stringbuilder.append(", ");
            stringbuilder.append("ReportPartFetchOptions (");
            stringbuilder.append(options);
            stringbuilder.append(")");
            return stringbuilder.toString();
        }

        private final ReportPartInfo info;
        private final ReportPartFetchOptions options;

        PageCacheKey(ReportPartInfo reportpartinfo, ReportPartFetchOptions reportpartfetchoptions)
        {
            info = reportpartinfo;
            options = reportpartfetchoptions;
        }
    }

    /**
     * A formatted page together with the root path that was current when it was made.
     */
    private static class PageCacheEntry
    {

        final IFormattedPage page;
        final GroupPath path;

        PageCacheEntry(IFormattedPage iformattedpage, GroupPath grouppath)
        {
            page = iformattedpage;
            path = grouppath;
        }
    }

}
