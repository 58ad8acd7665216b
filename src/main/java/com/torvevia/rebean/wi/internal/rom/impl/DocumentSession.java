package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.internal.util.CheckedList;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlWriter;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IDocument;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IExportContainer;
import com.torvevia.rebean.wi.internal.rom.IExpressionManager;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IFormulaToken;
import com.torvevia.rebean.wi.internal.rom.IPropertyDict;
import com.torvevia.rebean.wi.internal.rom.IXElementMapIdsHandler;
import com.torvevia.rebean.wi.internal.rom.ROMException;
import com.torvevia.rebean.wi.internal.rom.UnresolvedMapIdsResult;
import com.torvevia.rebean.wi.internal.rom.ValidationError;
import com.torvevia.rebean.wi.internal.rom.ValidationLevel;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Session of a document of the report object model: it owns the document, counts the ticks of its changes and makes
 * the formulas of its expressions. Export containers carry copies of elements from one session to another.
 * <p>
 * The XML of the report specification is the document with all that it holds (see {@link RomXml}): a server keeps it
 * and gives it back. Plain stand-in parts: the XML of the style sheet mapping and of export containers is the
 * engine's format, which is not here, so loading it reads nothing; validation of formulas is the calculation engine's,
 * so validating finds no error.
 * <p>
 * A session is serialized as its report specification's XML, with its writing mode and locale: the callers' private
 * data of the session and of its elements is not kept.
 */
public class DocumentSession implements IDocumentSession, Serializable {

    private static final long serialVersionUID = 1L;

    private final Document document;

    private final ExpressionManager expressionManager = new ExpressionManager(this);

    private final IList<ValidationError> validationErrors = new CheckedList<ValidationError>();

    private int tick;

    private int validatedTick = -1;

    private Object privateData;

    private IDocumentSession.WritingMode writingMode = IDocumentSession.WritingMode.FULL_MODE;

    private Locale locale = Locale.getDefault();

    public DocumentSession() {
        document = new Document();
        document.moveToSession(this);
    }

    synchronized int nextTick() {
        return ++tick;
    }

    public synchronized int getCurrentTick() {
        return tick;
    }

    public IDocument getDocument() {
        return document;
    }

    public IExpressionManager getExpressionManager() {
        return expressionManager;
    }

    public IPropertyDict getPropertyDict() {
        return PropertyDict.INSTANCE;
    }

    public Object getPrivateData() {
        return privateData;
    }

    public void setPrivateData(Object privateData) {
        this.privateData = privateData;
    }

    public IDocumentSession.WritingMode getWritingMode() {
        return writingMode;
    }

    public void setWritingMode(IDocumentSession.WritingMode writingMode) {
        this.writingMode = writingMode;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * @return a new formula of this session, of the tokens
     */
    public IFormula createFormula(List<IFormulaToken> tokens) {
        return new Formula(this, tokens);
    }

    /**
     * @return a token of this session's formulas
     */
    public IFormulaToken getFormulaToken(char type, String value, List<IFormulaToken> tokens) {
        return expressionManager.getToken(type, value, tokens);
    }

    /**
     * Moves a design element, with the parts it holds, into this session.
     */
    public void changeElementSession(Object value) {
        ((DesignElement) value).moveToSession(this);
    }

    public boolean needValidation() {
        return validatedTick != getCurrentTick();
    }

    /**
     * Marks the document as validated at the current tick; no formula is checked here.
     */
    public void validate() {
        validationErrors.clear();
        validatedTick = getCurrentTick();
    }

    public IList<ValidationError> getValidationErrorList() {
        return validationErrors;
    }

    public ValidationLevel getValidationLevel() {
        return validationErrors.isEmpty() ? ValidationLevel.OK : ValidationLevel.FATAL;
    }

    /**
     * @return a container, in a session of its own, of copies of the elements, by the names they are given
     */
    public IExportContainer exportObjects(Map<String, IDesignElement> map, int index) {
        DocumentSession exportSession = new DocumentSession();
        ExportContainer container = new ExportContainer();
        container.moveToSession(exportSession);
        for (Map.Entry<String, IDesignElement> e : map.entrySet()) {
            container.export(e.getKey(), e.getValue());
        }
        return container;
    }

    /**
     * Copies the named elements of the container into this session.
     *
     * @return the copies, by their names
     */
    public Map<String, IDesignElement> importObjects(IExportContainer exportContainer, Set<String> set, int index,
            Map<String, String> map) {
        Map<String, IDesignElement> imported = new LinkedHashMap<String, IDesignElement>();
        for (Map.Entry<String, IDesignElement> e : exportContainer.getExportedObjectsMap().entrySet()) {
            if (set == null || set.contains(e.getKey())) {
                IDesignElement copy = e.getValue().copy();
                changeElementSession(copy);
                imported.put(e.getKey(), copy);
            }
        }
        return imported;
    }

    /**
     * Maps the object ids that the document's formulas and keys name (see {@link IdMapper}).
     */
    public UnresolvedMapIdsResult mapIds(Map<String, String> map, IXElementMapIdsHandler handler,
            boolean flag) {
        return new IdMapper(map, handler).map(document);
    }

    /**
     * @return null: the style sheet is not here
     */
    public Object getCssDocument() {
        return null;
    }

    /**
     * Reads the document of a report specification's XML into this session's document.
     */
    public void loadXML(XmlReader xmlReader) {
        try {
            RomXml.read(xmlReader, this, document);
        } catch (Exception e) {
            throw new ROMException(e);
        }
    }

    /**
     * Plain stand-in: the style sheet mapping's XML is the engine's format; nothing is read.
     */
    public void loadCssMapping(XmlReader xmlReader) {
    }

    /**
     * Plain stand-in: the export container's XML is the engine's format; an empty container is made.
     */
    public IExportContainer loadExportContainer(XmlReader xmlReader) {
        ExportContainer container = new ExportContainer();
        container.moveToSession(this);
        return container;
    }

    /**
     * Writes the document as the report specification's XML.
     *
     * @return the count of design elements written
     */
    public int writeXML(XmlWriter xmlWriter) {
        try {
            return RomXml.write(xmlWriter, document);
        } catch (XmlException e) {
            throw new ROMException(e);
        }
    }

    private Object writeReplace() throws ObjectStreamException {
        StringWriter xml = new StringWriter();
        try {
            XmlWriter writer = new XmlWriter(xml, StandardCharsets.UTF_8);
            RomXml.write(writer, document);
            writer.close();
        } catch (XmlException e) {
            throw new InvalidObjectException(e.getMessage());
        }
        return new SerializedSession(xml.toString(), writingMode, locale);
    }

    /**
     * The serialized form of a session.
     */
    private static final class SerializedSession implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String xml;

        private final IDocumentSession.WritingMode writingMode;

        private final Locale locale;

        SerializedSession(String xml, IDocumentSession.WritingMode writingMode, Locale locale) {
            this.xml = xml;
            this.writingMode = writingMode;
            this.locale = locale;
        }

        private Object readResolve() throws ObjectStreamException {
            DocumentSession session = new DocumentSession();
            session.loadXML(new XmlReader(new StringReader(xml)));
            session.setWritingMode(writingMode);
            session.setLocale(locale);
            return session;
        }
    }
}
