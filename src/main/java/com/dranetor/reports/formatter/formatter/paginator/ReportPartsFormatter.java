/*
 * Formats one page of report parts. It finds the section that holds any of the named parts, moves
 * the object formatter to the group path and section code where that part appears, and passes the
 * laid-out work to ReportPartsSinglePageFormatter. Finished pages are kept in a five-entry
 * insertion-ordered cache keyed on part info and fetch options. Positioning changes shared state:
 * the viewContext and objectFormatter fields may be replaced, and each replacement is followed by
 * initFormatter so the new formatter starts from its first section. getReportPartSectionInstance
 * uses the same lookup and positioning, then returns the section instance reached instead of a
 * page.
 */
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

public class ReportPartsFormatter extends BasePageFormatter
{

    private ReportPartsFormatter(IReportDefinition reportDefinition, IObjectFormatter objectFormatter, ReportFormatInfoBase reportFormatInfo)
        throws CrystalException
    {
        // The base formatter always starts with the default view context; positioning may later
        // swap it for a group-specific one.
        super(reportDefinition, ViewContext.DEFAULT_VIEW_CONTEXT, objectFormatter, reportFormatInfo);
        initFormatter();
    }

    private void initFormatter()
    {
        // Rewinds the formatter to its first section and clears web pagination state. It runs
        // after every formatter swap so that the group-path search starts from a known point.
        objectFormatter.firstSection();
        objectFormatter.resetWebPaginationParameters();
    }

    static ReportPartsFormatter create(IReportDefinition reportDefinition, ViewContext viewContext, IObjectFormatter objectFormatter, ReportFormatInfoBase reportFormatInfo)
        throws CrystalException
    {
        Object formatter = null;
        // The supplied object formatter is passed on only when the view context equals the default
        // one. For a null or any other context, the constructor receives null.
        if(viewContext != null && viewContext.equals(ViewContext.DEFAULT_VIEW_CONTEXT))
            formatter = objectFormatter;
        return new ReportPartsFormatter(reportDefinition, ((IObjectFormatter) (formatter)), reportFormatInfo);
    }

    public IFormattedPage getReportPartsPage(ReportPartInfo partInfo, ReportPartFetchOptions fetchOptions)
        throws GeneralException
    {
        IFormattedPage page = null;
        if(partInfo == null || fetchOptions == null)
            throw new GeneralException("JRC00002249", "", FormatterResources.getFactory(), "ErrorFormattingReportParts");
        if(pageCache == null)
        {
            // The cache is created on first use. removeEldestEntry drops the oldest insertion once
            // the size passes MAX_CACHE_SIZE, so at most five pages are held. Lookups do not
            // reorder entries, because the map uses insertion order.
            pageCache = new LinkedHashMap() {

                @Override
                protected boolean removeEldestEntry(java.util.Map.Entry entry)
                {
                    return size() > MAX_CACHE_SIZE;
                }

            };
        }
        PageCacheKey cacheKey = new PageCacheKey(partInfo, fetchOptions);
        PageCacheEntry cacheEntry = (PageCacheEntry)pageCache.get(cacheKey);
        if(cacheEntry == null)
        {
            page = fetchPage(partInfo, fetchOptions);
            // A null page is not cached, so the same request is fetched again next time.
            if(page != null)
                pageCache.put(cacheKey, new PageCacheEntry(page, getRootPath()));
        } else
        {
            page = cacheEntry.page;
            // The cached page was formatted under a different root path. The view context and
            // formatter are switched to that path so that later calls continue from the state the
            // page belongs to.
            if(!getRootPath().equals(cacheEntry.path))
            {
                viewContext = new ViewContext(cacheEntry.path);
                objectFormatter = objectFormatter.getObjectFormatterByViewContext(viewContext);
                initFormatter();
            }
        }
        return page;
    }

    private IFormattedPage fetchPage(ReportPartInfo partInfo, ReportPartFetchOptions fetchOptions)
        throws GeneralException
    {
        Section section = null;
        boolean positionedAtBookmark = false;
        ReportFormatInfoBase formatInfo = reportFormatInfo;
        // An empty or null part name skips the section search and positioning. The page is
        // formatted with a null section and the original format info, and is flagged as end of
        // report.
        emptyPageOutput = partInfo.reportPartsName == null || partInfo.reportPartsName.length() == 0;
        if(!emptyPageOutput)
        {
            section = findSection(partInfo);
            if(section == null)
                throw new GeneralException("JRC00002250", "", FormatterResources.getFactory(), "CannotFindSectionContainingParts", partInfo.reportPartsName);
            // Parts inside page header or footer sections are rejected.
            if(section.isPageFooterSection() || section.isPageHeaderSection())
                throw new GeneralException("JRC00002251", "", FormatterResources.getFactory(), "InvalidReportPartSection");
            // The returned flag tells whether sibling group paths were searched. It becomes the
            // page formatter's allowNonEmpty setting, which decides whether more than one
            // container may be added.
            positionedAtBookmark = positionReportParts(partInfo, section);
            formatInfo = new ReportPartFormatInfo(reportFormatInfo, partInfo, section);
        }
        ReportPartsSinglePageFormatter pageFormatter = ReportPartsSinglePageFormatter.create(formatInfo, objectFormatter, section, positionedAtBookmark, fetchOptions);
        if(emptyPageOutput)
            pageFormatter.setEndOfReportReached(true);
        pageFormatter.format(new ObjectFormattingResults());
        FormattedPage formattedPage = pageFormatter.getFormattedPage();
        formattedPage.setLastPage(formattedPage.isLastPage());
        int pageNumber = formattedPage.getPageNumber();
        // The page number is incremented unless this is the last page of a forward fetch. Example:
        // the formatter reports page 3. If that page is not the last, it becomes 4. If it is the
        // last and the search is forward, it stays 3. In a backward fetch it always becomes 4.
        if(!formattedPage.isLastPage() || !fetchOptions.searchForward)
            pageNumber++;
        formattedPage.setPageNumber(pageNumber);
        formattedPage.setLastHorizontalPage(formattedPage.isLastHorizontalPage());
        // Part pages are never split horizontally, so the horizontal number is always 1.
        formattedPage.setHorizontalPageNumber(1);
        return formattedPage;
    }

    /**
     * Same validation as fetchPage, but an empty part name returns null instead of formatting an
     * empty page.
     */
    public SectionInstance getReportPartSectionInstance(ReportPartInfo partInfo)
        throws GeneralException
    {
        if(partInfo == null)
            throw new GeneralException("JRC00002252", "", FormatterResources.getFactory(), "ErrorFormattingReportParts");
        if(partInfo.reportPartsName == null || partInfo.reportPartsName.length() == 0)
            return null;
        Section section = findSection(partInfo);
        if(section == null)
            throw new GeneralException("JRC00002253", "", FormatterResources.getFactory(), "CannotFindSectionContainingParts", partInfo.reportPartsName);
        if(section.isPageFooterSection() || section.isPageHeaderSection())
            throw new GeneralException("JRC00002254", "", FormatterResources.getFactory(), "InvalidReportPartSection");
        positionReportParts(partInfo, section);
        return objectFormatter.getDataPosition().getSectionInstance();
    }

    private boolean positionReportParts(ReportPartInfo partInfo, Section section)
        throws GeneralException
    {
        // An asterisk anywhere in the context string asks for a search across sibling groups. The
        // context is dereferenced here, so it must be non-null even though later checks test for
        // null.
        boolean searchSiblings = partInfo.reportPartsContext.indexOf("*") > -1;
        GroupPath groupPath = objectFormatter.parseGroupNamePath(partInfo.reportPartsContext);
        if(groupPath == null)
            throw new GeneralException("JRC00002255", "", FormatterResources.getFactory(), "ErrorParseGroupNamePath", partInfo.reportPartsContext);
        int startAtChild = 0;
        int groupLevelCount = ReportHelper.getGroupAreaPairs(reportDefinition).size();
        if(section.isDetailSection())
        {
            // A detail section needs a context path that reaches the deepest group level. Example:
            // with 3 groups, a non-empty context that parses to level 2 is rejected.
            if(groupPath.getGroupLevel() < groupLevelCount && partInfo.reportPartsContext != null && partInfo.reportPartsContext.length() > 0)
                throw new GeneralException("JRC00002256", "", FormatterResources.getFactory(), "ErrorFormattingReportParts");
            // A path at the deepest level without an asterisk names a group rather than a detail
            // record. The search moves to that group's first child and walks its siblings.
            if(groupPath.getGroupLevel() == groupLevelCount && !searchSiblings)
                startAtChild = 1;
        } else
        if(section.isGroupSection())
        {
            // For a section of group N, a non-empty context must reach at least level N. Example:
            // section in group 2, context at level 1, so 1 + 1 <= 2 and the context is rejected.
            if(groupPath.getGroupLevel() + 1 <= section.getGroupN() && partInfo.reportPartsContext != null && partInfo.reportPartsContext.length() > 0)
                throw new GeneralException("JRC00002257", "", FormatterResources.getFactory(), "ErrorFormattingReportParts");
            // With a valid non-empty context this fires only at exactly level N. The search then
            // descends to child index 0 and scans the siblings from there.
            if(groupPath.getGroupLevel() <= section.getGroupN() && !searchSiblings)
                startAtChild = 1;
        }
        if(startAtChild != 0)
        {
            searchSiblings = true;
            groupPath = groupPath.getChildGroupPath(0);
        }
        // Returns true when sibling search was requested by the asterisk or forced by descending
        // to a child.
        boolean reached = reachPartPosition(groupPath, section, searchSiblings);
        if(!reached)
            throw new GeneralException("JRC00002258", "", FormatterResources.getFactory(), "ErrorReachPartPosition", partInfo.reportPartsContext);
        return searchSiblings;
    }

    private boolean reachPartPosition(GroupPath groupPath, Section section, boolean searchSiblings)
        throws GeneralException
    {
        boolean reached = false;
        // For a hidden area, formatting is first viewed from the parent of the target path, or
        // from the path itself at level 1 or above root.
        if(section.getArea().getAreaProperties().isHideArea())
        {
            GroupPath viewPath = groupPath;
            if(groupPath.getGroupLevel() > 1)
                viewPath = groupPath.getParentGroupPath();
            viewContext = new ViewContext(viewPath);
            objectFormatter = objectFormatter.getObjectFormatterByViewContext(viewContext);
            initFormatter();
        }
        reached = tryGroupPath(groupPath, section, searchSiblings);
        if(!reached)
        {
            FormulaFieldDefinition sectionSuppressFormula = section.getSectionProperties().getSuppressFormula();
            FormulaFieldDefinition areaSuppressFormula = section.getArea().getAreaProperties().getSuppressFormula();
            if(sectionSuppressFormula != null && sectionSuppressFormula.isDependentOnDrillDownGroupLevel() || areaSuppressFormula != null && areaSuppressFormula.isDependentOnDrillDownGroupLevel())
            {
                // Suppression depends on the drill-down level, so retry from each deeper level's view context.
                int level = 0;
                // The retry starts one level past the view already tried. Example: hidden area and
                // path at level 3, so the parent is level 2 and the loop runs from level 3 up to
                // the section's group level. For a visible area it starts at level 1.
                if(section.getArea().getAreaProperties().isHideArea())
                    level = groupPath.getGroupLevel() > 1 ? groupPath.getParentGroupPath().getGroupLevel() : groupPath.getGroupLevel();
                level++;
                int sectionGroupLevel = section.getGroupLevel();
                for(; level <= sectionGroupLevel; level++)
                {
                    GroupPath levelPath = groupPath.getLevelGroupPath(level);
                    viewContext = new ViewContext(levelPath);
                    objectFormatter = objectFormatter.getObjectFormatterByViewContext(viewContext);
                    initFormatter();
                    reached = tryGroupPath(groupPath, section, searchSiblings);
                    if(reached)
                        return reached;
                }
            }
        }
        return reached;
    }

    private boolean tryGroupPath(GroupPath groupPath, Section section, boolean searchSiblings)
        throws GeneralException
    {
        boolean isHeader = section.isHeaderSection();
        // If the formatter cannot move to the path for this section, the part is unreachable.
        if(!objectFormatter.setGroupPath(groupPath, isHeader, section.getSectionN()))
            return false;
        // Walks next siblings until both the formatter's report-parts group path and its section
        // code match. Without sibling search the first mismatch fails. The root has no siblings.
        // The loop ends when setGroupPath refuses a path past the last sibling.
        while(!isAtPartPosition(objectFormatter, groupPath, section.getSectionCode()))
        {
            if(!searchSiblings)
                return false;
            if(groupPath.equals(GroupPath.ROOT_GROUP_PATH))
                return false;
            groupPath = groupPath.getNextSiblingGroupPath();
            if(!objectFormatter.setGroupPath(groupPath, isHeader, section.getSectionN()))
                return false;
        }

        return true;
    }

    static boolean isAtPartPosition(IObjectFormatter objectFormatter, GroupPath groupPath, SectionCode sectionCode)
        throws GeneralException
    {
        try
        {
            GroupPath partsPath = objectFormatter.getReportPartsGroupPath();
            DataPosition dataPosition = objectFormatter.getDataPosition();
            // A match requires both the group path and the section code, so a suppressed or
            // different section at the same path does not count. The page formatter also uses this
            // check.
            return partsPath.equals(groupPath) && dataPosition.getSectionCode().equals(sectionCode);
        }
        catch(DataEngineException dataEngineException)
        {
            throw new GeneralException("", dataEngineException);
        }
    }

    private Section findSection(ReportPartInfo partInfo)
    {
        if(partInfo.reportPartsName == null || partInfo.reportPartsName.length() == 0)
            return null;
        // The names are wrapped in semicolons so that matching is on whole names and ignores case.
        // Example: "Sales;Total" becomes ";sales;total;", which matches "TOTAL" but not "tot".
        String partNames = ";" + partInfo.reportPartsName.toLowerCase() + ";";
        // Sections are checked in definition order, with each section's own name before its
        // objects' names. The first hit wins.
        for(Section section : reportDefinition.getSections())
        {
            String name = section.getName();
            if(partNames.indexOf(";" + name.toLowerCase() + ";") >= 0)
                return section;
            for(ReportObject reportObject : section.getReportObjects())
            {
                name = reportObject.getName();
                if(partNames.indexOf(";" + name.toLowerCase() + ";") >= 0)
                    return section;
            }

        }

        return null;
    }

    // Most recently fetched pages, keyed by part info and fetch options.
    Map pageCache;
    private static final int MAX_CACHE_SIZE = 5;

    /**
     * Equality compares part info and fetch options, and treats two nulls as equal.
     */
    private static class PageCacheKey
    {

        @Override
        public boolean equals(Object obj)
        {
            if(obj == null || getClass() != obj.getClass())
                return false;
            PageCacheKey other = (PageCacheKey)obj;
            if(info == null && other.info != null)
                return false;
            if(info != null && !info.equals(other.info))
                return false;
            if(options == null && other.options != null)
                return false;
            return options == null || options.equals(other.options);
        }

        @Override
        public int hashCode()
        {
            // Combines the two hash codes with the 17 and 37 multiplier pattern.
            return (17 * 37 + info.hashCode()) * 37 + options.hashCode();
        }

        @Override
        public String toString()
        {
            StringBuilder builder = new StringBuilder("ReportPartInfo (");
            builder.append(info);
            builder.append(")");
            builder.append(", ");
            builder.append("ReportPartFetchOptions (");
            builder.append(options);
            builder.append(")");
            return builder.toString();
        }

        private final ReportPartInfo info;
        private final ReportPartFetchOptions options;

        PageCacheKey(ReportPartInfo partInfo, ReportPartFetchOptions fetchOptions)
        {
            info = partInfo;
            options = fetchOptions;
        }
    }

    /**
     * Pairs a formatted page with the root group path in effect when it was formatted, so that a
     * cache hit can restore that view.
     */
    private static class PageCacheEntry
    {

        final IFormattedPage page;
        final GroupPath path;

        PageCacheEntry(IFormattedPage formattedPage, GroupPath rootPath)
        {
            page = formattedPage;
            path = rootPath;
        }
    }

}
