/*
 * Resolves object identifiers of a document session to dictionary expressions or data providers of
 * the workspace, and maps those back to identifiers, tokens and display names. Every lookup goes
 * through the CacheWorkingContext set by init. Lookups return null before init, or when the
 * context lacks a workspace or IContext. Identifiers starting with "m" carry a hierarchy id and a
 * member path, and the member names resolved for them are memoised.
 */
package com.torvevia.rebean.wi.impl.reportspec.cache;

import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaUtils;
import com.torvevia.rebean.wi.internal.rom.IObjectIdentifier;
import com.torvevia.rebean.wi.internal.rom.IObjectToken;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.dictionary.DictionaryExpression;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentSessionCache {
    private CacheWorkingContext cwcontext;
    /**
     * Maps a hierarchy id to a map from member path to trimmed member name.
     */
    private Map<String, Map<String, String>> membersMapping;

    DocumentSessionCache() {
    }

    public CacheWorkingContext getCacheWorkingContext() {
        return this.cwcontext;
    }

    public Object getObject(IObjectIdentifier id) {
        if (id == null) {
            return null;
        }
        return getObject(id.getObjectValue());
    }

    /**
     * A member identifier resolves to the dictionary object of its hierarchy. When no dictionary
     * object is found, the data provider with the full identifier value is returned.
     */
    public Object getRelatedObject(IObjectIdentifier id) {
        if (id == null) {
            return null;
        }
        Object o = getRelatedDictionaryObject(id);
        if (o != null) {
            return o;
        }
        return getDataProvider(id);
    }

    public Object getObject(String sid) {
        if (this.cwcontext == null || sid == null) {
            return null;
        }
        // A dictionary expression takes precedence over a data provider with the same id.
        Object o = getDictionaryObject(sid);
        if (o != null) {
            return o;
        }
        return getDataProvider(sid);
    }

    public DictionaryExpression getDictionaryObject(IObjectIdentifier id) {
        if (this.cwcontext == null || id == null) {
            return null;
        }
        return getDictionaryObject(id.getObjectValue());
    }

    public DictionaryExpression getRelatedDictionaryObject(IObjectIdentifier id) {
        if (this.cwcontext == null || id == null) {
            return null;
        }
        String v = id.getObjectValue();
        if (v == null) {
            return null;
        }
        // A member identifier yields its hierarchy's dictionary object, or null when the value
        // cannot be split.
        if (v.startsWith("m")) {
            ObjectWithMemberPath omp = new ObjectWithMemberPath(v);
            if (omp.hid != null) {
                return getDictionaryObject(omp.hid);
            }
            return null;
        }
        return getDictionaryObject(v);
    }

    public DataProvider getDataProvider(IObjectIdentifier id) {
        if (this.cwcontext == null || id == null) {
            return null;
        }
        return getDataProvider(id.getObjectValue());
    }

    private DictionaryExpression getDictionaryObject(String sid) {
        if (fakedWorkspace()) {
            return null;
        }
        return this.cwcontext.getDictionary().getDictionaryExpressionByID(sid);
    }

    private DataProvider getDataProvider(String sid) {
        if (fakedWorkspace()) {
            return null;
        }
        // Scans the workspace's data providers linearly, matching ids exactly; no match gives
        // null.
        List<DataProvider> dps = this.cwcontext.getWorkspaceService().getDataProviders(this.cwcontext.getWorkspace());
        for (DataProvider dp : dps) {
            if (dp.getID().equals(sid)) {
                return dp;
            }
        }
        return null;
    }

    public IObjectIdentifier getIdentifier(DictionaryExpression dobj) {
        if (dobj == null) {
            return null;
        }
        // Builds a token for the expression's id in the working context's document session and
        // returns that token's identifier.
        return getToken(dobj).getObjectIdentifier();
    }

    public IObjectIdentifier getIdentifier(DataProvider dp) {
        if (dp == null) {
            return null;
        }
        return getToken(dp).getObjectIdentifier();
    }

    public IObjectToken getToken(DictionaryExpression dobj) {
        Check.isNotNull(dobj, "dobj");
        return FormulaUtils.createObjectToken(this.cwcontext.getDocumentSession(), dobj.getID());
    }

    public IObjectToken getToken(IObjectIdentifier iod) {
        Check.isNotNull(iod, "iod");
        return FormulaUtils.createObjectToken(this.cwcontext.getDocumentSession(), iod.getObjectValue());
    }

    public IObjectToken getToken(DataProvider dp) {
        Check.isNotNull(dp, "dp");
        return FormulaUtils.createObjectToken(this.cwcontext.getDocumentSession(), dp.getID());
    }

    public void init(CacheWorkingContext cwctx) {
        this.cwcontext = cwctx;
    }

    /**
     * True when there is no working context, or it lacks a workspace or IContext. Dictionary and
     * data provider lookups then return null without calling any service.
     */
    private boolean fakedWorkspace() {
        return this.cwcontext == null || this.cwcontext.getWorkspace() == null || this.cwcontext.getContext() == null;
    }

    public String getName(IObjectIdentifier id) {
        if (id == null) {
            return null;
        }
        String v = id.getObjectValue();
        if (v == null) {
            return null;
        }
        // A member identifier is named as the hierarchy's formula language id, then "&", then the
        // trimmed member name. The hierarchy must resolve to a dictionary expression, otherwise
        // the result is null.
        if (v.startsWith("m")) {
            ObjectWithMemberPath omp = new ObjectWithMemberPath(v);
            if (omp.hid != null) {
                Object o = getObject(omp.hid);
                if (o instanceof DictionaryExpression) {
                    String hierarchyname = getDictionaryExpressionName((DictionaryExpression) o);
                    return hierarchyname + "&" + getMemberString(omp);
                }
                return null;
            }
            return null;
        }
        // A dictionary expression is named by its formula language id and a data provider by its
        // name in square brackets; any other result gives null.
        String name = null;
        Object o2 = getObject(v);
        if (o2 instanceof DictionaryExpression) {
            name = getDictionaryExpressionName((DictionaryExpression) o2);
        } else if (o2 instanceof DataProvider) {
            name = getDataProviderName((DataProvider) o2);
        }
        return name;
    }

    private String getMemberString(ObjectWithMemberPath omp) {
        if (fakedWorkspace()) {
            return null;
        }
        if (this.membersMapping == null) {
            this.membersMapping = new HashMap();
        }
        String hid = omp.hid;
        String memberpath = omp.memberpath;
        Map<String, String> map = this.membersMapping.get(hid);
        if (map == null) {
            map = new HashMap();
            this.membersMapping.put(hid, map);
        }
        // On a miss, the dictionary service is queried with a single hierarchy and path, and the
        // trimmed result is stored, so each pair is fetched only once.
        if (!map.containsKey(memberpath)) {
            Map<String, List<String>> memberPaths = new HashMap<>();
            List<String> paths = new ArrayList<>();
            paths.add(memberpath);
            memberPaths.put(hid, paths);
            Map<String, Map<String, String>> mapping = this.cwcontext.getDictionaryService().getFormulaMembers(this.cwcontext.getWorkspace(), memberPaths);
            String member = removeSpaces(mapping.get(hid).get(memberpath));
            map.put(memberpath, member);
        }
        return map.get(memberpath);
    }

    // Splits an identifier into a hierarchy id and a member path, separated by 'M'
    private static class ObjectWithMemberPath {
        public String hid;
        public String memberpath;

        /**
         * Drops the first character of the value and the character just before the separator. With
         * the separator at index 5, hid is characters 1 to 3 and memberpath starts at 6. A missing
         * separator, or one at index 2 or less, leaves both fields null.
         */
        public ObjectWithMemberPath(String v) {
            int mIndex = v.indexOf(77);
            if (mIndex > 2) {
                this.hid = v.substring(1, mIndex - 1);
                this.memberpath = v.substring(mIndex + 1);
            }
        }
    }

    /**
     * Trims spaces, tabs, carriage returns and newlines from both ends. For example, " a b\t"
     * becomes "a b" and an all-blank string becomes empty. A string with nothing to trim is
     * returned as the same instance.
     */
    private String removeSpaces(String s) {
        int n = s.length();
        int start = 0;
        int end = n;
        for (int i = 0; i < n; i++) {
            char c = s.charAt(i);
            if (c != ' ' && c != '\n' && c != '\r' && c != '\t') {
                break;
            }
            start++;
        }
        for (int i2 = n - 1; i2 >= start; i2--) {
            char c2 = s.charAt(i2);
            if (c2 != ' ' && c2 != '\n' && c2 != '\r' && c2 != '\t') {
                break;
            }
            end--;
        }
        if (start == 0 && end == n) {
            return s;
        }
        return s.substring(start, end);
    }

    private String getDictionaryExpressionName(DictionaryExpression dobj) {
        return dobj.getFormulaLanguageID();
    }

    private String getDataProviderName(DataProvider dp) {
        return '[' + dp.getName() + ']';
    }
}
