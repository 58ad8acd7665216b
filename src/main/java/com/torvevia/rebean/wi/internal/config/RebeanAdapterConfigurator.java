/*
 * Configuration entry that registers the adapter service module at global scope when it is
 * constructed.
 */
package com.torvevia.rebean.wi.internal.config;

import com.torvevia.sdk.core.config.AbstractConfigurator;
import com.torvevia.sdk.core.config.ModuleType;

public class RebeanAdapterConfigurator extends AbstractConfigurator {

    public RebeanAdapterConfigurator() {
        addModule(new RebeanAdapterServiceModule(), ModuleType.GLOBAL);
    }

}
