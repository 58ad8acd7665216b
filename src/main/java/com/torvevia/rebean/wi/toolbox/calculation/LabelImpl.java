package com.torvevia.rebean.wi.toolbox.calculation;

import com.torvevia.rebean.wi.model.reportspec.IRSCell;

import com.torvevia.rebean.wi.toolbox.model.ILabel;

public class LabelImpl implements ILabel {

    public LabelImpl(IRSCell iRSCell) {
    }
}
