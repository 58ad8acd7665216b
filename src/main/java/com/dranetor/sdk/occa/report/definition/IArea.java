package com.dranetor.sdk.occa.report.definition;

public interface IArea
{

    public void setFormat(IGroupAreaFormat value);

    public void setKind(AreaSectionKind value);

    public void setSections(Sections value);
}
