/*
 * Registers only the request-handler module, without RebeanConfigurator's context factory,
 * services or enum bindings.
 */
package com.torvevia.rebean.wi.impl.config;

import com.torvevia.sdk.core.config.AbstractConfigurator;
import com.torvevia.sdk.core.config.ModuleType;

public class RebeanRequestsConfigurator extends AbstractConfigurator
{
	public RebeanRequestsConfigurator()
	{
		addModule( new RebeanRequestsModule(), ModuleType.GLOBAL );
	}
}
