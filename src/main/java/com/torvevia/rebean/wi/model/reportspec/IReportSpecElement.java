package com.torvevia.rebean.wi.model.reportspec;

public interface IReportSpecElement extends IReportSpecInstanciable, IExportable {
}
