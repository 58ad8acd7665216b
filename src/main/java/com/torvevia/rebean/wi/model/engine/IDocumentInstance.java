package com.torvevia.rebean.wi.model.engine;

import com.torvevia.rebean.common.model.props.PropertyDef;
import com.torvevia.rebean.wi.model.reportspec.ReadingDirection;

import java.util.List;
import java.util.Properties;
import com.sap.sl.workspace.Workspace;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpec;
import com.torvevia.rebean.wi.model.viewing.IHtmlGeneratorParameters;
import com.torvevia.rebean.wi.model.viewing.INavigationState;
import com.torvevia.rebean.wi.model.viewing.IReportNode;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillState;
import com.torvevia.rebean.wi.model.viewing.tdc.ITrackDataState;
import com.torvevia.sdk.core.server.ServerKey;
import java.util.Locale;
import java.util.Map;

/** 
 * Document instance represents a unique opened instance of a document. The document may or may not be loaded in memory depending on 
 * whether or not it has been asked to view or analyze the contained reports.
 */

public interface IDocumentInstance
{
    
    /**
     * Indicates if the document is already closed. 
     */
    public boolean isClosed();
    
    /**
     * Returns the list of the document's secured commands the user does not have right on in the current session. 
     */
    public List<String> getSecuredCommands();

    /**
     * The metadata properties of security. 
     */
    public Properties getSecurityProperties();
    
    
    /** 
     * Property indicating the reading direction of the document, from left-to-right (LTR)
     * or right-to-left (RTL).
     * 
     */
    public static final PropertyDef PROPERTY_READING_DIRECTION = new PropertyDef("IDocumentInstance/ReadingDirection", true);
    
    /**
     * Returns Reading direction of the document, LTR or RTL.
     */
    public abstract ReadingDirection getReadingDirection();

ReportSpec getReportSpec();

void setReportSpec(ReportSpec repspec);

Properties getProperties();

void setProperties(Properties props);

void setSecurityProperties(Properties props);

Locale getLocale();

void setLocale(Locale locale);

int getSelectedReport();

void setSelectedReport(int index);

IHtmlGeneratorParameters getHtmlGeneratorParameters();

void setHtmlGeneratorParameters(IHtmlGeneratorParameters parameters);

INavigationState getNavigationState();

void setNavigationState(INavigationState state);

String getServerToken();

void setServerToken(String sToken);

void setClosed();

ITrackDataState getTrackDataState();

void setTrackDataState(ITrackDataState tdcState);

List<String> getDPToRefresh();

void setDPsToRefresh(List<String> dpToRefresh);

List<IReportNode> getReportMap();

void setReportMap(List<IReportNode> reportMap);

IDrillState getDrillState();

void setDrillState(IDrillState drillState);

Object getPrivateData();

void setPrivateData(Object o);

ServerKey getServerKey();

void setWorkspace(Workspace workspace);

Workspace getWorkspace();

void setSecuredCommands(List<String> securedCommands);

Map<String, Object> getLegacyStorage();

int getAutoSaveDocumentId();

void setAutoSaveDocumentId(int docId);

boolean hasServerStateChanged();

void setServerStateChanged(boolean hasServerStateChanged);
}
