package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.wi.model.viewing.IReportMapNode;
import com.torvevia.rebean.wi.model.viewing.IReportNode;

import java.util.ArrayList;
import java.util.List;

public class GetDocumentMapResponse {
    private List<IReportNode> reports = new ArrayList<IReportNode>();
    private List<IReportMapNode> indexes = new ArrayList<IReportMapNode>();

    /**
     * Both getters return the internal mutable lists, and the parser fills the response through
     * them.
     */
    public List<IReportNode> getReports() {
        return reports;
    }

    public List<IReportMapNode> getIndexes() {
        return indexes;
    }

}
