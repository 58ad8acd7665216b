package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.value.CrystalValue;
import java.util.LinkedHashMap;

public interface IDFMParameterizedTable
{
    LinkedHashMap getEROMParametersMap();
    Object getParameters();
    boolean hasFields();
    void resync();
    void setParameterValue(IDFParameter iDFParameter, CrystalValue crystalValue);
}
