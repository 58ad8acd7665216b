package com.torvevia.rebean.wi.model.reportspec.visualization;

import com.jalrolor.reports.commands.ReportDocument2;
import java.util.List;

public interface ICustomColorPalette extends IColorPalette {

    String getName();

    void setColors(List<RGBAColor> colors);

    ReportDocument2 setName(String text);
}
