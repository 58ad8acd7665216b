/*
 * Holds a subreport request context and a totaller node id, each with a getter and a setter;
 * IPageRequestContext and ITotallerRequestContext extend it.
 */
package com.dranetor.sdk.occa.report.reportsource;

public interface IRequestContext
{

    public ISubreportRequestContext getSubreportRequestContext();

    public ITotallerNodeID getTotallerNodeID();

    public void setSubreportRequestContext(ISubreportRequestContext subreportRequestContext);

    public void setTotallerNodeID(ITotallerNodeID totallerNodeID);
}
