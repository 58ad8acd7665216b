package com.torvevia.lov;

import com.torvevia.prompting.objectmodel.common.IPromptValue;

import java.util.List;

public interface ILOVDataFetchOptions {

    public enum CompoundFilterType {
        AND, OR;
    }

    public enum FilterType {
        EQUAL_TO, LIKE;
    }

    public interface ILOVFilterExpression {
    }

    public interface ILOVFilter extends ILOVDataFetchOptions.ILOVFilterExpression {

        ILOVInfo.IColumn getFilterColumn();

        ILOVDataFetchOptions.FilterType getFilterType();

        IPromptValue.IPromptValueList getFilterValues();
    }

    public interface ILOVCompoundFilter extends ILOVDataFetchOptions.ILOVFilterExpression {

        ILOVDataFetchOptions.CompoundFilterType getCompoundFilterType();

        List<ILOVDataFetchOptions.ILOVFilterExpression> getFilterExpressions();
    }

    ILOVDataFetchOptions.ILOVFilterExpression getFilterExpression();

    boolean isCaseInsensitive();

    boolean isDelegatedSearch();

    Object ClassFactory = null;

    Object SerializationHelper = null;

    Object XMLConverter = null;
}
