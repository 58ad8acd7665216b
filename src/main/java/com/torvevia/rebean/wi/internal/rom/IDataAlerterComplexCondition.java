/*
 * A data alerter condition built from a key object, a key-value object, an operator and a list of
 * literal operands. The key, the key value and the operator each have a setter, while the operand
 * list has no setter and is reached only through its getter.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.wi.model.reportspec.AlerterConditionOperator;
import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.model.reportspec.AlerterOperand;

public interface IDataAlerterComplexCondition extends IDataAlerterCondition {

    IObjectIdentifier getKey();

    IObjectIdentifier getKeyValue();

    IList<AlerterOperand> getLiteralOperands();

    AlerterConditionOperator getOperator();

    void setKey(IObjectIdentifier key);

    void setKeyValue(IObjectIdentifier keyValue);

    void setOperator(AlerterConditionOperator alerterConditionOperator);
}
