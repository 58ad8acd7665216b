package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.internal.xml.XmlWriter;
import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IAlerterDict;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IDocument;
import com.torvevia.rebean.wi.internal.rom.IExportContainer;
import com.torvevia.rebean.wi.internal.rom.IPageDict;
import com.torvevia.rebean.wi.internal.rom.IStyleDict;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Carries copies of design elements out of a document, by name, with copies of the dictionaries of styles, page
 * settings and alerters that they may name, and the ids of the reports they came from. Its XML is the engine's format,
 * which is not here (plain stand-in): writing it writes nothing.
 */
public class ExportContainer extends DesignElement implements IExportContainer {

    private final Map<String, IDesignElement> exportedObjects = new LinkedHashMap<String, IDesignElement>();

    private final Map<IDesignElement, Integer> reportIds = new LinkedHashMap<IDesignElement, Integer>();

    private IStyleDict styleDictionary = adopt(new StyleDict());

    private IPageDict pageDictionary = adopt(new PageDict());

    private IAlerterDict alerterDict = adopt(new AlerterDict());

    private boolean exportDone;

    /**
     * Adds a copy of the element under the name, and the dictionaries of its document if they are not there yet.
     */
    void export(String name, IDesignElement element) {
        if (!exportDone && element.getSession() != null) {
            IDocument document = element.getSession().getDocument();
            styleDictionary = adopt((IStyleDict) document.getStyleDictionary().copy());
            pageDictionary = adopt((IPageDict) document.getPageDictionary().copy());
            alerterDict = adopt((IAlerterDict) document.getAlerterDict().copy());
        }
        IDesignElement copy = adopt(element.copy());
        exportedObjects.put(name, copy);
        Report report = element instanceof DesignElement ? ((DesignElement) element).holdingReport() : null;
        if (report != null) {
            reportIds.put(copy, report.getID());
        }
        exportDone = true;
    }

    public Map<String, IDesignElement> getExportedObjectsMap() {
        return Collections.unmodifiableMap(exportedObjects);
    }

    public Map<IDesignElement, Integer> getExportedObjectsWithReportId() {
        return Collections.unmodifiableMap(reportIds);
    }

    public IStyleDict getStyleDictionary() {
        return styleDictionary;
    }

    public IPageDict getPageDictionary() {
        return pageDictionary;
    }

    public IAlerterDict getAlerterDict() {
        return alerterDict;
    }

    public boolean isExportDone() {
        return exportDone;
    }

    /**
     * Plain stand-in: the export container's XML is the engine's format; nothing is written.
     */
    public void writeExportContainer(XmlWriter xmlWriter) {
    }

    /**
     * Visits the exported elements and the dictionaries.
     */
    public void accept(BasicVisitor visitor) {
        styleDictionary.accept(visitor);
        pageDictionary.accept(visitor);
        alerterDict.accept(visitor);
        for (IDesignElement element : exportedObjects.values()) {
            element.accept(visitor);
        }
    }
}
