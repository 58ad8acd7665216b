package com.torvevia.rebean.wi.internal.dp.prompt;

import com.torvevia.rebean.common.util.wrapper.defaults.InstanceConfigComplexObjectWrapperHandler;

/**
 * Wrapper handler for AbstractParameter, allows prompts and contexts to be resolved through rebean3
 */
public class ParameterWrapperHandler extends InstanceConfigComplexObjectWrapperHandler<AbstractParameter> {

    @Override
    protected void config() {
        // Only these three classes can be produced by this handler, so a new AbstractParameter
        // subclass must be added here to be resolved.
        addConfig(WIPrompt.class);
        addConfig(WIContext.class);
        addConfig(WIHierarchicalPrompt.class);
    }

}
