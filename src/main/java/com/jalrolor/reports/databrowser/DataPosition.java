/*
 * Pairs an immutable record position with a page index to say where processing stands. Comparison,
 * equality and the section tests all delegate to the record part, and withSection builds a new
 * position instead of changing this one. The section tests read the section's area kind and header
 * flag, and each is false when no section is set.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.SectionCode2;
import com.jalrolor.reports.enums.SectionKind;

/**
 * Where a data processor stands: a record position and the page it is printed on. Positions
 * are ordered by record position, then page.
 */
public class DataPosition {
    /**
     * NONE has record index -1 and page -1, so isPositioned is false for it and for any position
     * with a negative record index.
     */
    public static final DataPosition NONE = new DataPosition(new RecordPosition(-1, null, 0), -1);
    public static final DataPosition START = new DataPosition(new RecordPosition(0, SectionCode2.REPORT_HEADER, 0), 1);

    private final RecordPosition record;
    private final int pageIndex;

    public DataPosition(RecordPosition record, int pageIndex) {
        this.record = record;
        this.pageIndex = pageIndex;
    }

    public DataPosition(int recordIndex, SectionCode2 section, int subPage, int pageIndex) {
        this(new RecordPosition(recordIndex, section, subPage), pageIndex);
    }

    public DataPosition(int recordIndex, SectionCode2 section, int subPage, int pageIndex, int offset) {
        this(new RecordPosition(recordIndex, section, subPage, offset), pageIndex);
    }

    public RecordPosition getRecord() {
        return this.record;
    }

    public int getRecordIndex() {
        return this.record.getRecordIndex();
    }

    public SectionCode2 getSection() {
        return this.record.getSection();
    }

    public int getSubPage() {
        return this.record.getSubPage();
    }

    public int getOffset() {
        return this.record.getOffset();
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public DataPosition withSection(SectionCode2 section, boolean resetOffset) {
        return new DataPosition(this.record.withSection(section, resetOffset), this.pageIndex);
    }

    /**
     * The page only breaks ties: for the same record on pages 2 and 3, the page-2 position
     * compares as smaller.
     */
    public int compareTo(DataPosition other) {
        final int c = this.record.compareTo(other.record);
        return c != 0 ? c : Integer.compare(this.pageIndex, other.pageIndex);
    }

    /**
     * The identity check catches NONE itself, and the index test catches any other position whose
     * record index is negative.
     */
    public boolean isPositioned() {
        return this != NONE && this.record.getRecordIndex() >= 0;
    }

    /**
     * Only the record index is compared with END's, so section, sub-page, offset and page do not
     * matter.
     */
    public boolean isEnd() {
        return this.record.getRecordIndex() == RecordPosition.END.getRecordIndex();
    }

    /**
     * Looks at the section, by identity, and the record index only; sub-page, offset and page are
     * ignored, and null gives false.
     */
    public boolean isSameSection(DataPosition other) {
        return other != null && this.record.getSection() == other.record.getSection() && getRecordIndex() == other.getRecordIndex();
    }

    private boolean isKind(SectionKind kind) {
        final SectionCode2 section = getSection();
        return section != null && section.getAreaKind() == kind;
    }

    private boolean isHeader() {
        return getSection() != null && getSection().isHeader();
    }

    public boolean isDetail() {
        return isKind(SectionKind.DETAIL);
    }

    public boolean isGroupSection() {
        return isKind(SectionKind.GROUP);
    }

    public boolean isGroupHeader() {
        return isGroupSection() && isHeader();
    }

    /**
     * Any group section that is not a header counts as a footer.
     */
    public boolean isGroupFooter() {
        return isGroupSection() && !isHeader();
    }

    public boolean isPageHeader() {
        return isKind(SectionKind.PAGE) && isHeader();
    }

    public boolean isPageFooter() {
        return isKind(SectionKind.PAGE) && !isHeader();
    }

    public boolean isReportLevel() {
        return isKind(SectionKind.REPORT);
    }

    public boolean isReportHeader() {
        return isReportLevel() && isHeader();
    }

    @Override
    public boolean equals(Object o) {
        // Equality needs equal records and equal pages, and hashCode mixes the same two parts, so
        // equal positions hash alike.
        return o instanceof DataPosition && this.record.equals(((DataPosition) o).record) && this.pageIndex == ((DataPosition) o).pageIndex;
    }

    @Override
    public int hashCode() {
        return 31 * this.record.hashCode() + this.pageIndex;
    }

    @Override
    public String toString() {
        return "DataPosition<" + this.record + ", page=" + this.pageIndex + ">";
    }
}
