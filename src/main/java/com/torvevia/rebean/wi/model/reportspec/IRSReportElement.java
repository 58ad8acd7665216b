/*
 * The common type of everything placed in a report: a property bag owner and a container of
 * further elements, reached through its parent and its report. It holds the grid placement (row,
 * column and spans), attachments to other elements with anchor types and offsets, minimal and
 * autofit sizes, an enable flag and a hide expression, padding, a local style, alerters, and links
 * to horizontal and vertical axis breaks. Its PropertyDef keys, each prefixed "IRSReportElement/",
 * name layout properties for the property bag.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.rebean.common.model.props.PropertyDef;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;

import com.torvevia.rebean.common.model.props.IPropertyBagOwner;

public interface IRSReportElement extends IRSReportElementContainer, IPropertyBagOwner {

    IRSReportElement clone();

    MovableList<IRSAlerter> getAlerters();

    /**
     * The BID is the int that IRSReport.getReportElementByBID takes to find this element.
     */
    int getBID();

    BreakDuplicateType getBreakDuplicateInfoType();

    String getClassTag();

    int getColumn();

    int getColumnSpan();

    IFormulaExpression getHideExpression();

    AttachmentType getHorizontalAnchorType();

    /**
     * Each direction is described by three parts declared together: an anchor type, the attached
     * report element and an int offset. The horizontal and vertical sides mirror each other.
     */
    IRSReportElement getHorizontalAttachment();

    IAxisBreak getHorizontalAxisBreak();

    int getHorizontalOffset();

    int getMinimalHeight();

    int getMinimalWidth();

    String getName();

    IPadding getPadding();

    IRSReport getReport();

    int getRow();

    int getRowSpan();

    ILocalStyle getStyle();

    AttachmentType getVerticalAnchorType();

    IRSReportElement getVerticalAttachment();

    IAxisBreak getVerticalAxisBreak();

    int getVerticalOffset();

    boolean isAutofitHeight();

    boolean isAutofitWidth();

    boolean isEmptyJoin();

    boolean isEnable();

    boolean isNewPageY();

    boolean isRepeatingX();

    boolean isRepeatingY();

    boolean isShowWhenEmpty();

    /**
     * Unlike the other members, this acts on the parent container rather than on the element's own
     * state.
     */
    void removeFromParent();

    void setAutofitHeight(boolean b);

    void setAutofitWidth(boolean b);

    void setBreakDuplicateInfoType(BreakDuplicateType type);

    void setClassTag(String tag);

    void setColumn(int col);

    void setColumnSpan(int colspan);

    void setEmptyJoin(boolean b);

    void setEnable(boolean b);

    void setHideExpression(IFormulaExpression expr);

    void setHorizontalAnchorType(AttachmentType type);

    void setHorizontalAttachment(IRSReportElement elem);

    void setHorizontalAxisBreak(IAxisBreak axisbreak);

    void setHorizontalOffset(int s);

    void setMinimalHeight(int height);

    void setMinimalWidth(int width);

    void setName(String name);

    void setRepeatingX(boolean b);

    void setRepeatingY(boolean b);

    void setRow(int row);

    void setRowSpan(int rowspan);

    void setShowWhenEmpty(boolean b);

    void setVerticalAnchorType(AttachmentType type);

    void setVerticalAttachment(IRSReportElement elem);

    void setVerticalAxisBreak(IAxisBreak axisbreak);

    void setVerticalOffset(int s);

    /**
     * The keys cover spans, autofit, minimal sizes, offsets, anchors, attachments, padding,
     * hiding, empty join and show-when-empty, but there are none for row, column or name.
     * PROPERTY_HIDE has no getter of the same name beside it.
     */
    PropertyDef PROPERTY_AUTOFIT_HEIGHT = new PropertyDef("IRSReportElement/AutofitHeight");

    PropertyDef PROPERTY_AUTOFIT_WIDTH = new PropertyDef("IRSReportElement/AutofitWidth");

    PropertyDef PROPERTY_BREAK_DUPLICATE_INFO = new PropertyDef("IRSReportElement/BreakDuplicateInfo");

    PropertyDef PROPERTY_COLUMN_SPAN = new PropertyDef("IRSReportElement/ColumnSpan");

    PropertyDef PROPERTY_EMPTY_JOIN = new PropertyDef("IRSReportElement/EmptyJoin");

    PropertyDef PROPERTY_HIDE = new PropertyDef("IRSReportElement/Hide");

    PropertyDef PROPERTY_HIDE_EXPRESSION = new PropertyDef("IRSReportElement/HideExpression");

    PropertyDef PROPERTY_HORIZONTAL_ANCHOR_TYPE = new PropertyDef("IRSReportElement/HorizontalAnchorType");

    PropertyDef PROPERTY_HORIZONTAL_ATTACHMENT = new PropertyDef("IRSReportElement/HorizontalAttachment");

    PropertyDef PROPERTY_HORIZONTAL_OFFSET = new PropertyDef("IRSReportElement/HorizontalOffset");

    PropertyDef PROPERTY_MINIMAL_HEIGHT = new PropertyDef("IRSReportElement/MinimalHeight");

    PropertyDef PROPERTY_MINIMAL_WIDTH = new PropertyDef("IRSReportElement/MinimalWidth");

    PropertyDef PROPERTY_PADDING = new PropertyDef("IRSReportElement/Padding");

    PropertyDef PROPERTY_ROW_SPAN = new PropertyDef("IRSReportElement/RowSpan");

    PropertyDef PROPERTY_SHOW_WHEN_EMPTY = new PropertyDef("IRSReportElement/ShowWhenEmpty");

    PropertyDef PROPERTY_VERTICAL_ANCHOR_TYPE = new PropertyDef("IRSReportElement/VerticalAnchorType");

    PropertyDef PROPERTY_VERTICAL_ATTACHMENT = new PropertyDef("IRSReportElement/VerticalAttachment");

    PropertyDef PROPERTY_VERTICAL_OFFSET = new PropertyDef("IRSReportElement/VerticalOffset");

    /**
     * Redeclares getParent with the container return type that IRSReportElementContainer gives it.
     */
    IRSReportElementContainer getParent();
}
