package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.internal.xml.XmlWriter;
import com.torvevia.rebean.wi.model.reportspec.IStyleDictionary;

public interface IExportContainer extends IDesignElement {

    IAlerterDict getAlerterDict(); // TODO(name)

    Object getExportedObjectsMap(); // TODO(?ARG)

    String getExportedObjectsWithReportId(); // TODO(name)

    Object getPageDictionary(); // TODO(?ARG)

    IStyleDictionary getStyleDictionary(); // TODO(name)

    boolean isExportDone(); // TODO(decl)

    void writeExportContainer(XmlWriter xmlWriter); // TODO(stmt)
}
