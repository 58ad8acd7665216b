/*
 * Base for undoable commands that change a parameter link between a main report and a subreport.
 * The constructor keeps codecs of the source and linked fields rather than the fields, and prepare
 * resolves them, along with any link that already exists, into FieldValueLink snapshots plus
 * section indexes. undo restores the earlier link and redo the new one through the document's
 * updateLink; an optional subreport helper is called in each phase. Subclasses get helpers that
 * edit a formula's parsed tree by removing or adding an equality between a field and the link
 * parameter inside a top-level AND. SubreportLinkValidator holds static checks, and release frees
 * the snapshots and the helper.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.formula.BinaryNode;
import com.jalrolor.reports.formula.ExpressionNode;
import com.jalrolor.reports.formula.FieldNode;
import com.jalrolor.reports.formula.Formula;
import com.jalrolor.reports.formula.FormulaException;
import com.jalrolor.reports.formula.FormulaParser;
import com.jalrolor.reports.formula.ListNode;
import com.jalrolor.reports.formula.NodeKind;
import com.jalrolor.reports.formula.NodeList;
import com.jalrolor.reports.formula.ParameterNode;
import com.jalrolor.reports.formula.UnaryNode;

public abstract class SubreportLinkCommand extends ReportCommand3
{
    /**
     * Document of the subreport on the other side of the link.
     */
    protected ReportDocument2 report = null;

    /**
     * Codec for the main report field; it is resolved through findField each time it is used.
     */
    protected ReportObjectCodec sourceField = null;

    protected ReportObjectCodec linkedField = null;

    /**
     * Name of the subreport parameter the link is bound to; it is looked up in the subreport's
     * data definition.
     */
    protected String linkName = null;

    /**
     * Main-report field of the link that existed before the change; undo restores it.
     */
    private FieldValueLink parentLinkValue = null;

    private FieldValueLink sourceValue = null;

    /**
     * Subreport field of the link that existed before the change.
     */
    private FieldValueLink linkedParentValue = null;

    private FieldValueLink linkedValue = null;

    /**
     * Section index for the matching snapshot; -1 means no section, and the fetch helpers then
     * pass null.
     */
    private int parentLinkIndex = -1;

    private int sourceIndex = -1;

    private int linkedParentIndex = -1;

    private int linkedIndex = -1;

    /**
     * Optional nested helper; apply, undo, redo, checkSubreport and release each call it when it
     * is set.
     */
    protected Subreport subreport;

    protected SubreportLinkCommand(ReportDocument2 reportDocument, String commandName, String linkName, FormulaField3 sourceField, FormulaField3 linkedField, ReportDocument2 report) {
        super(reportDocument, commandName);
        if (sourceField != null) {
            this.sourceField = sourceField.getCodec();
        }
        if (linkedField != null) {
            this.linkedField = linkedField.getCodec();
        }
        this.linkName = linkName;
        this.report = report;
    }

    /**
     * Returns -1 when the field does not support formatting. Otherwise the field is cast to
     * SummaryField2, and the result is the position, within the given definition, of the first
     * secondary area of its source pair.
     */
    private int indexOf(ReportDocument4 reportDefinition, FormulaField3 field) {
        Assertions.check(field != null);
        if (!field.supportsFormatting()) {
            return -1;
        }
        SummaryField2 summary = (SummaryField2) field;
        AreaPair2 ap = summary.getSourceField();
        Assertions.check((ap != null) && (ap.getSecondaryCount() > 0));
        AbstractSection section = ap.getSecondaryArea(0);
        Assertions.check(reportDefinition != null);
        return reportDefinition.indexOfSection(section);
    }

    @Override
    protected void prepare()
            throws ReportSource {
        ReadContext fs = this.getFieldSet();
        Assertions.check(fs != null);
        ReadContext lfs = this.getLinkedFieldSet();
        Assertions.check(lfs != null);
        // The link parameter comes from the subreport's data definition; without it no earlier
        // link is recorded, and undo passes nulls for it.
        ParameterDefinition pd = this.getLinkParameter();
        if (pd != null) {
            SubreportObject2 linkedObject = this.getSubreportObject();
            Assertions.check(linkedObject != null);
            LinkSet linkSet = linkedObject.getLinkSet();
            Assertions.check(linkSet != null);
            ParameterLink linkDefinition = linkSet.findLink(pd.getKey());
            // remember the existing link so that undo can restore it
            if (linkDefinition != null) {
                FormulaField3 sourceField = linkDefinition.getMainField();
                // The earlier main field is indexed against the main document, while its subreport
                // partner below is indexed against the subreport definition.
                this.parentLinkIndex = this.indexOf(this.getDocument(), sourceField);
                this.parentLinkValue = FieldValueLink.create(this.getReportName(), fs);
                this.parentLinkValue.setField(sourceField);
                FormulaField3 linkedField = linkDefinition.getSubreportField();
                if (linkedField != null) {
                    this.linkedParentIndex = this.indexOf(this.getLinkedSection(), linkedField);
                    this.linkedParentValue = FieldValueLink.create(this.getReportName(), lfs);
                    this.linkedParentValue.setField(linkedField);
                }
            }
        }
        // Resolves the new fields from the codecs; a codec that finds no field leaves its snapshot
        // null, so redo passes null for it.
        FormulaField3 sourceField = fs.findField(this.sourceField);
        if (sourceField != null) {
            this.sourceIndex = this.indexOf(this.getDocument(), sourceField);
            this.sourceValue = FieldValueLink.create(this.getReportName(), fs);
            this.sourceValue.setField(sourceField);
        }
        FormulaField3 linkedField = lfs.findField(this.linkedField);
        if (linkedField != null) {
            this.linkedIndex = this.indexOf(this.getLinkedSection(), linkedField);
            this.linkedValue = FieldValueLink.create(this.getReportName(), lfs);
            this.linkedValue.setField(linkedField);
        }
    }

    /**
     * Returns null unless the snapshot exists and is set. The stored index is turned back into an
     * object with getObjectAt, and -1 passes null.
     */
    private FormulaField3 fetchParentValue(FieldValueLink link, int index)
            throws ReportSource {
        FormulaField3 value = null;
        if ((link != null) && (link.isSet())) {
            value = link.fetchValue(index < 0 ? null : this.getObjectAt(index));
        }
        return value;
    }

    /**
     * Same as fetchParentValue, but the index is resolved against the subreport's definition with
     * getSectionAt.
     */
    private FormulaField3 fetchValue(FieldValueLink link, int index)
            throws ReportSource {
        FormulaField3 value = null;
        if ((link != null) && (link.isSet())) {
            ReportDocument4 doc = this.report.getReportDefinition();
            Assertions.check(doc != null);
            value = link.fetchValue(index < 0 ? null : doc.getSectionAt(index));
        }
        return value;
    }

    @Override
    protected void release() {
        // Each reference is nulled after release so a second call releases nothing twice.
        if (this.parentLinkValue != null) {
            this.parentLinkValue.release();
            this.parentLinkValue = null;
        }
        if (this.sourceValue != null) {
            this.sourceValue.release();
            this.sourceValue = null;
        }
        if (this.linkedParentValue != null) {
            this.linkedParentValue.release();
            this.linkedParentValue = null;
        }
        if (this.linkedValue != null) {
            this.linkedValue.release();
            this.linkedValue = null;
        }
        if (this.subreport != null) {
            this.subreport.release();
            this.subreport = null;
        }
    }

    @Override
    public boolean isUndoable() {
        return true;
    }

    /**
     * Fails if the main document holds no object for the subreport. Each codec that is present is
     * then evaluated against its own field set, and the results must have compatible types. The
     * helper is reloaded only after these checks pass.
     */
    public void checkSubreport()
            throws InvalidRangeException {
        if (this.getSubreportObject() == null) {
            throw new InvalidRangeException(ResourceMessages.getBundle(), "SubreportObjectDoesNotExist");
        }
        FormulaField3 sourceValueV = null;
        FormulaField3 linkedValueV = null;
        if (this.sourceField != null) {
            sourceValueV = this.sourceField.evaluate(this.getFieldSet());
        }
        if (this.linkedField != null) {
            linkedValueV = this.linkedField.evaluate(this.getLinkedFieldSet());
        }
        SubreportLinkValidator.checkFieldTypes(sourceValueV, linkedValueV);
        if (this.subreport != null) {
            this.subreport.reload();
        }
    }

    @Override
    protected void apply()
            throws ReportSource {
        // The helper runs before the link is updated. undo reverses this order, and redo repeats
        // it.
        if (this.subreport != null) {
            this.subreport.apply();
        }
        ReadContext fs = this.getFieldSet();
        Assertions.check(fs != null);
        ReadContext lfs = this.getLinkedFieldSet();
        Assertions.check(lfs != null);
        ReportDocument4 doc = this.getDocument();
        Assertions.check(doc != null);
        // Uses fields freshly resolved from the codecs, not the snapshots taken in prepare.
        doc.updateLink(this.getLinkParameter(), fs.findField(this.sourceField), lfs.findField(this.linkedField), this.getSubreportObject());
    }

    @Override
    protected void undo()
            throws ReportSource {
        ReportDocument4 doc = this.getDocument();
        Assertions.check(doc != null);
        // Rebuilds the earlier link from the snapshots taken in prepare; a missing earlier link
        // passes nulls.
        doc.updateLink(this.getLinkParameter(), this.fetchParentValue(this.parentLinkValue, this.parentLinkIndex), this.fetchValue(this.linkedParentValue, this.linkedParentIndex), this.getSubreportObject());
        if (this.subreport != null) {
            this.subreport.undo();
        }
    }

    @Override
    protected void redo()
            throws ReportSource {
        if (this.subreport != null) {
            this.subreport.redo();
        }
        ReportDocument4 doc = this.getDocument();
        Assertions.check(doc != null);
        doc.updateLink(this.getLinkParameter(), this.fetchParentValue(this.sourceValue, this.sourceIndex), this.fetchValue(this.linkedValue, this.linkedIndex), this.getSubreportObject());
    }

    /**
     * Removes the link comparison for field from the formula's tree. If the formula was only that
     * comparison the result is an empty string. string keeps the original text unless parsing and
     * formatting succeed.
     */
    protected String formatField(FormatObject formatObject, FormulaField3 field) {
        Formula formula = formatObject.getFormula();
        String string = formula.getText();
        FormulaParser formatter = formula.getParser();
        try {
            ExpressionNode node = formatter.parse(formatObject);
            node = this.removeMatchingLink(node, field);
            string = node != null ? formatter.format(node, formula.getSyntax()) : "";
        } catch (FormulaException e) {
            Assertions.check(false);
        }
        return string;
    }

    /**
     * Adds a comparison of field with the link parameter to the formula's tree and formats it back
     * to text.
     */
    protected String formatValue(FormatObject formatObject, FormulaField3 field) {
        Formula formula = formatObject.getFormula();
        String string = formula.getText();
        FormulaParser formatter = formula.getParser();
        try {
            ExpressionNode node = formatter.parse(formatObject);
            node = this.addMatchingLink(node, field);
            Assertions.check(node != null);
            string = formatter.format(node, formula.getSyntax());
        } catch (FormulaException e) {
            Assertions.check(false);
        }
        return string;
    }

    /**
     * Swaps the link from openField to closeField. Example: a formula that is only "A = p" becomes
     * empty after removal, and addMatchingLink then returns the lone pair "B = p".
     */
    protected String formatLinkedValue(FormatObject formatObject, FormulaField3 openField, FormulaField3 closeField) {
        Formula formula = formatObject.getFormula();
        String string = formula.getText();
        FormulaParser formatter = formula.getParser();
        try {
            ExpressionNode node = formatter.parse(formatObject);
            node = this.removeMatchingLink(node, openField);
            node = this.addMatchingLink(node, closeField);
            Assertions.check(node != null);
            string = formatter.format(node, formula.getSyntax());
        } catch (FormulaException e) {
            Assertions.check(false);
        }
        return string;
    }

    // true if the node compares the given field with the named parameter, in either order
    private boolean isLinkPair(ExpressionNode node, FormulaField3 openField, String normalizedName) {
        if (node.getKind() == NodeKind.EQUALS) {
            BinaryNode bin = (BinaryNode) node;
            ExpressionNode node1 = bin.getLeft();
            ExpressionNode node2 = bin.getRight();
            FieldNode x1 = this.findFieldNode(node1);
            FieldNode x2 = this.findFieldNode(node2);
            // openField is matched by identity, while the parameter side is matched by its formula
            // form against the normalized link name.
            if ((x1 != null) && (x2 != null) && (((x1.getField() == openField) && (normalizedName.equals(x2.getField().getFormulaForm()))) || ((x2.getField() == openField) && (normalizedName.equals(x1.getField().getFormulaForm()))))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unwraps unary nodes until it reaches a field, so a negated field still counts; any other
     * node kind gives null.
     */
    private FieldNode findFieldNode(ExpressionNode node) {
        if (node == null) {
            return null;
        }
        if (node.getKind() == NodeKind.FIELD) {
            return (FieldNode) node;
        }
        if (node instanceof UnaryNode) {
            return this.findFieldNode(((UnaryNode) node).getOperand());
        }
        return null;
    }

    /**
     * If the whole node is the link pair, the result is null. Inside a top-level AND, children are
     * scanned from the end and only the last matching one is removed. Nested ANDs and other node
     * kinds are returned unchanged.
     */
    private ExpressionNode removeMatchingLink(ExpressionNode node, FormulaField3 openField) {
        if (node != null) {
            String normalizedName = ParameterDefinition.normalizeName(this.linkName);
            if (this.isLinkPair(node, openField, normalizedName)) {
                return null;
            }
            if (node.getKind() == NodeKind.AND) {
                ListNode list = (ListNode) node;
                for (int lp = list.getChildCount() - 1; lp >= 0; lp--) {
                    ExpressionNode parameter = list.getChild(lp);
                    if (this.isLinkPair(parameter, openField, normalizedName)) {
                        // The list stays an AND even when one child or none is left.
                        list.removeChild(lp);
                        return list;
                    }
                }
            }
        }
        return node;
    }

    /**
     * Returns the lone pair for an empty formula, appends it to an existing top-level AND, or
     * wraps the formula and the pair in a new AND with the formula first.
     */
    private ExpressionNode addMatchingLink(ExpressionNode node, FormulaField3 openField) {
        String normalizedName = ParameterDefinition.normalizeName(this.linkName);
        BinaryNode link = this.createLinkNode(openField, normalizedName);
        if (node == null) {
            return link;
        }
        if (node.getKind() == NodeKind.AND) {
            ListNode list = (ListNode) node;
            list.addChild(link);
            return list;
        }
        NodeList list = new NodeList();
        list.add(node);
        list.add(link);
        return new ListNode(NodeKind.AND, list);
    }

    /**
     * The field goes on the left and the parameter on the right, which isLinkPair accepts in
     * either order.
     */
    private BinaryNode createLinkNode(FormulaField3 openField, String normalizedName) {
        FieldNode field = new FieldNode(openField);
        ParameterNode name = new ParameterNode(normalizedName);
        return new BinaryNode(NodeKind.EQUALS, field, name);
    }

    /**
     * May return null when the subreport has no parameter with the link name.
     */
    protected ParameterDefinition getLinkParameter() {
        ReadContext fs = this.getLinkedFieldSet();
        Assertions.check(fs != null);
        return fs.getParameterDefinition(this.linkName);
    }

    protected ReadContext getFieldSet() {
        ReportDocument4 doc = this.getDocument();
        Assertions.check(doc != null);
        return doc.getDataDefinition();
    }

    private ReportDocument4 getLinkedSection() {
        return this.report.getReportDefinition();
    }

    protected ReadContext getLinkedFieldSet() {
        ReportDocument4 doc = this.getLinkedSection();
        Assertions.check(doc != null);
        return doc.getDataDefinition();
    }

    /**
     * The subreport object is looked up in the main document by the subreport's document.
     */
    protected SubreportObject2 getSubreportObject() {
        ReportDocument4 linkedSection = this.getDocument();
        Assertions.check(linkedSection != null);
        return linkedSection.findSubreportObject(this.report);
    }

    protected static class SubreportLinkValidator
    {
        /**
         * Checks run in order: subreport present, link set present, parameter defined, link for
         * that parameter present. The first failure decides the message.
         */
        public static void checkLinkExists(ReportDocument4 subreportObject, SubreportLink2 linkSet, String linkName)
                throws InvalidRangeException {
            if (subreportObject == null) {
                throw new InvalidRangeException(ResourceMessages.getBundle(), "SubreportDoesNotExist");
            }
            if (linkSet == null) {
                throw new InvalidRangeException(ResourceMessages.getBundle(), "SubreportLinkError");
            }
            ReadContext fs = subreportObject.getDataDefinition();
            ParameterDefinition pd = fs.getParameterDefinition(linkName);
            if (pd == null) {
                throw new InvalidRangeException(ResourceMessages.getBundle(), "ParameterDoesNotExist");
            }
            if (linkSet.findLink(pd.getKey()) == null) {
                throw new InvalidRangeException(ResourceMessages.getBundle(), "SubreportLinkDoesNotExist");
            }
        }

        public static void checkLinkDoesNotExist(ReportDocument4 subreportObject, SubreportLink2 linkSet, String linkName)
                throws InvalidRangeException {
            if (subreportObject == null) {
                throw new InvalidRangeException(ResourceMessages.getBundle(), "SubreportDoesNotExist");
            }
            if (linkSet == null) {
                throw new InvalidRangeException(ResourceMessages.getBundle(), "SubreportLinkError");
            }
            ReadContext fs = subreportObject.getDataDefinition();
            ParameterDefinition pd = fs.getParameterDefinition(linkName);
            // A missing parameter passes, since no link can exist for it.
            if ((pd != null) && (linkSet.findLink(pd.getKey()) != null)) {
                throw new InvalidRangeException(ResourceMessages.getBundle(), "SubreportLinkAlreadyExists");
            }
        }

        /**
         * Resolves the codec in the given report's data definition and reports the codec in the
         * message when no field matches.
         */
        public static void checkFieldExists(ReportDocument2 reportDocument, ReportObjectCodec codec)
                throws InvalidRangeException {
            ReportDocument4 rd = reportDocument.getReportDefinition();
            ReadContext fs = rd.getDataDefinition();
            FormulaField3 field = fs.findField(codec);
            if (field == null) {
                throw new InvalidRangeException(ResourceMessages.getBundle(), "FieldDoesNotExist", codec);
            }
        }

        /**
         * Passes when either field is null or the base types match. Mixed numeric types also pass,
         * as do member and string in either order; every other mix is rejected.
         */
        public static void checkFieldTypes(FormulaField3 sourceField, FormulaField3 linkedField)
                throws InvalidRangeException {
            if ((sourceField != null) && (linkedField != null)) {
                ValueType sourceType = sourceField.getValueInfo().getBaseValueType();
                ValueType linkedType = linkedField.getValueInfo().getBaseValueType();
                if (sourceType != linkedType) {
                    if ((sourceType.isNumeric()) && (linkedType.isNumeric())) {
                        return;
                    }
                    if ((sourceType == ValueType.member) && (linkedType == ValueType.string)) {
                        return;
                    }
                    if ((sourceType == ValueType.string) && (linkedType == ValueType.member)) {
                        return;
                    }
                    throw new InvalidRangeException(ResourceMessages.getBundle(), "InvalidFieldType");
                }
            }
        }
    }
}
