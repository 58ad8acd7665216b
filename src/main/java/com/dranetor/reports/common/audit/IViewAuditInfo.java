package com.dranetor.reports.common.audit;

import java.util.Collection;

/**
 * The audit information of a view: the universes it used.
 */
public interface IViewAuditInfo
{
    Collection<IViewUniverseInfo> getUniverseInfos();
}
