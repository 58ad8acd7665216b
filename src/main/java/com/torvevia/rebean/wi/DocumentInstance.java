/*
 * Declares an open document and the operations on it: its reports, data providers, prompts and
 * contexts, refresh and cancel, views in several output formats, report parts, saving and closing.
 * Prompt input comes as a trio of getMustFillPrompts, getPrompts and setPrompts, and context input
 * mirrors it with getMustFillContexts, getContextPrompts and setContexts. Password handling, media
 * DPI and the ID-only LOV lookups are deprecated.
 */
package com.torvevia.rebean.wi;

import java.util.List;
import java.util.Properties;

public interface DocumentInstance {
    public abstract Properties getProperties();

    public abstract void setProperties(Properties properties);

    /** @deprecated */
    @Deprecated
    public abstract Lov getLOV(String id);

    /** @deprecated */
    @Deprecated
    public abstract Lov getLOV(String id, LovType lovType);

    public abstract void closeDocument();

    public abstract ReportMap getReportMap();

    /**
     * Takes a path string and returns a Report, unlike most setters here, which return void.
     */
    public abstract Report setPath(String path);

    public abstract Reports getReports();

    public abstract DataProviders getDataProviders();

    public abstract int getSelectedReport();

    public abstract void setSelectedReport(int index);

    /** @deprecated */
    @Deprecated
    public abstract String getReadPassword();

    /** @deprecated */
    @Deprecated
    public abstract void setReadPassword(String password);

    public abstract boolean getMustFillPassword();

    public abstract boolean getMustFillContexts();

    public abstract boolean getMustFillPrompts();

    public abstract Prompts getPrompts();

    public abstract Contexts getContextPrompts();

    public abstract void setContexts();

    public abstract void setPrompts();

    public abstract String[] getSupportedFormats();

    public abstract void refresh();

    public abstract void refresh(boolean value);

    public abstract void cancelQueries();

    public abstract String getStorageToken();

    public abstract ImageOption getImageOption();

    public abstract Image getImage(String name);

    public abstract ReportStructure getStructure_2();

    public abstract ReportDictionary getDictionary();

    /**
     * Returns an untyped Object; only the overload that also takes Properties declares
     * REException.
     */
    public abstract Object getView(OutputFormatType outputFormatType);

    public abstract Object getView(OutputFormatType outputFormatType, Properties properties)
            throws REException;

    public abstract ReportContainer createReport(String name);

    /** @deprecated */
    @Deprecated
    public abstract int getMediaDPI();

    /** @deprecated */
    @Deprecated
    public abstract void setMediaDPI(int dpi);

    public abstract void applyFormat();

    public abstract OpenDocumentInfo getOpenDocumentInfo();

    public abstract DocumentLocaleType getFormattingLocale();

    public abstract void setFormattingLocale(DocumentLocaleType localeType);

    public abstract SupportedViews getSupportedViews();

    /**
     * The category lists are raw, so their element types are not fixed here; the second overload
     * adds an overwrite flag.
     */
    public abstract void saveAs(String name, int folderId, List categories, List personalCategories);

    public abstract void saveAs(String name, int folderId, List categories, List personalCategories,
            boolean overwrite);

    public abstract void save();

    public abstract String getServerInstance();

    /**
     * Part references come as a String array. The getXmlReportParts variants take an int mode
     * instead of an OutputFormatType.
     */
    public abstract ReportParts getReportParts(String partReferences[], OutputFormatType outputFormatType);

    public abstract ReportParts getReportParts(String partReferences[], OutputFormatType outputFormatType,
            Properties properties);

    public abstract ReportParts getXmlReportParts(String partReferences[], int mode);

    public abstract ReportParts getXmlReportParts(String partReferences[], int mode, Properties properties);

    public abstract ReportPart setReportPart(String partReference);

    public abstract TrackData getTrackData();

    public abstract ResourceManager getResourceManager();

    /**
     * These overloads scope the LOV to a data provider or to parameter values, unlike the
     * deprecated overloads above that take only an ID and an optional LovType.
     */
    public abstract Lov getLOV(String id, LovType lovType, DataProvider dataProvider);

    public abstract Lov getLOV(String id, LovType lovType, DataSourceParameterValues parameterValues);

    public abstract FormatNumber getDefaultFormatNumber(FormatNumberType formatNumberType);

    public abstract boolean keepAlive();

    public abstract int getAutoSaveDocumentID();

    public abstract DataProvider[] getAvailableDps();
}
