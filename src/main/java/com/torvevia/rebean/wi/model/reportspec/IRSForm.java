/*
 * A report block whose body element can be replaced through a setter.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IRSForm extends IRSReportBlock {

    void setBody(IRSReportElement e);
}
