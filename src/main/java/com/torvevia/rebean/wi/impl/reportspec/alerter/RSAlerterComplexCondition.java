/*
 * Wraps a condition that compares a dictionary expression, stored as a key, with a second
 * expression stored as the key value, with literal operands, and with an operator. Expressions are
 * kept in the element as identifiers. Getters resolve an identifier through the session's cache,
 * and setters ask that cache for an expression's identifier. The ID getters return the stored
 * key's raw value and never consult the cache.
 */
package com.torvevia.rebean.wi.impl.reportspec.alerter;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpecCollectionUtils;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.internal.rom.IDataAlerterComplexCondition;
import com.torvevia.rebean.wi.model.reportspec.AlerterConditionOperator;
import com.torvevia.rebean.wi.model.reportspec.AlerterOperand;
import com.torvevia.rebean.wi.model.reportspec.IRSAlerterComplexCondition;
import com.torvevia.rebean.wi.model.reportspec.MovableList;
import com.sap.sl.dictionary.DictionaryExpression;

@WrapperOf(IDataAlerterComplexCondition.class)
public class RSAlerterComplexCondition
    extends AbstractAlerterCondition.T<IDataAlerterComplexCondition>
    implements IRSAlerterComplexCondition
{
    private static final long serialVersionUID = 1L;

    public DictionaryExpression getExpression() {
        // A missing key returns null without consulting the cache.
        if (getWrapped().getKey() != null) {
            return CacheHelper.getCache(getWrapped().getSession()).getDictionaryObject(getWrapped().getKey());
        }
        return null;
    }

    public String getExpressionID() {
        if (getWrapped().getKey() != null) {
            // Only the stored identifier is read, so no cache lookup takes place.
            return getWrapped().getKey().getObjectValue();
        }
        return null;
    }

    public DictionaryExpression getExpressionOperand() {
        // A missing key value returns null without consulting the cache.
        if (getWrapped().getKeyValue() != null) {
            return CacheHelper.getCache(getWrapped().getSession()).getDictionaryObject(getWrapped().getKeyValue());
        }
        return null;
    }

    public String getExpressionOperandID() {
        if (getWrapped().getKeyValue() != null) {
            return getWrapped().getKeyValue().getObjectValue();
        }
        return null;
    }

    public MovableList<AlerterOperand> getAlerterOperands() {
        // Literal operands are exposed directly as a movable list, with no wrapper conversion.
        return ReportSpecCollectionUtils.movableList(getWrapped().getLiteralOperands());
    }

    public AlerterConditionOperator getOperator() {
        return getWrapped().getOperator();
    }

    public void setExpression(DictionaryExpression expr) {
        // The cache's identifier for expr is stored, not expr itself, and getExpression resolves
        // it through the same session cache.
        getWrapped().setKey(CacheHelper.getCache(getWrapped().getSession()).getIdentifier(expr));
    }

    public void setExpressionOperand(DictionaryExpression expr) {
        getWrapped().setKeyValue(CacheHelper.getCache(getWrapped().getSession()).getIdentifier(expr));
    }

    public void setOperator(AlerterConditionOperator op) {
        getWrapped().setOperator(op);
    }
}
