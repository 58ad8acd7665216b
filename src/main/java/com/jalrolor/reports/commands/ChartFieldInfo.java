package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryWriter;

public interface ChartFieldInfo
{
    boolean hasInfo();

    void write(BinaryWriter binarywriter, ReportDocument2 ireportdocument) throws FormatException;

    void setChartPart(ChartPart chartPart);

    Object getDefinition();

    Object getKey();

    void setLoaded(boolean loaded);

    boolean isRendered();

    Object getCachedImage();

    void setHasInfo(boolean hasInfo);

    void setKey(Object key);
}
