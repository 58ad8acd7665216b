package com.torvevia.rebean.wi.model.reportspec;

public interface IRSStyle extends IRSStyleAttributs, IReportSpecElement {

    void setTextHorizontalAlignment(TextHAlign type);
}
