package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReport;

public interface IRSReportStructure extends IDocumentTreeNode, IReportSpecElement {

    IAlerterDictionary getAlerterDictionary();

    MovableList<IRSReport> getChildren();

    RSReport getReportByRID(int rid);
}
