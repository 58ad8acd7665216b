/*
 * Keeps the key and key-value identifiers, an operator and a list of literal operands for a
 * complex alerter condition. Each setter marks the element modified.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.internal.rom.BasicVisitor;
import com.torvevia.rebean.wi.internal.rom.IDataAlerterComplexCondition;
import com.torvevia.rebean.wi.internal.rom.IObjectIdentifier;
import com.torvevia.rebean.wi.model.reportspec.AlerterConditionOperator;
import com.torvevia.rebean.wi.model.reportspec.AlerterOperand;

/**
 * Condition of an alerter item that compares an object of the dictionary, by an operator, with operands.
 */
public class DataAlerterComplexCondition extends DesignElement implements IDataAlerterComplexCondition {

    /**
     * Key and key value are plain references, not parts. Their setters neither adopt nor release
     * them, and copyParts leaves the copy pointing at the same identifiers.
     */
    private IObjectIdentifier key;

    private IObjectIdentifier keyValue;

    private AlerterConditionOperator operator;

    /**
     * Because this is a ChildList, each operand added goes through this condition's adopt, the
     * same as any part.
     */
    private ChildList<AlerterOperand> literalOperands = new ChildList<AlerterOperand>(this);

    public IObjectIdentifier getKey() {
        return key;
    }

    public void setKey(IObjectIdentifier key) {
        this.key = key;
        modified();
    }

    public IObjectIdentifier getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(IObjectIdentifier keyValue) {
        this.keyValue = keyValue;
        modified();
    }

    public AlerterConditionOperator getOperator() {
        return operator;
    }

    public void setOperator(AlerterConditionOperator alerterConditionOperator) {
        this.operator = alerterConditionOperator;
        modified();
    }

    public IList<AlerterOperand> getLiteralOperands() {
        return literalOperands;
    }

    public void accept(BasicVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected void copyParts() {
        super.copyParts();
        literalOperands = copyList(literalOperands);
    }
}
