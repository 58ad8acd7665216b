/*
 * Base of request contexts that carry report state: a client capability PropertyBag and an
 * IReportStateInfo, plus a flag set by setFetchFromServer, which has no getter here.
 */
package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.lib.PropertyBag;

public interface IRequestContextBase
{

    public PropertyBag getClientCapability();

    public IReportStateInfo getReportStateInfo();

    public void setClientCapability(PropertyBag clientCapability);

    public void setFetchFromServer(boolean bFetch);

    public void setReportStateInfo(IReportStateInfo newReportStateInfo);
}
