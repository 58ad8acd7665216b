/*
 * Describes options for fetching LOV data: a filter expression tree, plus case-insensitive and
 * delegated-search flags, all XML-serializable. A leaf filter compares one column with a list of
 * prompt values by EQUAL_TO or LIKE. A compound filter joins child expressions, each a leaf or
 * another compound, with AND or OR, so trees can nest to any depth.
 */
package com.torvevia.lov;

import com.dranetor.xml.serialization.IXMLSerializable;
import com.torvevia.prompting.objectmodel.common.IPromptValue;

import java.util.List;

public interface ILOVDataFetchOptions extends IXMLSerializable {

    public enum CompoundFilterType {
        AND, OR;
    }

    public enum FilterType {
        EQUAL_TO, LIKE;
    }

    public interface ILOVFilterExpression extends IXMLSerializable {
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
}
