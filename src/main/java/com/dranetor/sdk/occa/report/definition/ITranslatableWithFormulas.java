package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.IFormula;

/**
 * A translatable object that can also return the formula for a given string id.
 */
public interface ITranslatableWithFormulas  extends ITranslatable
{
    /**
     * This method is similar to getTranslatableString() but returns the
     * formula for the given TranslatableStringId.
     *
     * @param id
     * @return the formula
     */
    public IFormula getFormula(TranslatableStringId id);

}
