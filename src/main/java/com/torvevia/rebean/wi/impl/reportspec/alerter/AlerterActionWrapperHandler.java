/*
 * Registers the cell and style action wrappers, so this handler can build the right concrete
 * wrapper for each raw alerter action it is given.
 */
package com.torvevia.rebean.wi.impl.reportspec.alerter;

import com.torvevia.rebean.common.util.wrapper.defaults.InstanceConfigComplexObjectWrapperHandler;

public class AlerterActionWrapperHandler extends InstanceConfigComplexObjectWrapperHandler<AbstractAlerterAction> {

    /*
     * (non-Javadoc)
     * @see com.torvevia.rebean.common.util.wrapper.defaults.InstanceConfigComplexObjectWrapperHandler#config()
     */
    @Override
    protected void config() {
        addConfig(RSAlerterActionCell.class);
        addConfig(RSAlerterActionStyle.class);
    }
}
