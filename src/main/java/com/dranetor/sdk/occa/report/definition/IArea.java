package com.dranetor.sdk.occa.report.definition;

/**
 * An area of the report, such as the page header or a group's footer: its kind, name, format and
 * sections.
 */
public interface IArea
{
    public String getName();

    public void setName(String value);

    public AreaSectionKind getKind();

    public void setKind(AreaSectionKind value);

    public IAreaFormat getFormat();

    public void setFormat(IAreaFormat value);

    public Sections getSections();

    public void setSections(Sections value);
}
