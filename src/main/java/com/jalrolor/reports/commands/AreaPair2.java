/*
 * Models a report's pair of areas: a primary area set that takes header sections and a secondary
 * set that takes every other section, identified by a SectionKey and tied to a ReportDocument4.
 * The nested report, page, detail and group pairs seed default sections in their constructors,
 * build further sections through createArea and refine the layout queries. Most queries delegate
 * to the two ReportArea objects, so the areas must exist before they are called. Each pair is
 * stored as an opening record with its own fields and name text, then the key and both areas from
 * writeAreaPair, then an empty closing record. readAreaPair chooses the subclass from the opening
 * record's type, and that subclass reads the same layout back in the same order.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.common.ReportElement;
import com.jalrolor.reports.core.ReportParams;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.UpdateKind;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.RecordHeader;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.enums.Rank;
import com.jalrolor.reports.enums.SectionKind;

import java.util.Set;

/**
 * Pairs built with the no-argument constructor keep a null context, key and areas until
 * readFromStream or loadState fills them in.
 */
public class AreaPair2 extends ReportElement implements com.jalrolor.reports.reportdefinition.AreaPair
{
    /**
     * The owning report, set by the two-argument constructor, setReportContext or readFromStream;
     * getContext tolerates null here, but the name, locale and position methods dereference it.
     */
    protected ReportDocument4 reportContext = null;
    /**
     * Kind and index of the pair; isHidden, isRepeatable, isSplittable and isSinglePage all test
     * its kind, and for a group pair the index is the group level.
     */
    protected SectionKey areaPairCode = null;
    /**
     * Receives sections for which isHeader() is true; built with an AreaCode2 whose flag is true.
     */
    protected ReportArea primaryAreaSet = null;
    /**
     * Receives every section that addArea finds is not a header; built with an AreaCode2 whose
     * flag is false.
     */
    protected ReportArea secondaryAreaSet = null;
    /**
     * Name text of the pair, written inside the opening record; every constructor path runs
     * initFormatting, so it is never null after construction.
     */
    protected AreaText formatInfo = null;

    /**
     * Used by the stream readers: only formatInfo is set here, and the key, context and areas stay
     * null until the stream supplies them.
     */
    AreaPair2()
    {
        this.initFormatting();
    }

    /**
     * Both area sets start empty and share the key's kind and index, differing only in the
     * AreaCode2 flag; the subclass constructors then add the default sections.
     */
    AreaPair2(SectionKey area_part_id, ReportDocument4 reportDef)
    {
        this();
        this.areaPairCode = area_part_id;
        this.reportContext = reportDef;
        this.primaryAreaSet = new ReportArea(new AreaCode2(area_part_id
            .getKind(), area_part_id.getIndex(), true), this);
        this.secondaryAreaSet = new ReportArea(new AreaCode2(area_part_id
            .getKind(), area_part_id.getIndex(), false), this);
    }

    /**
     * Null checks cover pairs that were never given areas, such as a freshly built reader pair.
     */
    void releaseAreaSets()
    {
        if (this.primaryAreaSet != null)
        {
            this.primaryAreaSet.release();
        }
        if (this.secondaryAreaSet != null)
        {
            this.secondaryAreaSet.release();
        }
    }

    @Override
    public String toString()
    {
        StringBuilder strbuff = new StringBuilder("AreaPair:");
        strbuff.append("<AreaPairCode=" + this.areaPairCode + ">");
        return strbuff.toString();
    }

    public ReportDocument4 getReportContext()
    {
        return this.reportContext;
    }

    void setReportContext(ReportDocument4 reportContext)
    {
        this.reportContext = reportContext;
    }

    public SectionKey getAreaPairCode()
    {
        return this.areaPairCode;
    }

    // A running total's group condition keeps the pair's key and the report's fields.
    SectionKey getSectionKey()
    {
        return getAreaPairCode();
    }

    /**
     * Returns null rather than failing when the pair has no report attached.
     */
    FieldManager getContext()
    {
        return this.reportContext == null ? null : this.reportContext.getContext();
    }

    FieldObject4 findAreaObject(FormulaField3 field)
    {
        // The primary set is searched first, so when both sets hold an object for the field the
        // primary one is returned; null means neither set has it.
        FieldObject4 retVal = this.primaryAreaSet.findObject(field);
        if (retVal == null)
        {
            retVal = this.secondaryAreaSet.findObject(field);
        }
        return retVal;
    }

    /**
     * -1 for the base, page and detail pairs; the report pair answers 0 and a group pair its level
     * plus 1, so groups number from 1 after the report.
     */
    public int getAreaIndex()
    {
        return -1;
    }

    public boolean isHidden()
    {
        // True only for group pairs; applyFormatting marks the name text formatted for these.
        return this.areaPairCode.isGroupKind();
    }

    public boolean isRepeatable()
    {
        return this.areaPairCode.isDetailKind();
    }

    /**
     * How many rows of the pair a page takes before it breaks; 0 is no limit. Only a group's pair
     * has a limit.
     */
    public int getRowCount()
    {
        return 0;
    }

    /**
     * Whether the pair's header repeats on each page; only a group's pair can.
     */
    public boolean isRepeatedOnEachPage()
    {
        return false;
    }

    /**
     * Follows the key's kind only, not the content of the areas.
     */
    public boolean isSplittable()
    {
        return this.areaPairCode.isHeaderKind();
    }

    public boolean isSinglePage()
    {
        return this.areaPairCode.isPageKind();
    }

    /**
     * The fields the pair's areas use, through their formats and objects.
     */
    public void collectDependencies(Set depends, DependencyFlags flags)
    {
        // Null checks let dependency collection run on a pair whose areas are not yet built.
        if (this.primaryAreaSet != null)
        {
            this.primaryAreaSet.collectDependencies(depends, flags);
        }
        if (this.secondaryAreaSet != null)
        {
            this.secondaryAreaSet.collectDependencies(depends, flags);
        }
    }

    public ReportArea getPrimaryAreaSet()
    {
        return this.primaryAreaSet;
    }

    public ReportArea getSecondaryAreaSet()
    {
        return this.secondaryAreaSet;
    }

    /**
     * This and the other count and lookup methods below have no null check, so calling them before
     * the areas exist throws NullPointerException.
     */
    public int getPrimaryCount()
    {
        return this.primaryAreaSet.getSectionCount();
    }

    public AbstractSection getPrimaryArea(int area_idx)
    {
        return this.primaryAreaSet.getSection(area_idx);
    }

    int indexOfPrimary(AbstractSection area)
    {
        return this.primaryAreaSet.indexOfSection(area);
    }

    public AbstractSection getPrimaryLast()
    {
        return this.primaryAreaSet.getLastSection();
    }

    public int getSecondaryCount()
    {
        return this.secondaryAreaSet.getSectionCount();
    }

    public AbstractSection getSecondaryArea(int area_idx)
    {
        return this.secondaryAreaSet.getSection(area_idx);
    }

    public AbstractSection getSecondaryLast()
    {
        return this.secondaryAreaSet.getLastSection();
    }

    public int indexOfArea(AbstractSection area, boolean primary)
    {
        // The flag picks the set; the index is the one that set's indexOfSection returns.
        return primary ? this.primaryAreaSet.indexOfSection(area)
            : this.secondaryAreaSet.indexOfSection(area);
    }

    public boolean containsArea(AbstractSection area, boolean primary)
    {
        // Despite its name this asks whether the section is the first one of the chosen set,
        // through isFirstSection.
        return primary ? this.primaryAreaSet.isFirstSection(area)
            : this.secondaryAreaSet.isFirstSection(area);
    }

    public boolean matchesArea(AbstractSection area, boolean primary)
    {
        // Asks whether the section is the last one of the chosen set, through isLastSection.
        return primary ? this.primaryAreaSet.isLastSection(area)
            : this.secondaryAreaSet.isLastSection(area);
    }

    public boolean containsPrimaryArea(AbstractSection area)
    {
        // Same test as containsArea(area, true): whether the section is first in the primary set.
        return this.primaryAreaSet.isFirstSection(area);
    }

    public boolean containsSecondaryArea(AbstractSection area)
    {
        return this.secondaryAreaSet.isFirstSection(area);
    }

    void addArea(AbstractSection area)
    {
        // Header sections go to the primary set and anything else to the secondary set, so callers
        // must pass a section whose isHeader() already answers correctly.
        if (area.isHeader())
        {
            this.primaryAreaSet.addSection(area);
        }
        else
        {
            this.secondaryAreaSet.addSection(area);
        }
    }

    void removeArea(AbstractSection area)
    {
        // Uses the same header test as addArea to find the set to remove from.
        if (area.isHeader())
        {
            this.primaryAreaSet.removeSection(area);
        }
        else
        {
            this.secondaryAreaSet.removeSection(area);
        }
    }

    void discardArea(AbstractSection area)
    {
        // Performs the same removal as removeArea, choosing the set by isHeader().
        if (area.isHeader())
        {
            this.primaryAreaSet.removeSection(area);
        }
        else
        {
            this.secondaryAreaSet.removeSection(area);
        }
    }

    public int getPrimaryExtent()
    {
        // Counts only visible sections, so it can be smaller than getPrimaryCount.
        return this.primaryAreaSet.countVisibleSections();
    }

    public int getSecondaryExtent()
    {
        return this.secondaryAreaSet.countVisibleSections();
    }

    public int getPositionInReport()
    {
        // Needs a report context; the position is whatever indexOfAreaPair returns for this pair.
        return this.reportContext.indexOfAreaPair(this);
    }

    public boolean isBlankOnAllPages()
    {
        // Passes -1 as the page number to isEmptyFrom, the value that stands for every page.
        return this.isBlankOnPage(-1);
    }

    public boolean isBlankOnPage(int inPageNo)
    {
        // Blank only when both sets are empty from that page; the detail pair overrides this to
        // look at its primary set alone.
        return this.primaryAreaSet.isEmptyFrom(inPageNo)
            && this.secondaryAreaSet.isEmptyFrom(inPageNo);
    }

    public boolean isFullyFormatted()
    {
        // Both sets must report isSuppressedWhenEmpty.
        return this.primaryAreaSet.isSuppressedWhenEmpty()
            && this.secondaryAreaSet.isSuppressedWhenEmpty();
    }

    public boolean needsPageBreak()
    {
        boolean primaryVis = this.primaryAreaSet.hasVisibleContent();
        boolean secondaryVis = this.secondaryAreaSet.hasVisibleContent();
        boolean primaryNone = this.primaryAreaSet.isEmpty();
        boolean secondaryNone = this.secondaryAreaSet.isEmpty();
        // True when the primary set is visible and the secondary is visible or empty, or when the
        // secondary is visible and the primary is empty. Example: primary visible with a secondary
        // that holds only hidden sections gives false; both empty gives false.
        return primaryVis && (secondaryVis || secondaryNone)
            || secondaryVis && primaryNone;
    }

    public boolean isSplitOnBothSides()
    {
        // Both sets must be in the special group; the detail pair checks only its primary set.
        return this.primaryAreaSet.isInSpecialGroup()
            && this.secondaryAreaSet.isInSpecialGroup();
    }

    boolean isPrimarySplit()
    {
        return this.primaryAreaSet.isInSpecialGroup();
    }

    boolean isSecondarySplit()
    {
        return this.secondaryAreaSet.isInSpecialGroup();
    }

    AbstractSection createArea(boolean primary, int irank)
    {
        // The base pair builds no sections; each nested pair overrides this with its own section
        // types.
        return null;
    }

    public void collectAreas(Set forest, DependencyFlags analysis_flags)
    {
        // Each set applies its format into the shared set; the group pair adds its options and
        // new-page fields before calling this.
        if (this.primaryAreaSet != null)
        {
            this.primaryAreaSet.applyFormat(forest, analysis_flags);
        }
        if (this.secondaryAreaSet != null)
        {
            this.secondaryAreaSet.applyFormat(forest, analysis_flags);
        }
    }

    public String getDisplayName()
    {
        // The base display name is the empty string from buildDisplayName; the group pair
        // overrides both methods with different description kinds.
        return this.buildDisplayName();
    }

    public String buildDisplayName()
    {
        return "";
    }

    public boolean isGroup()
    {
        return false;
    }

    public boolean isSuppressedInSection()
    {
        // False unless overridden: the detail pair depends on the report rank and the group pair
        // on rank and rank options.
        return false;
    }

    /**
     * Whether the pair shows nothing when the report is formatted down to the given level (-1 for
     * the whole report): both its areas are suppressed outright, by the flag with a blank formula.
     * An area that is missing shows nothing either.
     */
    public boolean isSuppressed(int level)
    {
        // Example: a primary set with the suppress flag and a blank formula plus a null secondary
        // set gives true; if either set has a non-blank suppress formula the answer is false.
        return isAreaSuppressed(this.primaryAreaSet) && isAreaSuppressed(this.secondaryAreaSet);
    }

    private static boolean isAreaSuppressed(ReportArea area)
    {
        // The suppress flag alone is not enough: a set whose suppress formula is not blank counts
        // as not suppressed.
        return area == null
            || (area.getFormat().isSuppressed() && FormatObject.isBlank(area.getFormat().getSuppressFormula()));
    }

    void writeToStream(BinaryWriter stream, ReportDocument4 reportDef)
            throws FormatException, SerializationException2
    {
        // Writes only the name text; the subclass overrides open the record before calling this
        // and close it afterwards.
        this.formatInfo.write(stream);
    }

    static AreaPair2 readAreaPair(BinaryReader stream,
            ReportDocument4 reportDef) throws FormatException,
            SerializationException2
    {
        // The opening record is left open after its header is read; the subclass reader consumes
        // the rest of it and calls endRecord itself.
        RecordHeader hdr = new RecordHeader();
        hdr = stream.read(hdr);
        // the record type decides which kind of area pair follows
        switch (hdr.recordType)
        {
            case 130:
            {
                return AreaPair2.ReportAreaPair.readAreaPair(stream, reportDef);
            }
            case 132:
            {
                return AreaPair2.PageAreaPair.readAreaPair(stream, reportDef);
            }
            case 134:
            {
                return AreaPair2.DetailAreaPair
                    .readAreaPair(stream, reportDef);
            }
            case 136:
            {
                return AreaPair2.GroupAreaPair.readAreaPair(stream, reportDef);
            }
            default:
            {
                // The throw ends the read for any unknown record type even when the assertion does
                // not stop it.
                Assertions.check(false, "Error loading area pair.");
                throw new FormatException(ResourceMessages.getMessages(),
                    "ErrorLoadingAreaPair");
            }
        }
    }

    public boolean isPageBreakBefore()
    {
        // No forced page breaks for the base pair; the group pair ties both breaks to hierarchical
        // grouping.
        return false;
    }

    public boolean isPageBreakAfter()
    {
        return false;
    }

    void applyFormatting()
    {
        // Needs a report and name text; both are asserted before use.
        ReportDocument4 reportDef = this.getReportContext();
        Assertions.check(reportDef != null);
        Assertions.check(this.formatInfo != null);
        String el1CName = this.formatInfo.getText();
        // A name already present wins: it is pushed to the report and the method returns before
        // the hidden-pair step, leaving the formatted flag as it was.
        if (el1CName != null && el1CName.length() > 0)
        {
            reportDef.setFormattedName(el1CName);
            return;
        }
        String pairName;
        // With default naming the name is the localized display name (for a group, its NAME
        // description); otherwise it is the fixed text from getFormattedPairName.
        if (reportDef.usesDefaultNaming())
        {
            pairName = this.getDefaultName();
        }
        else
        {
            pairName = this.getFormattedPairName();
        }
        // The chosen name is stored so that a later call takes the early return above.
        this.formatInfo.setText(pairName);
        reportDef.setFormattedName(pairName);
        if (this.isHidden())
        {
            int flags = 1;
            // Only group pairs (isHidden) mark the name text as formatted.
            this.formatInfo.setFormatted(true);
        }
    }

    AreaText getFormatInfo()
    {
        return this.formatInfo;
    }

    String getDefaultName()
    {
        ReportDocument4 reportDef = this.getReportContext();
        Assertions.check(reportDef != null);
        // Localizes whatever getDisplayName returns, so the group pair's override changes this
        // result.
        return reportDef.localize(this.getDisplayName());
    }

    String getFormattedPairName()
    {
        return "FormattedAreaPair";
    }

    void initFormatting()
    {
        // Run from the no-argument constructor, which every other constructor reaches, so every
        // pair starts with fresh, unformatted name text.
        this.formatInfo = new AreaText();
        int numFlags = 0;
        this.formatInfo.setFormatted(false);
    }

    void readFromStream(BinaryReader stream, ReportDocument4 reportDef)
            throws FormatException, SerializationException2
    {
        // The context is set before the areas are read so that the report passed to
        // ReportArea.readArea and the pair's own context agree.
        this.reportContext = reportDef;
        Assertions.check(this.reportContext != null);
        // Reads key, primary set, then secondary set: the order writeAreaPair writes them in,
        // which must be kept in step.
        this.areaPairCode = SectionKey.readKey(stream);
        this.primaryAreaSet = ReportArea.readArea(stream, reportDef, this);
        this.secondaryAreaSet = ReportArea.readArea(stream, reportDef, this);
    }

    void writeAreaPair(BinaryWriter stream, ReportDocument4 reportDef)
            throws FormatException, SerializationException2
    {
        // The body of every pair record; all subclass writers call it between their opening and
        // closing records.
        this.areaPairCode.writeTo(stream);
        this.primaryAreaSet.writeArea(stream, reportDef);
        this.secondaryAreaSet.writeArea(stream, reportDef);
    }

    /**
     * The page pair: key PAGE with index 0, one page header in the primary set and one page footer
     * in the secondary set.
     */
    public static class PageAreaPair extends AreaPair2 implements com.jalrolor.reports.reportdefinition.AreaPair.PageAreas
    {
        private PageAreaPair()
        {
        }

        PageAreaPair(ReportDocument4 reportDef)
        {
            // Both seeded sections take rank 0; createArea builds the others at the rank it is
            // given.
            super(new SectionKey(SectionKind.PAGE, 0), reportDef);
            PageHeaderSection pageHdr = new PageHeaderSection(0,
                this.primaryAreaSet);
            this.primaryAreaSet.addSection(pageHdr);
            PageFooterCommand pageFtr = new PageFooterCommand(0,
                this.secondaryAreaSet);
            this.secondaryAreaSet.addSection(pageFtr);
        }

        @Override
        AbstractSection createArea(boolean primary, int inRank)
        {
            // Primary requests get a page header and any other request a page footer.
            if (primary)
            {
                return new PageHeaderSection(inRank, this.primaryAreaSet);
            }
            return new PageFooterCommand(inRank, this.secondaryAreaSet);
        }

        @Override
        public String buildDisplayName()
        {
            ReportDocument4 reportDef = this.getReportContext();
            // Localized from the report's locale, so the report context must be set.
            return ResourceMessages.getMessage(reportDef.getLocale(),
                "AREALDESCPAGE");
        }

        @Override
        void writeToStream(BinaryWriter stream, ReportDocument4 reportDef)
                throws FormatException, SerializationException2
        {
            // Opening record 132 holds only the name text and is closed before the key and areas
            // follow; an empty record 133 closes the pair.
            stream.startRecord(132, 1792, 1);
            super.writeToStream(stream, reportDef);
            stream.endRecord();
            super.writeAreaPair(stream, reportDef);
            stream.startRecord(133, 1792, 0);
            stream.endRecord();
        }

        static AreaPair2 readAreaPair(BinaryReader stream,
                ReportDocument4 reportDef) throws FormatException,
                SerializationException2
        {
            // Called after AreaPair2.readAreaPair has consumed record 132's header, so the stream
            // sits inside that record.
            PageAreaPair pair = new PageAreaPair();
            pair.readPageContent(stream, reportDef);
            return pair;
        }

        void readPageContent(BinaryReader stream, ReportDocument4 reportDef)
                throws FormatException, SerializationException2
        {
            // The name text is read only if bytes remain in the opening record; a record without
            // it keeps the empty default from initFormatting.
            if (stream.remaining() > 0)
            {
                this.formatInfo.read(stream);
            }
            stream.endRecord();
            super.readFromStream(stream, reportDef);
            // The closing record must be type 133, or the expectRecord check fails.
            stream.expectRecord(133, 1792, 101);
            stream.endRecord();
        }

        final boolean isPageArea()
        {
            return true;
        }
    }

    public static class ReportAreaPair extends AreaPair2
    {
        /**
         * Reader-only constructor; readReportContent fills in the key, context and areas.
         */
        private ReportAreaPair()
        {
        }

        /**
         * The report pair: key REPORT with index 0, a title page section in the primary set and a
         * report footer in the secondary set.
         */
        ReportAreaPair(ReportDocument4 reportDef)
        {
            super(new SectionKey(SectionKind.REPORT, 0), reportDef);
            TitlePageSection reportHdr = new TitlePageSection(0,
                this.primaryAreaSet);
            this.primaryAreaSet.addSection(reportHdr);
            ReportFooterSection reportFtr = new ReportFooterSection(0,
                this.secondaryAreaSet);
            this.secondaryAreaSet.addSection(reportFtr);
        }

        @Override
        public int getAreaIndex()
        {
            // The report pair stands at index 0, ahead of groups numbered from 1.
            return 0;
        }

        @Override
        AbstractSection createArea(boolean primary, int inRank)
        {
            // Primary requests get a title page section, others a report footer.
            if (primary)
            {
                return new TitlePageSection(inRank, this.primaryAreaSet);
            }
            return new ReportFooterSection(inRank, this.secondaryAreaSet);
        }

        @Override
        public String buildDisplayName()
        {
            ReportDocument4 reportDef = this.getReportContext();
            return ResourceMessages.getMessage(reportDef.getLocale(),
                "AREALDESCREPORT");
        }

        @Override
        void writeToStream(BinaryWriter stream, ReportDocument4 reportDef)
                throws FormatException, SerializationException2
        {
            // Same layout as the page pair with record types 130 and 131.
            stream.startRecord(130, 1792, 1);
            super.writeToStream(stream, reportDef);
            stream.endRecord();
            super.writeAreaPair(stream, reportDef);
            stream.startRecord(131, 1792, 0);
            stream.endRecord();
        }

        static AreaPair2 readAreaPair(BinaryReader stream,
                ReportDocument4 reportDef) throws FormatException,
                SerializationException2
        {
            ReportAreaPair pair = new ReportAreaPair();
            pair.readReportContent(stream, reportDef);
            return pair;
        }

        void readReportContent(BinaryReader stream, ReportDocument4 reportDef)
                throws FormatException, SerializationException2
        {
            // Name text is optional in the opening record, as for the page pair.
            if (stream.remaining() > 0)
            {
                this.formatInfo.read(stream);
            }
            stream.endRecord();
            super.readFromStream(stream, reportDef);
            // The closing record must be type 131.
            stream.expectRecord(131, 1792, 101);
            stream.endRecord();
        }

        public final boolean isReportArea()
        {
            // Agrees with the base isReportArea, which tests the class.
            return true;
        }
    }

    /**
     * The detail pair seeds only its primary set; its secondary set stays empty and several
     * queries below ignore it.
     */
    public static class DetailAreaPair extends AreaPair2 implements com.jalrolor.reports.reportdefinition.AreaPair.DetailAreaPair
    {
        /**
         * Number of details, also answered as the column count; starts at 1 and travels as a short
         * in the opening record.
         */
        protected int detailCount = 1;

        private DetailAreaPair()
        {
        }

        DetailAreaPair(ReportDocument4 reportDef)
        {
            super(new SectionKey(SectionKind.DETAIL, 0), reportDef);
            AreaFormatCommand detailArea = new AreaFormatCommand(0,
                this.primaryAreaSet);
            this.primaryAreaSet.addSection(detailArea);
        }

        @Override
        public boolean isBlankOnPage(int inPageNo)
        {
            // Only the primary set decides blankness, since the secondary set holds no seeded
            // sections.
            return this.primaryAreaSet.isEmptyFrom(inPageNo);
        }

        @Override
        public boolean isFullyFormatted()
        {
            return this.primaryAreaSet.isSuppressedWhenEmpty();
        }

        @Override
        public boolean needsPageBreak()
        {
            // Visible primary content alone requests the break.
            return this.primaryAreaSet.hasVisibleContent();
        }

        @Override
        AbstractSection createArea(boolean primary, int inRank)
        {
            // Every request builds a detail section in the primary set, whatever the flag says.
            return new AreaFormatCommand(inRank, this.primaryAreaSet);
        }

        public int getDetailCount()
        {
            return this.detailCount;
        }

        /**
         * The details print in as many columns as they have details.
         */
        public int getColumnCount()
        {
            return this.detailCount;
        }

        void setDetailCount(int newCount)
        {
            // No range check; the value is later written with writeShort.
            this.detailCount = newCount;
        }

        @Override
        public boolean isSplitOnBothSides()
        {
            // Only the primary set is consulted.
            return this.primaryAreaSet.isInSpecialGroup();
        }

        @Override
        public String buildDisplayName()
        {
            ReportDocument4 reportDef = this.getReportContext();
            return ResourceMessages.getMessage(reportDef.getLocale(),
                "AREALDESCDETAIL");
        }

        @Override
        public boolean isSuppressedInSection()
        {
            ReportDocument4 reportDef = this.getReportContext();
            // Suppressed whenever the report's rank is anything but FIRST_OBJ.
            return reportDef.getRank() != Rank.FIRST_OBJ;
        }

        @Override
        void writeToStream(BinaryWriter stream, ReportDocument4 reportDef)
                throws FormatException, SerializationException2
        {
            stream.startRecord(134, 1792, 1);
            // The detail count precedes the name text inside record 134, and readDetailContent
            // reads it first.
            stream.writeShort(this.detailCount);
            super.writeToStream(stream, reportDef);
            stream.endRecord();
            super.writeAreaPair(stream, reportDef);
            stream.startRecord(135, 1792, 0);
            stream.endRecord();
        }

        static AreaPair2 readAreaPair(BinaryReader stream,
                ReportDocument4 reportDef) throws FormatException,
                SerializationException2
        {
            AreaPair2.DetailAreaPair pair = new AreaPair2.DetailAreaPair();
            pair.readDetailContent(stream, reportDef);
            return pair;
        }

        void readDetailContent(BinaryReader stream, ReportDocument4 reportDef)
                throws FormatException, SerializationException2
        {
            // The count is read unconditionally, while the name text after it is optional.
            this.detailCount = stream.readShort();
            if (stream.remaining() > 0)
            {
                this.formatInfo.read(stream);
            }
            stream.endRecord();
            super.readFromStream(stream, reportDef);
            // The closing record must be type 135.
            stream.expectRecord(135, 1792, 101);
            stream.endRecord();
        }

        final boolean hasSingleDetail()
        {
            // Casts the first primary section to AreaFormatCommand, so any other section type in
            // that slot throws ClassCastException.
            AreaFormatCommand detailArea = (AreaFormatCommand)this
                .getPrimaryArea(0);
            return detailArea.isSelectable();
        }
    }

    public static class GroupAreaPair extends AreaPair2 implements com.jalrolor.reports.reportdefinition.AreaPair.GroupAreaPair
    {
        /**
         * Holds only non-null values; setProperty removes a key instead of storing null.
         */
        private final java.util.Map<com.jalrolor.reports.core.PropertyKeys, Object> properties = new java.util.HashMap<com.jalrolor.reports.core.PropertyKeys, Object>();

        /**
         * A null value removes the property.
         */
        public void setProperty(com.jalrolor.reports.core.PropertyKeys key, Object value)
        {
            if (value == null)
            {
                this.properties.remove(key);
            }
            else
            {
                this.properties.put(key, value);
            }
        }

        /**
         * Final and built in both constructors, so getGroupOptions, getGroup and
         * getGroupOptionsInternal all return the same object.
         */
        final GroupOptions2 groupOptions;

        public static AreaPair2.GroupAreaPair loadGroupPair(InputStreamReader2 storage,
                ReportDocument4 reportDef) throws FormatException
        {
            // The private constructor leaves the key and areas unset; loadState creates and fills
            // them.
            AreaPair2.GroupAreaPair groupPair = new AreaPair2.GroupAreaPair(reportDef);
            groupPair.loadState(storage, reportDef.getCodecContext());
            return groupPair;
        }

        /**
         * repeatHeader, collapsed and rowLimit are written in the opening record and by saveState;
         * rowLimit is kept at zero or above by setRowLimit and the reader.
         */
        boolean repeatHeader = false;
        boolean collapsed = false;
        int rowLimit = 0;
        /**
         * Written with the pair only when its count is above zero or its format is set.
         */
        private NewPageAfterGroupsProperties newPageAfterGroups = new NewPageAfterGroupsProperties();

        private GroupAreaPair(ReportDocument4 reportDef)
        {
            // Used by the readers: the implicit no-argument super constructor leaves the key and
            // areas null, so only the context and options are set here.
            this.reportContext = reportDef;
            this.groupOptions = new GroupOptions2(reportDef);
        }

        GroupAreaPair(int inRank, ReportDocument4 reportDef)
        {
            // The rank becomes the key's index, which is the group level; the header and footer
            // sections take section rank 0 and that level.
            super(new SectionKey(SectionKind.GROUP, inRank), reportDef);
            this.groupOptions = new GroupOptions2(reportDef);
            GroupHeaderArea groupHdr = new GroupHeaderArea(0, inRank,
                this.primaryAreaSet);
            this.primaryAreaSet.addSection(groupHdr);
            GroupFooterArea groupFtr = new GroupFooterArea(0, inRank,
                this.secondaryAreaSet);
            this.secondaryAreaSet.addSection(groupFtr);
        }

        @Override
        void releaseAreaSets()
        {
            // Options are reset before the areas are released.
            if (this.groupOptions != null)
            {
                this.groupOptions.reset();
            }
            super.releaseAreaSets();
        }

        public ValueRangeField getGroupOptions()
        {
            return this.groupOptions;
        }

        GroupOptions2 getGroupOptionsInternal()
        {
            return this.groupOptions;
        }

        /**
         * The group's options: its field and name field.
         */
        public ValueRangeField getGroup()
        {
            return this.groupOptions;
        }

        /**
         * Groups sorted by their summaries (top N, bottom N, formula order) need the totals of a
         * first pass.
         */
        public boolean requiresTwoPasses()
        {
            // Guard kept even though the final field is set by both constructors.
            if (this.groupOptions == null)
            {
                return false;
            }
            SortDirection2 direction = this.groupOptions.getSortDirection();
            // Example: TOP_N, BOTTOM_N or FORMULA give true; any other direction gives false.
            return direction == SortDirection2.TOP_N || direction == SortDirection2.BOTTOM_N
                || direction == SortDirection2.FORMULA;
        }

        /**
         * A group's areas, and the fields its options group and sort by.
         */
        @Override
        public void collectDependencies(Set depends, DependencyFlags flags)
        {
            super.collectDependencies(depends, flags);
            // The group's areas are collected first, then the fields its options refer to.
            if (this.groupOptions != null)
            {
                this.groupOptions.collectReferencedFields(depends, flags);
            }
        }

        /**
         * The options of the pair's group that follow its changes.
         */
        private final java.util.List attachedOptions = new java.util.ArrayList();

        /**
         * Takes Object, so a call whose argument has static type GroupOptions2 selects the copying
         * overload below instead of adding to this list.
         */
        void attachGroupOptions(Object groupOptionsField)
        {
            // Duplicates are skipped, so one detach removes an entry.
            if (!this.attachedOptions.contains(groupOptionsField))
            {
                this.attachedOptions.add(groupOptionsField);
            }
        }

        void detachGroupOptions(GroupOptions2 groupOptionsField)
        {
            this.attachedOptions.remove(groupOptionsField);
        }

        /**
         * Copies the given options into the pair's own, claims ownership, sets the copy flag and
         * marks the pair for a REFRESH update.
         */
        void attachGroupOptions(GroupOptions2 groupOptionsField)
        {
            this.groupOptions.copyFrom(groupOptionsField);
            this.groupOptions.setOwner(this);
            this.groupOptions.setMastCopy(true);
            this.markUpdated(UpdateKind.REFRESH);
        }

        boolean matchesGroupOptions(GroupOptions2 groupOptionsField,
                boolean ignoreOrder, boolean ignoreAll)
        {
            // Condition fields compare by reference; with ignoreAll set only the field matters.
            if (ignoreAll)
            {
                return this.groupOptions.getConditionField() == groupOptionsField
                    .getConditionField();
            }
            // Otherwise the group condition must match too, and the direction unless ignoreOrder
            // is set. Example: same field and condition with opposite directions matches only when
            // ignoreOrder is true.
            return this.groupOptions.getConditionField() == groupOptionsField
                .getConditionField()
                && this.groupOptions.getGroupCondition() == groupOptionsField
                    .getGroupCondition()
                && (ignoreOrder || this.groupOptions.getDirection() == groupOptionsField
                    .getDirection());
        }

        @Override
        AbstractSection createArea(boolean primary, int inRank)
        {
            if (primary)
            {
                // The given rank is the section rank and the pair's own group level is passed
                // alongside it.
                return new GroupHeaderArea(inRank, this.getGroupLevel(),
                    this.primaryAreaSet);
            }
            return new GroupFooterArea(inRank, this.getGroupLevel(),
                this.secondaryAreaSet);
        }

        public NewPageAfterGroupsProperties getSummaryOptions()
        {
            return this.newPageAfterGroups;
        }

        void setSummaryOptions(NewPageAfterGroupsProperties newGroupSummary)
        {
            this.newPageAfterGroups = newGroupSummary;
        }

        @Override
        void writeToStream(BinaryWriter stream, ReportDocument4 reportDef)
                throws FormatException, SerializationException2
        {
            // Record 136 holds repeatHeader, collapsed, rowLimit, the name text and the optional
            // new-page block; the key and areas follow, then the group options, then the empty
            // record 137.
            stream.startRecord(136, 1792, 1);
            stream.writeBoolean(this.repeatHeader);
            stream.writeBoolean(this.collapsed);
            stream.writeInt(this.rowLimit);
            this.formatInfo.write(stream);
            // The new-page block is written only when it carries a count or a format; the reader
            // detects it by bytes left in the record.
            if (this.newPageAfterGroups.getNewPageAfterNGroups() > 0
                || this.newPageAfterGroups.getNewPageAfterNGroupsFormat() != null)
            {
                stream.writeInt(this.newPageAfterGroups
                    .getNewPageAfterNGroups());
                CodecContext codecCtx = this.getReportContext()
                    .getCodecContext();
                codecCtx.write(this.newPageAfterGroups
                    .getNewPageAfterNGroupsFormat(), stream);
            }
            stream.endRecord();
            super.writeAreaPair(stream, reportDef);
            this.groupOptions.writeGroupOptions(stream, reportDef);
            stream.startRecord(137, 1792, 0);
            stream.endRecord();
        }

        static AreaPair2 readAreaPair(BinaryReader stream,
                ReportDocument4 reportDef) throws FormatException,
                SerializationException2
        {
            // The private constructor leaves the areas null until readFromStream reads them.
            AreaPair2.GroupAreaPair pair = new AreaPair2.GroupAreaPair(reportDef);
            pair.readGroupContent(stream, reportDef);
            return pair;
        }

        void readGroupContent(BinaryReader stream, ReportDocument4 reportDef)
                throws FormatException, SerializationException2
        {
            // The two flags are always present; every later field is read only if the record still
            // has bytes.
            this.repeatHeader = stream.readBoolean();
            this.collapsed = stream.readBoolean();
            if (stream.remaining() > 0)
            {
                this.rowLimit = stream.readInt();
            }
            // A negative stored limit is clamped to 0, as setRowLimit does.
            if (this.rowLimit < 0)
            {
                this.rowLimit = 0;
            }
            if (stream.remaining() > 0)
            {
                this.formatInfo.read(stream);
            }
            if (stream.remaining() > 0)
            {
                int newPageAfterNGroups = stream.readInt();
                // A negative count is clamped to 0.
                if (newPageAfterNGroups < 0)
                {
                    newPageAfterNGroups = 0;
                }
                this.newPageAfterGroups
                    .setNewPageAfterNGroups(newPageAfterNGroups);
                CodecContext codecCtx = this.getReportContext()
                    .getCodecContext();
                // The decoded object is cast to AreaSpacing, so a different type in the stream
                // throws ClassCastException.
                AreaSpacing codec = (AreaSpacing)codecCtx.read(stream);
                this.newPageAfterGroups.setNewPageAfterNGroupsFormat(codec);
            }
            stream.endRecord();
            super.readFromStream(stream, reportDef);
            // Group options follow the areas, matching writeToStream, and are flagged as the
            // pair's own copy once read.
            this.groupOptions.readGroupOptions(stream, reportDef, this);
            this.groupOptions.setMastCopy(true);
            // The closing record must be type 137.
            stream.expectRecord(137, 1792, 101);
            stream.endRecord();
        }

        @Override
        public boolean isSuppressedInSection()
        {
            ReportDocument4 reportDoc = this.getReportContext();
            // Suppressed only when the report rank is THIRD_OBJ and its rank options are enabled.
            if (reportDoc.getRank() != Rank.THIRD_OBJ)
            {
                return false;
            }
            return reportDoc.getRankOptions().isEnabled();
        }

        @Override
        public boolean isGroup()
        {
            return true;
        }

        @Override
        public int getAreaIndex()
        {
            // Example: the first group, level 0, answers 1, following the report pair's 0.
            return this.areaPairCode.getIndex() + 1;
        }

        @Override
        public int getLevel()
        {
            return this.getGroupLevel();
        }

        /**
         * Conditions registered by addDependent, without duplicates.
         */
        private final java.util.List<ConditionSettings> dependents = new java.util.ArrayList<ConditionSettings>();

        /**
         * A running total's condition that resets or evaluates on this group.
         */
        void addDependent(ConditionSettings condition)
        {
            if (!this.dependents.contains(condition))
            {
                this.dependents.add(condition);
            }
        }

        void removeDependent(ConditionSettings condition)
        {
            this.dependents.remove(condition);
        }

        @Override
        public boolean isHierarchical()
        {
            // Hierarchical grouping also forces page breaks before and after the group.
            return this.groupOptions != null && this.groupOptions.isHierarchical();
        }

        /**
         * The group's index is its level.
         */
        public int getGroupIndex()
        {
            return this.getGroupLevel();
        }

        public int getGroupLevel()
        {
            // The level lives in the key's index and changes only through setGroupLevel.
            return this.areaPairCode.getIndex();
        }

        void setGroupLevel(int gLevel)
        {
            // A new key replaces the old one with the same kind, both area codes take the new
            // level, and the options are told their owner again; both areas must exist.
            this.areaPairCode = new SectionKey(this.areaPairCode.getKind(),
                gLevel);
            this.primaryAreaSet.setAreaCode(gLevel);
            this.secondaryAreaSet.setAreaCode(gLevel);
            this.groupOptions.setOwner(this);
        }

        String formatNameDescription(String groupStr)
        {
            return this.buildConditionedDescription(groupStr,
                DescriptionKind.NAME);
        }

        String formatHeaderDescription(String groupStr)
        {
            return this.buildConditionedDescription(groupStr,
                DescriptionKind.HEADER);
        }

        String getGroupNameText()
        {
            ReportDocument4 reportDef = this.getReportContext();
            // The group number shown is level plus 1; an empty text from the resources gives "".
            String groupStr = ResourceMessages.getMessage(reportDef
                .getLocale(), "GROUPN", this.getGroupLevel() + 1);
            if (groupStr == null || groupStr.length() == 0)
            {
                return "";
            }
            return this.formatHeaderDescription(groupStr);
        }

        String describeSortDirection(String subStr)
        {
            SortDirection2 dir = this.groupOptions.getDirection();
            String orderStr = null;
            // Direction values 0 to 3 map to ascending, descending, original and specified order
            // texts; other values fail the assertion and leave the text empty.
            switch (dir.getValue())
            {
                case 0:
                {
                    orderStr = ResourceMessages.getMessage(this
                        .getReportContext().getLocale(), "ASCENDINGDIRECTION");
                    break;
                }
                case 1:
                {
                    orderStr = ResourceMessages.getMessage(this
                        .getReportContext().getLocale(), "DESCENDINGDIRECTION");
                    break;
                }
                case 2:
                {
                    orderStr = ResourceMessages.getMessage(this
                        .getReportContext().getLocale(),
                        "ORIGINALORDERDIRECTION");
                    break;
                }
                case 3:
                {
                    orderStr = ResourceMessages.getMessage(this
                        .getReportContext().getLocale(),
                        "SPECIFIEDORDERDIRECTION");
                    break;
                }
                default:
                {
                    Assertions.check(false, "Unexpected SortDirection");
                    orderStr = "";
                    break;
                }
            }
            // An empty direction text or an empty field heading makes the whole description "".
            if (orderStr == null || orderStr.length() == 0)
            {
                return "";
            }
            String fieldStr = null;
            // Without a condition field the localized unknown-field text stands in its place.
            if (this.groupOptions.getConditionField() == null)
            {
                fieldStr = ResourceMessages.getMessage(this.getReportContext()
                    .getLocale(), "UNKNOWNFIELD");
            }
            else
            {
                fieldStr = this.groupOptions.getConditionField()
                    .getFieldHeading();
            }
            if (fieldStr == null || fieldStr.length() == 0)
            {
                return "";
            }
            // The result fills GROUPDESCNOCOND with the given text, the field heading and the
            // order text.
            return ResourceMessages.getMessage(this.getReportContext()
                .getLocale(), "GROUPDESCNOCOND", new Object[]
            { subStr, fieldStr, orderStr });
        }

        public boolean isRepeatHeader()
        {
            return this.repeatHeader;
        }

        void setRepeatHeader(boolean doRepeat)
        {
            this.repeatHeader = doRepeat;
        }

        public boolean isCollapsed()
        {
            return this.collapsed;
        }

        void setCollapsed(boolean initCollapsed)
        {
            this.collapsed = initCollapsed;
        }

        public int getRowLimit()
        {
            return this.rowLimit;
        }

        @Override
        public int getRowCount()
        {
            // The group's row limit is the page row count; 0 means no limit.
            return this.rowLimit;
        }

        @Override
        public boolean isRepeatedOnEachPage()
        {
            // Header repetition on each page is the group's repeatHeader flag.
            return this.repeatHeader;
        }

        void setRowLimit(int newLimit)
        {
            // Example: -5 is stored as 0.
            this.rowLimit = newLimit < 0 ? 0 : newLimit;
        }

        @Override
        public boolean isPageBreakBefore()
        {
            // Both the before and after breaks follow hierarchical grouping.
            return this.groupOptions.isHierarchical();
        }

        @Override
        public String getDisplayName()
        {
            // The display name uses the NAME description, while buildDisplayName uses HEADER.
            return this.buildDisplayDescription(DescriptionKind.NAME);
        }

        @Override
        public String buildDisplayName()
        {
            return this.buildDisplayDescription(DescriptionKind.HEADER);
        }

        String getGroupAreaTitle()
        {
            ReportDocument4 reportDef = this.getReportContext();
            // The title numbers groups from 1, level plus 1.
            return ResourceMessages.getMessage(reportDef.getLocale(),
                "AREALDESCGROUP", this.getGroupLevel() + 1);
        }

        @Override
        public void collectAreas(Set forest, DependencyFlags analysis_flags)
        {
            // Option fields and new-page fields go in before the areas' formats.
            this.groupOptions.collectReferencedFields(forest, analysis_flags);
            this.newPageAfterGroups.collectFields(forest, analysis_flags);
            super.collectAreas(forest, analysis_flags);
        }

        @Override
        public boolean isPageBreakAfter()
        {
            return this.groupOptions.isHierarchical();
        }

        private String buildDisplayDescription(DescriptionKind nameKind)
        {
            ReportDocument4 reportDef = this.getReportContext();
            // The group title is followed by a suffix chosen by the kind's value: 1 a header
            // description, 2 a name description, 0 a sort direction description, each with an
            // empty prefix.
            String groupStr = ResourceMessages.getMessage(reportDef
                .getLocale(), "AREALDESCGROUP", this.getGroupLevel() + 1);
            String subStr = null;
            switch (nameKind.getValue())
            {
                case 1:
                {
                    subStr = this.formatHeaderDescription("");
                    break;
                }
                case 2:
                {
                    subStr = this.formatNameDescription("");
                    break;
                }
                case 0:
                {
                    subStr = this.describeSortDirection("");
                    break;
                }
                default:
                {
                    Assertions.check(false, "Unexpected DescriptionKind");
                    subStr = "";
                    break;
                }
            }
            return groupStr + subStr;
        }

        private String buildConditionedDescription(String prefix,
                DescriptionKind nameKind)
        {
            // Same direction-to-text mapping as describeSortDirection; an empty direction text
            // gives "".
            SortDirection2 dir = this.groupOptions.getDirection();
            String orderStr = null;
            switch (dir.getValue())
            {
                case 0:
                {
                    orderStr = ResourceMessages.getMessage(this
                        .getReportContext().getLocale(), "ASCENDINGDIRECTION");
                    break;
                }
                case 1:
                {
                    orderStr = ResourceMessages.getMessage(this
                        .getReportContext().getLocale(), "DESCENDINGDIRECTION");
                    break;
                }
                case 2:
                {
                    orderStr = ResourceMessages.getMessage(this
                        .getReportContext().getLocale(),
                        "ORIGINALORDERDIRECTION");
                    break;
                }
                case 3:
                {
                    orderStr = ResourceMessages.getMessage(this
                        .getReportContext().getLocale(),
                        "SPECIFIEDORDERDIRECTION");
                    break;
                }
                default:
                {
                    Assertions.check(false, "Unexpected SortDirection");
                    orderStr = "";
                    break;
                }
            }
            if (orderStr == null || orderStr.length() == 0)
            {
                return "";
            }
            String fieldStr = "";
            ValueType valueType;
            // Without a condition field the unknown-field text is used and the value type is taken
            // as string, so the value-type switch below falls to GROUPDESCNOCOND.
            if (this.groupOptions.getConditionField() == null)
            {
                valueType = ValueType.string;
                fieldStr = ResourceMessages.getMessage(this.getReportContext()
                    .getLocale(), "UNKNOWNFIELD");
            }
            else
            {
                // The kind's value picks the field text: 0 its name, 1 its heading, 2 its
                // description; any other value leaves it empty, which makes the result "".
                switch (nameKind.getValue())
                {
                    case 0:
                    {
                        fieldStr = this.groupOptions.getConditionField()
                            .getFieldName();
                        break;
                    }
                    case 1:
                    {
                        fieldStr = this.groupOptions.getConditionField()
                            .getFieldHeading();
                        break;
                    }
                    case 2:
                    {
                        fieldStr = this.groupOptions.getConditionField()
                            .getFieldDescription();
                        break;
                    }
                    default:
                    {
                        Assertions.check(false, "Unexpected DescriptionKind");
                    }
                }
                valueType = this.groupOptions.getConditionField()
                    .getValueType();
            }
            if (fieldStr == null || fieldStr.length() == 0)
            {
                return "";
            }
            // value type 9 falls through to the check made for type 8
            switch (valueType.value())
            {
                case 9:
                {
                    // Type 9 with any direction but SPECIFIED_ORDER gives GROUPDESCWITHCOND with
                    // an empty condition; with SPECIFIED_ORDER it falls into the type 8 check,
                    // which only matches ORIGINAL_ORDER, and so ends with GROUPDESCNOCOND.
                    if (this.groupOptions.getDirection() != SortDirection2.SPECIFIED_ORDER)
                    {
                        return ResourceMessages.getMessage(this
                            .getReportContext().getLocale(),
                            "GROUPDESCWITHCOND", new Object[]
                        { prefix, fieldStr, "", orderStr });
                    }
                }
                case 8:
                {
                    // Type 8 uses GROUPDESCWITHCOND only for ORIGINAL_ORDER; every other type and
                    // direction ends with GROUPDESCNOCOND.
                    if (this.groupOptions.getDirection() == SortDirection2.ORIGINAL_ORDER)
                    {
                        return ResourceMessages.getMessage(this
                            .getReportContext().getLocale(),
                            "GROUPDESCWITHCOND", new Object[]
                        { prefix, fieldStr, "", orderStr });
                    }
                    break;
                }
                default:
                {
                    break;
                }
            }
            return ResourceMessages.getMessage(this.getReportContext()
                .getLocale(), "GROUPDESCNOCOND", new Object[]
            { prefix, fieldStr, orderStr });
        }

        final boolean isGroupDescribed()
        {
            return true;
        }

        void saveState(DataWriter storage) throws FormatException,
                SerializationException2
        {
            // The class name comes first, then key, both areas, the two flags, rowLimit and name
            // text, in the order loadState reads them.
            storage.writeString(this.getClass().getName());
            SectionKey.writeKey(storage, this.areaPairCode);
            this.primaryAreaSet.save(storage);
            this.secondaryAreaSet.save(storage);
            storage.writeBoolean(this.repeatHeader);
            storage.writeBoolean(this.collapsed);
            storage.writeInt(this.rowLimit);
            this.formatInfo.write(storage);
        }

        /**
         * A new group pair of the report with the state saveState wrote.
         */
        static GroupAreaPair loadState(InputStreamReader2 storage, ReportDocument4 reportDef)
                throws FormatException, SerializationException2
        {
            // Built through the private constructor, so loadState must create the areas itself.
            GroupAreaPair pair = new GroupAreaPair(reportDef);
            pair.loadState(storage, reportDef.getCodecContext());
            return pair;
        }

        void loadState(InputStreamReader2 storage, CodecContext reportDef)
                throws FormatException, SerializationException2
        {
            // Fields are read in the order saveState writes them after its class name.
            storage.beginRead();
            this.areaPairCode = SectionKey.readKey(storage);
            // A pair from the private constructor has no areas yet, so empty ones are created and
            // then restored.
            if (this.primaryAreaSet == null)
            {
                this.primaryAreaSet = new ReportArea(null, null);
            }
            if (this.secondaryAreaSet == null)
            {
                this.secondaryAreaSet = new ReportArea(null, null);
            }
            this.primaryAreaSet.restore(storage, reportDef);
            // Ownership is set after each restore so that both areas point back to this pair.
            this.primaryAreaSet.setOwner(this);
            this.secondaryAreaSet.restore(storage, reportDef);
            this.secondaryAreaSet.setOwner(this);
            this.repeatHeader = storage.readBoolean();
            this.collapsed = storage.readBoolean();
            this.rowLimit = storage.readInt();
            this.formatInfo.read(storage);
        }

        public static final class GroupAreaPairNotFoundException extends
                ReportSource
        {
            /**
             * One shared instance; getInstance returns that same object on every call.
             */
            public static final GroupAreaPairNotFoundException INSTANCE = new GroupAreaPairNotFoundException(
                ResourceMessages.getMessages(), "GroupAreaPairNotFound");

            private GroupAreaPairNotFoundException(ReportParams messageContext,
                    String messageBase)
            {
                super(messageContext, messageBase);
            }

            public static final GroupAreaPairNotFoundException getInstance()
            {
                return INSTANCE;
            }
        }
    }

    public ReportDocument4 getReport()
    {
        return this.getReportContext();
    }

    /**
     * The pair prints in several columns (ReportArea.isMultiColumn): its sections then measure by
     * the column width (Section2.getRequiredHeight) and a move strips whole columns.
     */
    public boolean hasSections()
    {
        return this.primaryAreaSet != null && this.primaryAreaSet.isMultiColumn();
    }

    // The data engine and the field manager call the members below under these names.

    private final java.util.List<SummaryField2> summaries = new java.util.ArrayList<SummaryField2>();

    /**
     * The summaries that total this pair's area.
     */
    public void addSummary(SummaryField2 summary)
    {
        // A summary is added only once; removeSummary removes a single entry.
        if (!this.summaries.contains(summary))
        {
            this.summaries.add(summary);
        }
    }

    public void removeSummary(SummaryField2 summary)
    {
        this.summaries.remove(summary);
    }

    public void collectFields(Set forest, DependencyFlags analysis_flags)
    {
        // Delegates to collectAreas, so the group override's extra fields are included.
        this.collectAreas(forest, analysis_flags);
    }

    public ReportArea getHeaderArea()
    {
        // The header area is the primary set and the footer area the secondary set.
        return this.primaryAreaSet;
    }

    public ReportArea getFooterArea()
    {
        return this.secondaryAreaSet;
    }

    public boolean isGroupAreaPair()
    {
        // True only for group pairs, through their isGroup override.
        return this.isGroup();
    }

    public boolean isGroupArea()
    {
        return this.isGroupAreaPair();
    }

    public boolean isReportArea()
    {
        // Decided by the class, not by the key's kind.
        return this instanceof ReportAreaPair;
    }

    public boolean isDetailArea()
    {
        return this instanceof DetailAreaPair;
    }

    /**
     * The group level of the pair: the report pair stands above every group, the detail pair
     * below the last one.
     */
    public int getLevel()
    {
        // Example: in a report with two groups at levels 0 and 1, the detail pair answers 2; a
        // detail pair with no report answers -1.
        if (this instanceof DetailAreaPair && this.reportContext != null)
        {
            return this.reportContext.getGroupCount();
        }
        return -1;
    }

    public int getGroupLevel()
    {
        // Group pairs override both methods to return their key index.
        return this.getLevel();
    }

    /**
     * Look-ahead for an area of this pair reaches no deeper than the pair's level; -1 (none) for
     * the report and page pairs.
     */
    public int getLookAheadLevel()
    {
        return this.getLevel();
    }

    public boolean isHierarchical()
    {
        // Only group pairs can be hierarchical, through their options.
        return false;
    }
}
