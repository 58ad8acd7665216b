package com.jalrolor.reports.enums;

import com.jalrolor.reports.commands.AreaCode2;

public class SectionKind {
    public static final SectionKind DETAIL = new SectionKind();

    public static final SectionKind GROUP = new SectionKind();

    public static final SectionKind GROUP_FOOTER = null;

    public static final SectionKind GROUP_HEADER = new SectionKind();

    public static final SectionKind HEADER = new SectionKind();

    public static final SectionKind PAGE = new SectionKind();

    public static final SectionKind PAGE_FOOTER = new SectionKind();

    public static final SectionKind PAGE_HEADER = new SectionKind();

    public static final SectionKind REPORT = new SectionKind();

    public static final SectionKind TITLE_PAGE = new SectionKind();

    public static final SectionKind UNDEFINED = new SectionKind();

    public static final SectionKind UNKNOWN = new SectionKind();

    public int getCode() {
        return 0;
    }

    public int getValue() {
        return 0;
    }

    public static SectionKind fromValue(short value) {
        return null;
    }

    public static SectionKind fromValue(int value) {
        return null;
    }
}
