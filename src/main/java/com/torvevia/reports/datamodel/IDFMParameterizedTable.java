package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.value.CrystalValue;
import java.util.LinkedHashMap;

public interface IDFMParameterizedTable extends IDFMTable, IDFParameterizedTable
{
    LinkedHashMap getEROMParametersMap();
    boolean hasFields();
    void resync();
    void setParameterValue(IDFParameter iDFParameter, CrystalValue crystalValue);
    IDFParameter getParameter(Object object);
}
