/*
 * Registers the simple and complex condition wrappers, so this handler can build the right
 * concrete wrapper for each raw alerter condition it is given.
 */
package com.torvevia.rebean.wi.impl.reportspec.alerter;

import com.torvevia.rebean.common.util.wrapper.defaults.InstanceConfigComplexObjectWrapperHandler;

public class AlerterConditionWrapperHandler extends InstanceConfigComplexObjectWrapperHandler<AbstractAlerterCondition> {

    /*
     * (non-Javadoc)
     * @see com.torvevia.rebean.common.util.wrapper.defaults.InstanceConfigComplexObjectWrapperHandler#config()
     */
    @Override
    protected void config() {
        addConfig(RSAlerterSimpleCondition.class);
        addConfig(RSAlerterComplexCondition.class);
    }
}
