package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.model.reportspec.AlerterConditionOperator;

public interface IDataAlerterComplexCondition extends IDataAlerterCondition {

    String getKey(); // TODO(name)

    Object getKeyValue(); // TODO(?OBJ,ARG,CHAIN:getObjectValue)

    Object getLiteralOperands(); // TODO(?ARG)

    AlerterConditionOperator getOperator(); // TODO(decl)

    void setKey(Object value); // TODO(stmt)

    void setKeyValue(Object value); // TODO(stmt)

    void setOperator(AlerterConditionOperator alerterConditionOperator); // TODO(stmt)
}
