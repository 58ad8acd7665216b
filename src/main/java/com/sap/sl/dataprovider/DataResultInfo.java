/*
 * Information about a data result: the dictionary expressions whose hierarchies were altered.
 */
package com.sap.sl.dataprovider;

import com.sap.sl.dictionary.DictionaryExpression;
import java.util.List;

public interface DataResultInfo
{
    List<DictionaryExpression> getAlteredHierarchies();
}
