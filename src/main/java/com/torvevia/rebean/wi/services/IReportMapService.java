package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.viewing.IReportMapNode;
import com.torvevia.rebean.wi.model.viewing.IReportNode;
import com.torvevia.sdk.core.context.IContext;

import java.util.List;

/**
 * getIndexNodes returns the root nodes when defaultNode is null; otherwise it returns the index of
 * the given node. Both methods return nested lists, so callers walk them as trees.
 */
public interface IReportMapService extends IRebeanService {

    /**
     * Returns the report map that represents the document scoped
     * internal report structure (used by document navigation (report map)).
     * 
     * @param context
     * @param documentInstance
     * @return a nested list of report maps nodes
     */
    List<IReportNode> getReportMap(IContext context, IDocumentInstance documentInstance);

    /**
     * Returns the index nodes of a map a of the document.
     * 
     * @param context
     * @param documentInstance
     * @param defaultNode      null to request the root nodes otherwise set the target
     *                         nodes of which you want the index to this parameter
     * 
     * @return a nested list of index of report maps nodes
     */
    List<IReportMapNode> getIndexNodes(IContext context, IDocumentInstance documentInstance, IReportMapNode defaultNode);
}
