/*
 * Applies insert, modify and repository-refresh requests for text objects to a report document by
 * running commands against it, then returns an SDK object rebuilt from the document's copy. Insert
 * and modify both find the target object, then run the common report-object sync followed by
 * syncTextObjectProperties. That method reconciles the object's flags, its font and colour, the
 * paragraph count, and the format, tab stops and elements of each paragraph. Tab stops and
 * paragraph elements are always removed and rebuilt rather than compared item by item. Refresh
 * retrieves repository copies, either for one URI on its own or for several at once, and sends
 * each copy through the same sync path after copying the local position onto it.
 */
package com.torvevia.reports.sdk.requesthandler;

import com.torvevia.reports.sdk.JRCAdapterResources;
import com.torvevia.reports.sdk.builder.EROMTextObjectBuilder;
import com.torvevia.sdk.enterpriserepositoryservice.EnterpriseRepositoryAgent;
import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.reports.common.ChangeType;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.GeneralException;
import com.dranetor.reports.common.LogicalFont;
import com.dranetor.reports.common.TwipPoint;
import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.enterpriserepository.EnterpriseRepositoryURI;
import com.dranetor.reports.enterpriserepository.IRepositoryPlugin;
import com.dranetor.reports.reportdefinition.AddTextElementCommand;
import com.dranetor.reports.reportdefinition.ChangeEmbeddedFieldPropertiesCommand;
import com.dranetor.reports.reportdefinition.ChangeParagraphFormatCommand;
import com.dranetor.reports.reportdefinition.ChangeTextFontAndColourCommand;
import com.dranetor.reports.reportdefinition.ChangeTextObjectPropertiesCommand;
import com.dranetor.reports.reportdefinition.ClearParagraphTextCommand;
import com.dranetor.reports.reportdefinition.DeleteParagraphCommand;
import com.dranetor.reports.reportdefinition.DeleteTabStopCommand;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.FieldElement;
import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.dranetor.reports.reportdefinition.InsertEmbeddedFieldToParagraphCommand;
import com.dranetor.reports.reportdefinition.InsertFieldHeadingCommand;
import com.dranetor.reports.reportdefinition.InsertParagraphCommand;
import com.dranetor.reports.reportdefinition.InsertTabStopCommand;
import com.dranetor.reports.reportdefinition.InsertTextObjectCommand;
import com.dranetor.reports.reportdefinition.Paragraph;
import com.dranetor.reports.reportdefinition.ParagraphElement;
import com.dranetor.reports.reportdefinition.ParagraphFormat;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.TextObject;
import com.dranetor.sdk.occa.report.definition.IFieldHeadingObject;
import com.dranetor.sdk.occa.report.definition.IFontColor;
import com.dranetor.sdk.occa.report.definition.IIndentAndSpacingFormat;
import com.dranetor.sdk.occa.report.definition.IParagraph;
import com.dranetor.sdk.occa.report.definition.IParagraphElement;
import com.dranetor.sdk.occa.report.definition.IParagraphFieldElement;
import com.dranetor.sdk.occa.report.definition.IParagraphTextElement;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ITabStop;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.definition.ParagraphElements;
import com.dranetor.sdk.occa.report.definition.Paragraphs;
import com.dranetor.sdk.occa.report.definition.ReportObjects;
import com.dranetor.sdk.occa.report.definition.TabStops;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.priterio.sdk.enums.AlignmentType;
import com.priterio.sdk.enums.LineSpacingType;
import com.priterio.sdk.enums.ReadingOrderType;

import java.awt.Color;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Declares no fields of its own. Every change goes through performCommand against the request
 * document inherited from the base class, so instances can only be made through newHandler, since
 * the constructor is private.
 */
class TextObjectRequestHandler extends ReportObjectRequestHandlerBase {
    public static TextObjectRequestHandler newHandler(
            ReportDocument requestDocument) {
        return new TextObjectRequestHandler(requestDocument);
    }

    private TextObjectRequestHandler(ReportDocument requestDocument) {
        super(requestDocument);
    }

    /**
     * Inserts a Text object to a report section.
     */
    @Override
    public IXMLSerializable handleInsertObjectRequest(GenericRequest request)
            throws CrystalException {

        // The request carries a property bag, and the host section name and the SDK object to
        // insert are read from it under fixed keys.
        PropertyBag requestProps = request.getObject();

        String sectionName = requestProps
                .getStringValue("InsDelGeneric_HostName");
        Section section = requestDocument.getReportDefinition()
                .findSectionByName(sectionName);
        // An unknown section name aborts the insert before any command has touched the document.
        if (section == null) {
            throw new GeneralException("JRC00001904", "", JRCAdapterResources
                    .getFactory(), "AreaSectionNotFound",
                    new String[] { sectionName });
        }

        ITextObject eromTextObj = (ITextObject) requestProps
                .get("InsDelGeneric_Object");
        TextObject jrcTextObj = null;

        // Field headings take their own insert command, which also receives the heading's field
        // object name, its text and its converted horizontal alignment. Plain text objects are
        // created with only their rectangle and name, and everything else comes from the sync
        // calls afterwards.
        if (eromTextObj instanceof IFieldHeadingObject) {
            IFieldHeadingObject eromFieldHeadingObj = (IFieldHeadingObject) eromTextObj;
            String fieldObjectName = eromFieldHeadingObj.getFieldObjectName();
            TwipRect rect = makeReportObjectContentRect(eromFieldHeadingObj,
                    null);

            AlignmentType align = EROMToJRCTypeUtility
                    .convertToAlignmentType(eromFieldHeadingObj.getFormat()
                            .getHorizontalAlignment());
            String text = eromFieldHeadingObj.getText();
            String name = eromFieldHeadingObj.getName();
            performCommand(InsertFieldHeadingCommand.CreateCommand(
                    requestDocument, section, fieldObjectName, rect, text,
                    align, name));
            // The new object is looked up again by the name that was passed to the insert command.
            // The sync calls then apply the properties the insert command did not set.
            jrcTextObj = (TextObject) findObjectInSection(section, name);

            // sync report object common properties
            syncReportObjectProperties(jrcTextObj, eromTextObj);

            syncTextObjectProperties(jrcTextObj, eromTextObj);

        } else {
            TwipRect rect = makeReportObjectContentRect(eromTextObj, null);
            performCommand(InsertTextObjectCommand.CreateCommand(
                    requestDocument, section, rect, eromTextObj.getName()));
            jrcTextObj = (TextObject) findObjectInSection(section, eromTextObj
                    .getName());

            // sync report object common properties
            syncReportObjectProperties(jrcTextObj, eromTextObj);

            syncTextObjectProperties(jrcTextObj, eromTextObj);
        }

        // Marks the style as changed only after all syncing is finished. The result is then
        // rebuilt from the document's object, not echoed back from the request.
        jrcTextObj.styleChanged(true);

        return (IXMLSerializable) EROMTextObjectBuilder.build(jrcTextObj);

    }

    /**
     * Modifies a Text object of a report section.
     */
    @Override
    public IXMLSerializable handleModifyObjectRequest(GenericRequest request)
            throws CrystalException {

        PropertyBag requestProps = request.getObject();

        // The target is located by the old name carried in the request, because the new object's
        // values may differ from those the document currently holds.
        IReportObject eromNewROObj = (IReportObject) requestProps
                .get("ModifyGeneric_NewObject");
        String oldObjName = requestProps.getStringValue("ModifyGeneric_OldName");
        ReportObject jrcReportObj = findReportObjectByName(oldObjName);
        // The assert is checked only when assertions are enabled. Without it, a non-text object
        // reaches the casts below and fails there with a ClassCastException.
        assert jrcReportObj instanceof TextObject
                && eromNewROObj instanceof ITextObject;

        // sync report object common properties
        syncReportObjectProperties(jrcReportObj, eromNewROObj);

        syncTextObjectProperties((TextObject) jrcReportObj,
                (ITextObject) eromNewROObj);

        return (IXMLSerializable) EROMTextObjectBuilder.build((TextObject) jrcReportObj);
    }

    /**
     * Synchronizes text specific properties/attributes of a JRC TextObject with
     * that belonging to its corresponding EROM TextObject.
     * 
     * @param jrcTextObj
     *            a JRC TextObject.
     * @param eromTextObj
     *            an EROM TextObject.
     */
    void syncTextObjectProperties(TextObject jrcTextObj, ITextObject eromTextObj)
            throws CrystalException {

        // The current flags are read before any command runs, so the comparison is against the
        // document's present state. The properties command is sent only when the max line count or
        // either suppress flag differs, and it then receives all three new values together. For
        // example, max lines of 0 against 3 triggers it even if both flags already match.
        boolean oldSuppressIfDuplicate = jrcTextObj.isSuppressIfDuplicate();
        boolean oldSuppressEmbeddedLine = jrcTextObj.isSuppressEmbeddedLine();
        if (jrcTextObj.getMaxLineCount() != eromTextObj.getMaxNumberOfLines()
                || oldSuppressEmbeddedLine != eromTextObj
                        .getSuppressEmbeddedFieldBlankLines()
                || oldSuppressIfDuplicate != eromTextObj
                        .getEnableSuppressIfDuplicated()) {
            performCommand(ChangeTextObjectPropertiesCommand.CreateCommand(
                    requestDocument, jrcTextObj, eromTextObj
                            .getEnableSuppressIfDuplicated(), eromTextObj
                            .getSuppressEmbeddedFieldBlankLines(), eromTextObj
                            .getMaxNumberOfLines(), true));
        }

        // check text font change
        IFontColor eromFontColor = eromTextObj.getFontColor();
        // The SDK font is converted to a logical font once, and that value serves both the
        // comparison and the change command.
        LogicalFont eromLogicalFont = getLogicalFont(eromFontColor
                .getIFont());
        FontColourProperties jrcFontProperties = jrcTextObj.getFontColour();
        // If the object has no font and colour properties, the font check is skipped entirely. The
        // colour comparison is null-safe: two null colours count as equal, but a null paired with
        // a non-null colour counts as a change.
        if (null != jrcFontProperties) {
            LogicalFont jrcLogicalFont = jrcFontProperties.getFont();
            Color jrcColor = jrcTextObj.getFontColour().getColour();
            if (!eromLogicalFont.equals(jrcLogicalFont)
                    || !(eromFontColor.getColor() == null ? jrcColor == null
                            : eromFontColor.getColor().equals(jrcColor))) {
                performCommand(ChangeTextFontAndColourCommand.CreateCommand(
                        requestDocument, jrcTextObj, eromLogicalFont
                                .getFontDesc(), eromFontColor.getColor(), 0,
                        true));
            }
        }

        // The whole text is captured only for objects inside a grid object, because only those
        // compare old and new text at the end. Other objects get an empty string that is never
        // read.
        String oldObjText = jrcTextObj.isInGridObject() ? jrcTextObj
                .getTextDefinition().getWholeString() : "";

        int nOldParags = jrcTextObj.getTextDefinition().getParagraphCount();
        Paragraphs eromParagraphs = eromTextObj.getParagraphs();

        int nNewParags = eromParagraphs.size();

        // Surplus paragraphs are deleted from the end. indexToDel never advances, because each
        // deletion shifts the next surplus paragraph down into that index. For example, with 5 old
        // and 3 new paragraphs, index 3 is deleted twice.
        if (nNewParags < nOldParags) { // # of paragraphs has been decreased ?
            for (int indexToDel = nNewParags, nToDel = nOldParags - nNewParags; nToDel > 0; nToDel--) {
                performCommand(DeleteParagraphCommand.CreateCommand(
                        requestDocument, jrcTextObj, indexToDel, true));
            }
        }

        // Reset nOldParags after possible para deletion
        nOldParags = jrcTextObj.getTextDefinition().getParagraphCount();
        // Paragraphs below the old count are updated in place. Each further paragraph is appended
        // (index -1) with its built format and then synced at the same index, so it also gets its
        // tab stops and elements. For example, with 2 old and 4 new, indices 0 and 1 are synced,
        // while 2 and 3 are appended and then synced.
        for (int iPara = 0; iPara < nNewParags; iPara++) {
            IParagraph eromNewPara = eromParagraphs.getParagraph(iPara);
            if (iPara < nOldParags) {
                syncParagraph(jrcTextObj, iPara, eromNewPara);
            } else if (iPara >= nOldParags) {
                ParagraphFormat newParaFormat = buildParagraphFormat(eromNewPara);
                performCommand(InsertParagraphCommand.CreateCommand(
                        requestDocument, jrcTextObj, newParaFormat, -1, true));
                syncParagraph(jrcTextObj, iPara, eromNewPara);
            }
        }

        // The parent grid is told of a change only when the whole text string differs. The
        // comparison is between the document's text captured before the sync and the SDK object's
        // text.
        if (jrcTextObj.isInGridObject()
                && !oldObjText.equals(eromTextObj.getText())) {
            // mark the ReportObject changed in parent JRC GridObjectBody
            jrcTextObj.getGridObject().changed(
                    ChangeType.changeParagraphElement, jrcTextObj);
        }

        jrcTextObj.styleChanged(); // mark the textObject changed after style
                                   // change in parent gridobject
    }

    /**
     * Applies the format first, then the tab stops, then the elements. The paragraph must already
     * exist at iPara, which the caller ensures by inserting it first when needed.
     */
    private void syncParagraph(TextObject jrcTextObj, int iPara,
            IParagraph eromParagraph) throws CrystalException {
        ParagraphFormat newParaFormat = buildParagraphFormat(eromParagraph);
        performCommand(ChangeParagraphFormatCommand.CreateCommand(
                requestDocument, jrcTextObj, iPara, newParaFormat, true));
        syncTabStops(jrcTextObj, iPara, eromParagraph.getTabStops());
        syncParagraphElements(jrcTextObj, iPara, eromParagraph
                .getParagraphElements());
    }

    private void syncTabStops(TextObject jrcTextObj, int iOfPara,
            TabStops eromNewTabStops) throws CrystalException {
        // Remove the old tab stops
        int nTabs = jrcTextObj.getTextDefinition().getNthParagraph(iOfPara)
                .getTabStopCount();

        // Stops are deleted from the last index down to the first, so each index still points at
        // an existing stop. For example, 3 stops are deleted at 2, then 1, then 0.
        for(int index=nTabs-1; index >=0; index--) {
            performCommand(DeleteTabStopCommand.CreateCommand(requestDocument,
                    jrcTextObj, iOfPara ,index, true));
        }

        // Insert the new tab stops
        nTabs = eromNewTabStops.size();
        // New stops are inserted in SDK order, each with its converted alignment and its x offset.
        for (int iTab = 0; iTab < nTabs; iTab++) {
            ITabStop tabStop = eromNewTabStops.getTabStop(iTab);
            AlignmentType jrcAlign = EROMToJRCTypeUtility
                    .convertToAlignmentType(tabStop.getAlignment());
            performCommand(InsertTabStopCommand.CreateCommand(requestDocument,
                    jrcTextObj, iOfPara, jrcAlign, tabStop.getXOffset(), true));
        }
    }

    private void syncParagraphElements(TextObject jrcTextObject, int paraIndex,
            ParagraphElements eromNewParaElements) throws CrystalException {

        // remove existing elements
        performCommand(ClearParagraphTextCommand.CreateCommand(requestDocument,
                jrcTextObject, paraIndex, true));

        int nElements = eromNewParaElements.size();
        // Elements are appended one by one in list order, so their order in the paragraph follows
        // the SDK list.
        for (int iElement = 0; iElement < nElements; iElement++) {
            IParagraphElement newParaElement = eromNewParaElements
                    .getParagraphElement(iElement);
            insertParagraphElement(jrcTextObject, paraIndex, newParaElement);
        }
    }

    private void insertParagraphElement(TextObject jrcTextObj, int paraIndex,
            IParagraphElement paraElement) throws CrystalException {

        // Font and colour are read up front because both element kinds pass them to their
        // commands.
        Color paraElementColor = paraElement.getFontColor().getColor();
        LogicalFont paraElementFont = getLogicalFont(paraElement
                .getFontColor().getIFont());
        // Any element that is not a text element is treated as a field element and cast to that
        // type.
        if (paraElement instanceof IParagraphTextElement) {
            int charSpacing = paraElement.getCharacterSpacing();
            String text = ((IParagraphTextElement) paraElement).getText();
            performCommand(AddTextElementCommand.CreateCommand(requestDocument,
                    jrcTextObj, paraIndex, text, paraElementFont.getFontDesc(),
                    paraElementColor, charSpacing, true));

            // The element just added is taken to be the paragraph's last one, which relies on the
            // add command having appended it. Its style id and style overrides are then copied
            // onto it directly, outside any command.
            Paragraph jrcPara = jrcTextObj.getTextDefinition().getNthParagraph(
                    paraIndex);
            ParagraphElement newAddedParaElem = (ParagraphElement) (jrcPara
                    .getElements().get(jrcPara.getElements().size() - 1));
            newAddedParaElem.setStyleId(paraElement.getStyleId());
            newAddedParaElem.getStyleOverrides().getOverrides().addAll(
                    paraElement.getStyleOverrides().getOverrides());

        } else { // it's IParagraphFieldElement
            IParagraphFieldElement paraFieldElement = (IParagraphFieldElement) paraElement;
            String objFormulaForm = ((IParagraphFieldElement) paraElement)
                    .getDataSource();
            // The field definition is resolved from the element's data source, treated as the
            // field's formula form, and the field is then appended at the end of the paragraph.
            FieldDefinition fldDef = getFieldDefinitionByFormulaForm(objFormulaForm);
            performCommand(InsertEmbeddedFieldToParagraphCommand
                    .CreateCommandToAppendAtParagraphEnd(requestDocument,
                            fldDef, jrcTextObj, paraIndex,
                            paraElementFont, paraElementColor, true,
                            paraElement.getCharacterSpacing()));

            Paragraph jrcPara = jrcTextObj.getTextDefinition().getNthParagraph(
                    paraIndex);
            ParagraphElement newAddedParaElem = (ParagraphElement) (jrcPara
                    .getElements().get(jrcPara.getElements().size() - 1));
            // Like the text branch, this takes the last element as the one just inserted, and it
            // must be a field element for the cast below.
            assert newAddedParaElem instanceof FieldElement;

            // Then sync the format of embedded field
            FieldElement newFieldElement = (FieldElement) newAddedParaElem;
            // Whether the field's base value type is currency is passed to the format comparison,
            // together with the new element's current properties and the SDK field format.
            boolean isCurrency = newFieldElement.getFieldDefinition()
                    .getBaseValueType() == ValueType.currency;
            Set eromEmbededFieldPropertiesSet = FieldObjectRequestHandler.fetchFieldFormatPropertiesToChange(
                    jrcTextObj, newFieldElement.getFieldProperties(),
                    paraFieldElement.getFieldFormat(), isCurrency);
            // The embedded-field properties command is sent only when the comparison returned at
            // least one property to change.
            if (eromEmbededFieldPropertiesSet.size() > 0) {
                performCommand(ChangeEmbeddedFieldPropertiesCommand
                        .CreateCommand(requestDocument,
                                (FieldElement) newAddedParaElem, jrcTextObj,
                                eromEmbededFieldPropertiesSet, true));
            }
        }
    }

    /**
     * Converts SDK paragraph values into a document ParagraphFormat. Line spacing is converted
     * using the already converted spacing type, and the long result is narrowed to int. The three
     * indents are passed through unchanged.
     */
    private ParagraphFormat buildParagraphFormat(IParagraph eromParagraph) {

        IIndentAndSpacingFormat indentAndSpacingFormat = eromParagraph
                .getIndentAndSpacingFormat();

        AlignmentType paraAlign = EROMToJRCTypeUtility
                .convertToAlignmentType(eromParagraph.getAlignment());
        LineSpacingType lineSpacingType = EROMToJRCTypeUtility
                .convertToLineSpacingType(indentAndSpacingFormat
                        .getLineSpacingType());
        int lineSpacing = (int) EROMToJRCTypeUtility
                .convertLineSpacingToLong(lineSpacingType,
                        indentAndSpacingFormat.getLineSpacing());
        int indentFirst = indentAndSpacingFormat.getFirstLineIndent();
        int indentLeft = indentAndSpacingFormat.getLeftIndent();
        int indentRight = indentAndSpacingFormat.getRightIndent();
        ReadingOrderType readingOrderType = EROMToJRCTypeUtility
                .convertToReadingOrderType(eromParagraph.getReadingOrder());

        return new ParagraphFormat(paraAlign, lineSpacingType, lineSpacing,
                indentFirst, indentLeft, indentRight, readingOrderType);
    }

    /**
     * Keys are repository URIs, each mapped to the text objects that came from it. A null or empty
     * map, or a null agent, is rejected, and each repository copy that gets applied is added to
     * refreshedRepoObjects.
     */
    void handleRefreshRepositoryObjectRequest(
            Map<EnterpriseRepositoryURI, List<TextObject>> objectsToRefresh,
            EnterpriseRepositoryAgent repositoryAgent,
            boolean ignoreMissingRepositoryObjects,
            ReportObjects refreshedRepoObjects) throws CrystalException {
        if (objectsToRefresh == null || objectsToRefresh.size() == 0
                || repositoryAgent == null)
            throw new CrystalIllegalArgumentException("JRC00004768");

        if (objectsToRefresh.size() == 1) {
            // A single repository object is retrieved on its own; several
            // are retrieved together below.
            EnterpriseRepositoryURI eroURI = null;
            List<TextObject> textObjects = null;
            // With exactly one entry, this loop only pulls out that entry's key and list.
            for (Map.Entry<EnterpriseRepositoryURI, List<TextObject>> objects : objectsToRefresh
                    .entrySet()) {
                eroURI = objects.getKey();
                textObjects = objects.getValue();
            }

            // An empty object list is rejected here. In the several-URI branch, an empty list is
            // simply passed over by its loop.
            if (textObjects.size() == 0)
                throw new CrystalIllegalArgumentException("JRC00004769");

            IRepositoryPlugin<ITextObject> result = null;
            result = repositoryAgent.retrieveRepositoryObjectForRefresh(
                    eroURI, ITextObject.class);

            // When nothing is retrieved, every object is skipped and the method returns normally.
            for (TextObject textObject : textObjects) {
                if (result != null)
                    refreshTextObjectHelper(textObject, result, eroURI.getURI(),
                            ignoreMissingRepositoryObjects,
                            refreshedRepoObjects);
            }
        } else {
            Map<EnterpriseRepositoryURI, IRepositoryPlugin<ITextObject>> results = null;

            results = repositoryAgent
                    .retrieveRepositoryObjectForRefresh(objectsToRefresh.keySet(),
                            ITextObject.class);

            // nothing is refreshed when no results were returned
            if (results == null)
                return;

            // Each URI's objects are refreshed from that URI's retrieved copy. Objects whose URI
            // has no entry in the result map are skipped.
            for (Map.Entry<EnterpriseRepositoryURI, List<TextObject>> objects : objectsToRefresh
                    .entrySet()) {
                List<TextObject> textObjects = objects.getValue();
                EnterpriseRepositoryURI eroURI = objects.getKey();

                for (TextObject textObject : textObjects) {
                    IRepositoryPlugin<ITextObject> result = results.get(eroURI);
                    if (result == null)
                        continue;

                    refreshTextObjectHelper(textObject, result, eroURI.getURI(),
                            ignoreMissingRepositoryObjects,
                            refreshedRepoObjects);
                }
            }
        }
    }

    private void refreshTextObjectHelper(
            TextObject textObject,
            IRepositoryPlugin<ITextObject> result,
            String uri,
            boolean ignoreMissingRepositoryObjects,
            ReportObjects refreshedRepoObjects) throws CrystalException {

        assert textObject != null && result != null && uri != null;

        ReportDocument reportDocument = textObject.getReportDefinition()
                .getDocument();
        // A null internal object leaves the text object unchanged and adds nothing to the
        // refreshed list.
        ITextObject transferObject = result.getInternalObject();
        if (transferObject != null) {
            // The request document is switched to the document that owns the text object, passing
            // null for the main document and the report name otherwise, so the commands that
            // follow act on that document.
            if (reportDocument.isMainDocument())
                setRequestDocument(null);
            else
                setRequestDocument(reportDocument.getReportName());
            updateRepositoryObject(textObject, transferObject);
            updateReportObjectRepositoryProperties(uri, textObject, result,
                    true);
            // The repository copy is recorded only after both the object and its repository
            // properties have been updated.
            refreshedRepoObjects.add(transferObject);
        }

    }

    private void updateRepositoryObject(TextObject textObject,
            ITextObject textObjectSDK) throws CrystalException {
        assert textObjectSDK != null;

        // The local position relative to the container is copied onto the repository copy before
        // syncing. The sync therefore keeps the object where it sits in the report instead of
        // taking the position stored in the repository.
        TwipPoint position = textObject.getPositionRelativeToContainer();
        textObjectSDK.setTop(position.y);
        textObjectSDK.setLeft(position.x);

        syncReportObjectProperties(textObject, textObjectSDK);
        syncTextObjectProperties(textObject, textObjectSDK);
    }
}
