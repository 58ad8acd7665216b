/*
 * A nestable report element. It has a container, child elements, an int id, lookup of a child by
 * boxed id and a list of alerter ids, and it can be replaced by another element.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;
import java.util.List;
import java.util.Set;

public interface IReportElement extends IProperties {


    IList<Integer> getAlertersID();

    IReportElement getContainer();

    IReportElement getElementByID(Integer integer);

    IList<IReportElement> getElements();

    int getID();

    void replaceBy(IReportElement reportElement, Set<String> set);

    void setAlertersID(List<Integer> list);
}
