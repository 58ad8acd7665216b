package com.jalrolor.reports.commands;

import com.jalrolor.reports.enums.SectionKind;

/**
 * What a running total's condition is resolved in: the report's fields and area pairs
 * (FieldManagerBase is one).
 */
public interface DocumentContext
{
    FieldManagerBase getFieldManager();

    AreaPair2 getAreaPair(SectionKind sectionKind, int value);
}
