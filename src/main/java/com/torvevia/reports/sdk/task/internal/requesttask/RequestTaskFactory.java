/*
 * Maps a request's numeric id to the task that serves it. create turns the number into a RequestID
 * and returns a new anonymous RequestTask for each supported id. Each task's perform casts the
 * request object to the type its handler expects and calls that handler through RequestHandlers or
 * a static handler method. It then shapes the answer: a handler's own PropertyBag is returned as
 * is, a handler with no useful result gives an empty bag, and any other result goes into a
 * one-entry bag built by resultBag. Tasks keep no fields, so one can be reused for any request of
 * its id.
 */
package com.torvevia.reports.sdk.task.internal.requesttask;

import com.dranetor.proxy.remoteagent.AddObjectRequest;
import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RemoveObjectRequest;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.SaveAsDataDocumentRequest;
import com.dranetor.sdk.occa.report.data.VerifyDatabaseFeedbacks;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.document.ISummaryInfo;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.torvevia.reports.sdk.builder.EROMReportDocumentBuilder;
import com.torvevia.reports.sdk.internal.ExecutionContext;
import com.torvevia.reports.sdk.internal.RequestHandlers;
import com.torvevia.reports.sdk.requesthandler.CrossTabObjectRequestHandler;
import com.torvevia.reports.sdk.requesthandler.ReportObjectRequestHandlerBase;
import com.torvevia.reports.sdk.task.Request;

/**
 * Makes the task of a request by its number: each task calls the handler that takes that kind of
 * request. A request that no handler takes has no task (null).
 */
public class RequestTaskFactory
{
    /**
     * Returns null in two cases: the number has no RequestID, or the RequestID has no case below.
     * Callers must check for null before calling perform. Inside each task, perform's own request
     * parameter hides this method's argument, so a task works on the request it is later given,
     * not the one used to choose it.
     */
    public static RequestTask create(Request request)
    {
        // When from_int yields null there is nothing to switch on, and the early return keeps the
        // switch from seeing a null enum.
        RequestID requestID = RequestID.from_int(request.getRequestId());
        if (requestID == null)
        {
            return null;
        }
        switch (requestID)
        {
        // The parameter handler's bag is the answer as is. A request object that is not an
        // AddObjectRequest fails here with a ClassCastException.
        case addParameterFieldRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    return handlers.getParameterRequestHandler().handleAddParameterFieldRequest((AddObjectRequest) request.getRequestObject());
                }
            };
        // The formula handler's result is not read, so the caller always gets an empty bag.
        case addFormulaFieldRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    handlers.getFormulaRequestHandler().handleAddFormulaFieldRequest((AddObjectRequest) request.getRequestObject());
                    return new PropertyBag();
                }
            };
        // The request object is itself a PropertyBag of fetch options, handed on without change.
        case fetchParametersRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    return handlers.getParameterRequestHandler().handleFetchParametersRequest((PropertyBag) request.getRequestObject());
                }
            };
        // Adding a group answers with an empty bag whatever the handler does.
        case addGroupRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    handlers.getGroupRequestHandler().handleAddGroupRequest((GenericRequest) request.getRequestObject());
                    return new PropertyBag();
                }
            };
        // The object to insert is read from the generic request's bag and picks the handler by its
        // own kind. The handler's answer is returned under the same key it was read from, so a
        // caller reads "InsDelGeneric_Object" both ways.
        case insertReportObjectRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    GenericRequest genericRequest = (GenericRequest) request.getRequestObject();
                    // A value that is not an IReportObject makes the cast on the next line throw a
                    // ClassCastException before any handler is looked up.
                    Object reportObject = genericRequest.getObject().get("InsDelGeneric_Object");
                    ReportObjectRequestHandlerBase handler = handlers.getReportObjectRequestHandler((IReportObject) reportObject);
                    // No handler for this kind of object is turned into an
                    // IllegalArgumentException naming the object, instead of a
                    // NullPointerException on the call below.
                    if (handler == null)
                    {
                        throw new IllegalArgumentException("No handler inserts a report object of " + reportObject);
                    }
                    return resultBag("InsDelGeneric_Object", handler.handleInsertObjectRequest(genericRequest));
                }
            };
        // Same path as insert, but the handler is chosen by the new object under
        // "ModifyGeneric_NewObject", and the result comes back under that key.
        case modifyReportObjectRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    GenericRequest genericRequest = (GenericRequest) request.getRequestObject();
                    Object reportObject = genericRequest.getObject().get("ModifyGeneric_NewObject");
                    ReportObjectRequestHandlerBase handler = handlers.getReportObjectRequestHandler((IReportObject) reportObject);
                    if (handler == null)
                    {
                        throw new IllegalArgumentException("No handler modifies a report object of " + reportObject);
                    }
                    return resultBag("ModifyGeneric_NewObject", handler.handleModifyObjectRequest(genericRequest));
                }
            };
        // The parameter handler's bag is returned unchanged, as for the add and remove cases.
        case modifyParameterFieldRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    return handlers.getParameterRequestHandler().handleModifyParameterFieldRequest((ModifyObjectRequest) request.getRequestObject());
                }
            };
        // Only the formula handler's side effect counts; the answer is an empty bag.
        case modifyFormulaFieldRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    handlers.getFormulaRequestHandler().handleModifyFormulaFieldRequest((ModifyObjectRequest) request.getRequestObject());
                    return new PropertyBag();
                }
            };
        // Alerts go through the formula handler, not a separate one, and answer with an empty bag.
        case modifyAlertRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    handlers.getFormulaRequestHandler().handleModifyAlertRequest((ModifyObjectRequest) request.getRequestObject());
                    return new PropertyBag();
                }
            };
        // The request object must be a PropertyBag whose "SummaryInfo" entry is an ISummaryInfo.
        // Any other shape fails with a ClassCastException.
        case modifySummaryInfoRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    handlers.getReportDocumentRequestHandler().handleModifySummaryInfoRequest((ISummaryInfo) ((PropertyBag) request.getRequestObject()).get("SummaryInfo"));
                    return new PropertyBag();
                }
            };
        // The handler's result goes back as the only entry of a bag under "ReportOptions".
        case modifyReportOptionsRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    return resultBag("ReportOptions", handlers.getReportDocumentRequestHandler().handleModifyReportOptionsRequest((ModifyObjectRequest) request.getRequestObject()));
                }
            };
        // The database handler's bag is the answer as is.
        case addTableRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    return handlers.getDatabaseRequestHandler().handleAddTableRequest((AddObjectRequest) request.getRequestObject());
                }
            };
        // The report document handler's bag from the import is the answer as is.
        case importSubreport:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    return handlers.getReportDocumentRequestHandler().handleImportSubreportRequest((GenericRequest) request.getRequestObject());
                }
            };
        // The picture import uses the static handler method on the current report document, not a
        // handler picked from RequestHandlers.
        case importPicture:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    return ReportObjectRequestHandlerBase.handleImportPictureRequest(handlers.getReportDocument(), (GenericRequest) request.getRequestObject());
                }
            };
        // Deletion also runs through a static method on the report document; the caller gets an
        // empty bag.
        case deleteReportObjectRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    ReportObjectRequestHandlerBase.handleDeleteObjectRequest(handlers.getReportDocument(), (GenericRequest) request.getRequestObject());
                    return new PropertyBag();
                }
            };
        // Both cross-tab ids share one task and one handler method, so a group insert and a
        // summary insert are told apart only by the request object.
        case insertCrossTabGroupRequest:
        case insertCrossTabSummaryRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    // A new cross-tab handler is built for the current report document on every
                    // perform call; none is kept between requests.
                    CrossTabObjectRequestHandler.newHandler(handlers.getReportDocument()).handleModifyCrossTabRequest((GenericRequest) request.getRequestObject());
                    return new PropertyBag();
                }
            };
        // Removing a group answers with an empty bag.
        case removeGroupRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    handlers.getGroupRequestHandler().handleRemoveGroupRequest((GenericRequest) request.getRequestObject());
                    return new PropertyBag();
                }
            };
        // The formula handler's result is dropped and an empty bag is returned.
        case removeFormulaFieldRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    handlers.getFormulaRequestHandler().handleRemoveFormulaFieldRequest((RemoveObjectRequest) request.getRequestObject());
                    return new PropertyBag();
                }
            };
        // The parameter handler's bag is returned as is.
        case removeParameterFieldRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    return handlers.getParameterRequestHandler().handleRemoveParameterFieldRequest((RemoveObjectRequest) request.getRequestObject());
                }
            };
        // A result that is already a PropertyBag is returned directly, and any other result is
        // wrapped. For example, a non-bag result R gives {"Result": R}. A null result fails the
        // instanceof test and is also wrapped.
        case mapFieldsRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    IXMLSerializable result = handlers.getDatabaseRequestHandler().handleMapFieldsRequest((GenericRequest) request.getRequestObject());
                    return result instanceof PropertyBag ? (PropertyBag) result : resultBag("Result", result);
                }
            };
        // Only the "FormulaText" string is taken from the request bag. Any other entries are not
        // read.
        case setRecordSelectionFormulaRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    handlers.getFormulaRequestHandler().handleSetRecordSelectionFormulaRequest(((PropertyBag) request.getRequestObject()).getStringValue("FormulaText"));
                    return new PropertyBag();
                }
            };
        // This task does not read the request object at all; the filter comes from the current
        // document.
        case getRecordSelectionFilterRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    return handlers.getReportDocumentRequestHandler().handleGetRecordSelectionFilterRequest();
                }
            };
        // The in-use field names go back under "Names".
        case fetchInUseFieldNamesRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    return resultBag("Names", handlers.getReportDocumentRequestHandler().handleFetchInUseFieldsNames());
                }
            };
        // The request's options shape the built document, which is returned under "Document".
        case fetchReportDocumentRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    return resultBag("Document", EROMReportDocumentBuilder.newBuilder(handlers.getReportDocument(), request.getRequestOptions()).build());
                }
            };
        // The request bag is copied into a SaveAsDataDocumentRequest. "DisplayName" and
        // "Overwrite" are copied directly, and "Folder" becomes the "path" entry of a new bag used
        // as the parent folder UID.
        case saveAsDataDocumentRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    PropertyBag bag = (PropertyBag) request.getRequestObject();
                    SaveAsDataDocumentRequest saveAs = new SaveAsDataDocumentRequest();
                    saveAs.setDisplayName(bag.getStringValue("DisplayName"));
                    PropertyBag folder = new PropertyBag();
                    folder.putStringValue("path", bag.getStringValue("Folder"));
                    saveAs.setParentFolderUID(folder);
                    saveAs.setOverwrite(bag.getBooleanValue("Overwrite"));
                    handlers.getReportDocumentRequestHandler().handleSaveAsDataDocumentRequest(saveAs);
                    return new PropertyBag();
                }
            };
        // The verify call gets false and the caller gets an empty bag.
        case verifyDatabaseRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    handlers.getDatabaseRequestHandler().handleVerifyDatabaseRequest(false);
                    return new PropertyBag();
                }
            };
        case checkDatabaseRequest:
            // the check's feedbacks go back to the caller, and the report takes them as verify on first refresh does
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    // The check covers every data source, not just changed ones, because the flag
                    // is set to false.
                    PropertyBag check = new PropertyBag();
                    check.putBooleanValue("CheckChangedDataSourceOnly", false);
                    VerifyDatabaseFeedbacks feedbacks = handlers.getDatabaseRequestHandler().handleCheckDatabaseRequest(check, false);
                    // Runs after the feedbacks are taken, so the returned feedbacks describe the
                    // state before this step.
                    handlers.getDatabaseRequestHandler().handleRuntimeModeVerifyOnFirstRefresh("");
                    return resultBag("Feedbacks", feedbacks);
                }
            };
        // The audit result is computed in the report document's external time zone and returned
        // under "AuditResult".
        case getAuditResultRequest:
            return new RequestTask()
            {
                public PropertyBag perform(Request request, RequestHandlers handlers, ExecutionContext context) throws Exception
                {
                    return resultBag("AuditResult", handlers.getReportDocumentRequestHandler().getAuditResult(handlers.getReportDocument().getExternalTimeZone()));
                }
            };
        // Ids that RequestID knows but no case handles also give null, the same as an unknown
        // number.
        default:
            return null;
        }
    }

    /**
     * Builds a bag with one entry. For example, resultBag("Names", names) gives a bag whose only
     * key is "Names".
     */
    private static PropertyBag resultBag(String key, Object result)
    {
        PropertyBag bag = new PropertyBag();
        bag.put(key, result);
        return bag;
    }
}
