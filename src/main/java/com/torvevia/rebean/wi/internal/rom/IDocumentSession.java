/*
 * A session that owns one document and the services around it: an expression manager, a property
 * dictionary, a CSS document, a current tick and validation state. It loads a document, a CSS
 * mapping or an export container from an XML reader. It writes the document to an XML writer in
 * either full or incremental mode. Objects move between documents in two steps: a map of elements
 * is exported into a container, and a container is later imported back, which yields a new
 * name-to-element map. mapIds reports in its result the ids it could not resolve.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlWriter;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public interface IDocumentSession {

    public enum WritingMode {
        FULL_MODE, INCREMENTAL_MODE;
    }

    /**
     * ReportSpecFactory calls this on each element it makes for a session, so that the new element
     * belongs to that session.
     */
    void changeElementSession(Object value);

    IExportContainer exportObjects(Map<String,IDesignElement> map, int index);

    Object getCssDocument();

    int getCurrentTick();

    IDocument getDocument();

    IExpressionManager getExpressionManager();

    Object getPrivateData();

    IPropertyDict getPropertyDict();

    IList<ValidationError> getValidationErrorList();

    ValidationLevel getValidationLevel();

    IDocumentSession.WritingMode getWritingMode();

    Map<String,IDesignElement> importObjects(IExportContainer exportContainer, Set<String> set, int index, Map<String,String> map);

    void loadCssMapping(XmlReader xmlReader);

    IExportContainer loadExportContainer(XmlReader xmlReader);

    void loadXML(XmlReader xmlReader);

    UnresolvedMapIdsResult mapIds(Map<String,String> map, IXElementMapIdsHandler handler, boolean flag);

    boolean needValidation();

    void setLocale(Locale locale);

    void setPrivateData(Object privateData);

    void setWritingMode(IDocumentSession.WritingMode writingMode);

    void validate();

    int writeXML(XmlWriter xmlWriter);
}
