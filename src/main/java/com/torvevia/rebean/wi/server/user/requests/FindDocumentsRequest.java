/*
 * A document search request built with no arguments and filled by nine setters. Each setter puts
 * its argument under a key equal to its parameter name. The arguments are the ancestor ID, the
 * list of category IDs, the type mask, the find criteria and the selectTop count. The rest are the
 * where-clause condition, ID and value, and the ACL flag. This class requires none of them.
 */
package com.torvevia.rebean.wi.server.user.requests;

import java.util.List;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

public class FindDocumentsRequest extends AbstractServerRequest {

    public void setAncestorId(int ancestorId) {
        put("ancestorId", ancestorId);
    }

    public void setCategIds(List<Integer> categIds) {
        put("categIds", categIds);
    }

    public void setDocTypeMask(int docTypeMask) {
        put("docTypeMask", docTypeMask);
    }

    public void setFindCriteria(int findCriteria) {
        put("findCriteria", findCriteria);
    }

    public void setSelectTop(int selectTop) {
        put("selectTop", selectTop);
    }

    public void setWhereClauseCond(int whereClauseCond) {
        put("whereClauseCond", whereClauseCond);
    }

    public void setWhereClauseId(int whereClauseId) {
        put("whereClauseId", whereClauseId);
    }

    public void setWhereClauseValue(String whereClauseValue) {
        put("whereClauseValue", whereClauseValue);
    }

    public void setWithACL(boolean withACL) {
        put("withACL", withACL);
    }
}
