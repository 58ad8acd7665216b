package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.MapIdsResult;
import com.torvevia.rebean.wi.model.reportspec.ResolutionCategory;
import com.torvevia.rebean.wi.model.reportspec.ResolutionStrategy;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.dataprovider.DataResultInfo;

import java.util.Map;

/**
 * applyFormat reports failure by returning -1, not by throwing, and returns 0 on success, so
 * callers must check the value. The two-argument applyFormat omits the override flag that forces
 * the format settings. The deprecated replaceReportElement always copies the old element's
 * properties. To keep that behaviour with the newer overload, pass keepProperties as true.
 * resetAxisSet does nothing when the axis sets are not empty, and it returns true only if the
 * format was added. Its DataResultInfo must come from the same report. synchronizeWorkspaceStatus
 * and mapIds both return the mapping between engine objects and model objects. Callers should use
 * that mapping because element IDs can change.
 */
public interface IReportSpecService extends IRebeanService {

    /**
     * Get the structure of the reports in the document<br>
     * The structure will be filled name each object with the
     * content in the object of the business view if the object type is a dimension
     * or a detail.
     *
     * @param context
     * @param documentInstance
     * @return the report structure
     */
    public IRSReportStructure getReportStructure(IContext context, IDocumentInstance documentInstance);

    /**
     * Apply the report format provided by the bicc the the report
     *
     * @param context
     * @param documentInstance
     * @return 0 if OK else -1
     */
    public int applyFormat(IContext context, IDocumentInstance documentInstance);

    /**
     * Apply the report format provided by the bicc the the report
     *
     * @param context
     * @param documentInstance
     * @param override         force the override format setting in ccis
     * @return 0 if OK else -1
     */
    public int applyFormat(IContext context, IDocumentInstance documentInstance, boolean override);

    /**
     * Get the resolution strategy of the document
     *
     * @param documentInstance
     * @return the map of resolution strategy
     */
    public Map<ResolutionCategory, ResolutionStrategy> getResolutionStrategies(IDocumentInstance documentInstance);

    /**
     * Replace the ReportElement by another one. The properties
     * of the old element will be copied the the new one
     *
     * @param oldElement
     * @param newElement
     *
     * @deprecated Replaced by
     *             {@link IReportSpecService#replaceReportElement(IContext, IRSReportElement, IRSReportElement, boolean)}
     */
    @Deprecated
    void replaceReportElement(IRSReportElement oldElement, IRSReportElement newElement);

    /**
     * Replace the ReportElement by another one. If the keepProperties argument is true,
     * the properties of the old element will be copied to the new one.
     *
     * @param oldElement
     * @param newElement
     * @param keepProperties
     */
    void replaceReportElement(IContext context, IRSReportElement oldElement, IRSReportElement newElement, boolean keepProperties);

    /**
     * Resets the StyleSheet of the report to the default one. The default one is the one provided by the service.
     *
     * @param context
     * @param report
     */
    void resetReportToDefaultStyleSheet(IContext context, IRSReport report);

    /**
     * Resets the StyleSheet of the reportElement to the default one. The default one is the one provided by the service.
     *
     * @param context
     * @param reportElement
     */
    void resetReportElementToDefaultStyleSheet(IContext context, IRSReportElement reportElement);

    /**
     * Synchronize the status of the workspace
     *
     * @param context
     * @param documentInstance
     * @return the mapping between objects in the engine and objects in the model
     */
    MapIdsResult synchronizeWorkspaceStatus(IContext context, IDocumentInstance documentInstance);

    /**
     * Map the list of element IDs according to the remapping rules provided
     *
     * @param context
     * @param documentInstance
     * @param elementRemapping contains map of Element ID to remap
     * @return the mapping between objects in the engine and objects in the model
     */
    MapIdsResult mapIds(IContext context, IDocumentInstance documentInstance, Map<String, String> elementRemapping);

    /**
     * Resets the dimensional format into Axis Set to the specified DataResultInfo.
     * If the Axis Set are not empty, it is not executed.
     * The workspace will be synchonized to put the format into the corresponding report.
     *
     * @param dataResultInfo should come from the specified report.
     * @return true if the format has been added to the axis set successfully.
     */
    boolean resetAxisSet(IContext context, IDocumentInstance document, DataResultInfo dataResultInfo);
}
