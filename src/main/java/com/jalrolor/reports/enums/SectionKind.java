package com.jalrolor.reports.enums;

/**
 * The kind of a report area: page (1), report (2), group (3), detail (4) or title page (5);
 * 0 is undefined. Headers and footers of a kind share its code and differ by their header
 * flag.
 */
public final class SectionKind {
    public static final SectionKind UNDEFINED = new SectionKind(0);
    public static final SectionKind UNKNOWN = UNDEFINED;
    public static final SectionKind PAGE = new SectionKind(1);
    public static final SectionKind PAGE_HEADER = PAGE;
    public static final SectionKind PAGE_FOOTER = PAGE;
    public static final SectionKind REPORT = new SectionKind(2);
    public static final SectionKind GROUP = new SectionKind(3);
    public static final SectionKind GROUP_HEADER = GROUP;
    public static final SectionKind GROUP_FOOTER = GROUP;
    // The kind whose pairs split into levels (SectionKey.isHeaderKind, AreaPair2.isSplittable):
    // callers cast such a pair to a group pair.
    public static final SectionKind HEADER = GROUP;
    public static final SectionKind DETAIL = new SectionKind(4);
    public static final SectionKind TITLE_PAGE = new SectionKind(5);

    private final int code;

    private SectionKind(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public int getValue() {
        return this.code;
    }

    public static SectionKind fromValue(short value) {
        return fromValue((int) value);
    }

    public static SectionKind fromValue(int value) {
        switch (value) {
            case 1:
                return PAGE;
            case 2:
                return REPORT;
            case 3:
                return GROUP;
            case 4:
                return DETAIL;
            case 5:
                return TITLE_PAGE;
            default:
                return UNDEFINED;
        }
    }

    @Override
    public String toString() {
        return "SectionKind<" + this.code + ">";
    }
}
