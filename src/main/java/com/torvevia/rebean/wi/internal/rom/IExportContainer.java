/*
 * What a session's export produces: the exported elements keyed by name and by report id, its own
 * alerter, page and style dictionaries, a done flag, and XML writing.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.internal.xml.XmlWriter;
import java.util.Map;

public interface IExportContainer extends IDesignElement {

    IAlerterDict getAlerterDict();

    Map<String, IDesignElement> getExportedObjectsMap();

    Map<IDesignElement, Integer> getExportedObjectsWithReportId();

    IPageDict getPageDictionary();

    IStyleDict getStyleDictionary();

    boolean isExportDone();

    void writeExportContainer(XmlWriter xmlWriter);
}
