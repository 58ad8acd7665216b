/*
 * A list of string keys held beside a list of string-list values.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;
import java.util.List;

public interface IFoldExceptions {

    IList<String> getKeys();

    IList<List<String>> getValues();
}
