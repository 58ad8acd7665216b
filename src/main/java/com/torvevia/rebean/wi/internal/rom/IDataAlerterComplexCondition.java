package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.model.reportspec.AlerterConditionOperator;
import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.model.reportspec.AlerterOperand;

public interface IDataAlerterComplexCondition extends IDataAlerterCondition {

    IObjectIdentifier getKey();

    IReferenceValue getKeyValue();

    IList<AlerterOperand> getLiteralOperands();

    AlerterConditionOperator getOperator();

    void setKey(Object value);

    void setKeyValue(Object value);

    void setOperator(AlerterConditionOperator alerterConditionOperator);
}
