package com.torvevia.rebean.wi.toolbox.calculation;

import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSStyle;
import com.torvevia.rebean.wi.toolbox.model.ILabel;

/**
 * The label of a calculation: a cell with a constant text, whose style and text it reads and writes.
 */
public class LabelImpl implements ILabel {

    private final IRSCell cell;

    public LabelImpl(IRSCell cell) {
        this.cell = cell;
    }

    public IRSStyle getStyle() {
        return cell.getStyle();
    }

    public String getText() {
        return cell.getCellContent().getText();
    }

    public void setText(String labelText) {
        cell.getCellContent().setText(labelText);
    }
}
