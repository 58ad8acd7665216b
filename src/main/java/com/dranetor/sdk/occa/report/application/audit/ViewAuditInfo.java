package com.dranetor.sdk.occa.report.application.audit;

import java.util.Set;

/**
 * How a report was viewed: the universes that its data came from.
 */
public class ViewAuditInfo implements IViewAuditInfo
{
    private final Set<ViewUniverseInfo> m_universeInfos;

    public ViewAuditInfo(Set<ViewUniverseInfo> universeInfos)
    {
        m_universeInfos = universeInfos;
    }

    public Set<ViewUniverseInfo> getUniverseInfos()
    {
        return m_universeInfos;
    }
}
