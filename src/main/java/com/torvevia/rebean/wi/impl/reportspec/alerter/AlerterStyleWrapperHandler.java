/*
 * Registers AlerterStyle as the only wrapper this handler builds, so raw styles reached from
 * alerter actions are wrapped as alerter styles.
 */
package com.torvevia.rebean.wi.impl.reportspec.alerter;

import com.torvevia.rebean.common.util.wrapper.defaults.InstanceConfigComplexObjectWrapperHandler;
import com.torvevia.rebean.wi.impl.reportspec.style.AbstractStyle;

public class AlerterStyleWrapperHandler extends InstanceConfigComplexObjectWrapperHandler<AbstractStyle> {

    /*
     * (non-Javadoc)
     * @see com.torvevia.rebean.common.util.wrapper.defaults.InstanceConfigComplexObjectWrapperHandler#config()
     */
    @Override
    protected void config() {
        addConfig(AlerterStyle.class);
    }
}
