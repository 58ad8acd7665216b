package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlWriter;
import com.torvevia.rebean.wi.impl.reportspec.cache.DocumentSessionCache;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public interface IDocumentSession {

    public enum WritingMode {
        FULL_MODE, INCREMENTAL_MODE;
    }

    void changeElementSession(Object value); // TODO(stmt)

    IExportContainer exportObjects(Map<String,IDesignElement> map, int index); // TODO(decl)

    int getCurrentTick(); // TODO(fixed)

    IDocument getDocument(); // TODO(decl)

    IExpressionManager getExpressionManager(); // TODO(decl)

    Object getPrivateData(); // TODO(?CAST)

    List<ValidationError> getValidationErrorList(); // TODO(decl)

    ValidationLevel getValidationLevel(); // TODO(name)

    IDocumentSession.WritingMode getWritingMode(); // TODO(fixed)

    Map<String,IDesignElement> importObjects(IExportContainer exportContainer, Set<String> set, int index, Map<String,String> map); // TODO(decl)

    void loadCssMapping(XmlReader xmlReader); // TODO(stmt)

    IExportContainer loadExportContainer(XmlReader xmlReader); // TODO(decl)

    Object loadXML(XmlReader xmlReader); // TODO(?void,ARG)

    UnresolvedMapIdsResult mapIds(Map<String,String> map, IXElementMapIdsHandler iXElementMapIdsHandler, boolean flag); // TODO(decl)

    boolean needValidation(); // TODO(cond)

    void setLocale(Locale locale); // TODO(stmt)

    void setPrivateData(DocumentSessionCache documentSessionCache); // TODO(stmt)

    void setWritingMode(IDocumentSession.WritingMode writingMode); // TODO(stmt)

    void validate(); // TODO(stmt)

    getN. writeXML(XmlWriter xmlWriter); // TODO(decl)
}
