/*
 * Declares one context prompt: it exposes previous, current and all values with their
 * descriptions, type and data providers, accepts chosen values through enterValues, and reports
 * whether an answer is required.
 */
package com.torvevia.rebean.wi;

public interface Context {
    public abstract String[] getPreviousValues();

    public abstract String[] getCurrentValues();

    public abstract String[] getAllValues();

    public abstract void enterValues(String values[]);

    public abstract PromptType getType();

    public abstract DataProvider[] getDataProviders();

    public abstract String[] getDescriptions();

    public abstract String getDescription(int index);

    public abstract boolean requireAnswer();
}
