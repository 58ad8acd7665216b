package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.SectionCode2;

/**
 * Where a processor stands among the records: the record, the section printed for it, the
 * sub-page (column) and the offset within the section. Positions are ordered by record, then
 * offset, then sub-page.
 */
public class RecordPosition {
    public static final RecordPosition END = new RecordPosition(Integer.MAX_VALUE, null, 0, Integer.MAX_VALUE);

    private final int recordIndex;
    private final SectionCode2 section;
    private final int subPage;
    private final int offset;

    public RecordPosition(int recordIndex, SectionCode2 section, int subPage) {
        this(recordIndex, section, subPage, 0);
    }

    public RecordPosition(int recordIndex, SectionCode2 section, int subPage, int offset) {
        this.recordIndex = recordIndex;
        this.section = section;
        this.subPage = subPage;
        this.offset = offset;
    }

    public int getRecordIndex() {
        return this.recordIndex;
    }

    public SectionCode2 getSection() {
        return this.section;
    }

    public int getSubPage() {
        return this.subPage;
    }

    public int getOffset() {
        return this.offset;
    }

    /**
     * The same record in another section; with the flag the offset starts over.
     */
    public RecordPosition withSection(SectionCode2 section, boolean resetOffset) {
        return new RecordPosition(this.recordIndex, section, this.subPage, resetOffset ? 0 : this.offset);
    }

    public int compareTo(RecordPosition other) {
        int c = Integer.compare(this.recordIndex, other.recordIndex);
        if (c == 0) {
            c = Integer.compare(this.offset, other.offset);
        }
        if (c == 0) {
            c = Integer.compare(this.subPage, other.subPage);
        }
        return c;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RecordPosition)) {
            return false;
        }
        final RecordPosition p = (RecordPosition) o;
        return compareTo(p) == 0 && this.section == p.section;
    }

    @Override
    public int hashCode() {
        return 31 * this.recordIndex + this.offset;
    }

    @Override
    public String toString() {
        return "RecordPosition<record=" + this.recordIndex + ", section=" + this.section + ", subPage=" + this.subPage + ", offset=" + this.offset + ">";
    }
}
