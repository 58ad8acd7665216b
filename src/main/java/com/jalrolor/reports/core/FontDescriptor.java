package com.jalrolor.reports.core;

public interface FontDescriptor {



    Object getStyle();

    boolean hasUnderline();

    boolean isUnderline();

    Object name = null;

    boolean size = false;

    boolean weight = false;
}
