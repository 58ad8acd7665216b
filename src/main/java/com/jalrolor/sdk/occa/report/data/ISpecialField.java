package com.jalrolor.sdk.occa.report.data;

import com.torvevia.rebean.wi.PieType;

public class ISpecialField
{
    private PieType specialType;

    public void setSpecialType(SpecialFieldType specialType)
    {
        this.specialType = specialType;
    }

    public PieType getSpecialType()
    {
        return this.specialType;
    }
}
