/*
 * Wrapper handler for data providers; its only registered configuration is the SQL data provider
 * wrapper class.
 */
package com.torvevia.rebean.wi.internal.dp;

import com.torvevia.rebean.common.util.wrapper.defaults.InstanceConfigComplexObjectWrapperHandler;

public class DataProviderWrapperHandler extends InstanceConfigComplexObjectWrapperHandler<AbstractDataProvider> {

    @Override
    protected void config() {
        addConfig(WISQLDataProvider.class);
    }
}
