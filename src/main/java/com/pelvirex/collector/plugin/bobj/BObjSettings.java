package com.pelvirex.collector.plugin.bobj;

import com.pelvirex.collector.plugin.bobj.client.BObjConnectionProfile;
import com.pelvirex.collector.plugin.filter.ExternalFilterCriteria;

import java.util.List;
import java.util.regex.Pattern;

/**
 * What the collector hands the plugin: the connection profile, the external report the call is about, and the
 * filters it applies. A report id is documentId|reportId, an element id documentId|reportId|elementId.
 */
public class BObjSettings implements BObjConnectionProfile {

    public static final String DELIMITER = "|";

    private String username;
    private String password;
    private String authentication;
    private String cms;
    private int port;
    private String externalReportId;
    private List<ExternalFilterCriteria> externalFilters;
    private List<String> folderFilter;

    @Override
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    @Override
    public String getCMS() {
        return cms;
    }

    public void setCMS(String cms) {
        this.cms = cms;
    }

    @Override
    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getExternalReportId() {
        return externalReportId;
    }

    public void setExternalReportId(String externalReportId) {
        this.externalReportId = externalReportId;
    }

    /**
     * The parts of the external report id, split at DELIMITER.
     */
    public String[] getExternalReportIds() {
        return externalReportId.split(Pattern.quote(DELIMITER));
    }

    public List<ExternalFilterCriteria> getExternalFilters() {
        return externalFilters;
    }

    public void setExternalFilters(List<ExternalFilterCriteria> externalFilters) {
        this.externalFilters = externalFilters;
    }

    /**
     * Ids of the folders whose documents are listed; none lists every document.
     */
    public List<String> getFolderFilter() {
        return folderFilter;
    }

    public void setFolderFilter(List<String> folderFilter) {
        this.folderFilter = folderFilter;
    }
}
