package com.sap.sl.sdk.standin;

import com.sap.sl.common.util.CommonFactory;
import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.parameter.DataType;
import com.sap.sl.parameter.MemberSelectionMode;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.Link;
import com.sap.sl.lov.LovColumn;
import com.sap.sl.lov.LovInfo;
import com.sap.sl.lov.LovProperties;
import com.sap.sl.lov.LovProvider;
import com.sap.sl.lov.LovProviderSettings;
import com.sap.sl.lov.LovValues;
import com.sap.sl.lov.MemberInterval;
import com.sap.sl.lov.impl.LovInfoImpl;
import com.sap.sl.lov.impl.LovProviderSettingsImpl;
import com.sap.sl.lov.validation.LovDataTypeValidity;
import com.sap.sl.member.Member;
import com.sap.sl.member.MemberFactory;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.parameter.SelectionType;
import com.sap.sl.sdk.lov.service.LovContextualService;
import com.sap.sl.workspace.Workspace;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A plain stand-in for the semantic layer's list of values service: no query runs here, so the values of an
 * expression of a data provider (or of a merged dimension, those of its expressions) are the ones that its universe's
 * data file lists for its object, in their order. Lists of values of parameters are not kept here.
 */
public class StandInLovService implements LovContextualService
{
    public LovProvider open(Workspace workspace, LovInfo lovInfo)
    {
        DictionaryExpression expression = ((StandInWorkspace) workspace).getDictionary()
                .getDictionaryExpressionByID(((LovInfoImpl) lovInfo).getObjectID());
        List<String> values = new ArrayList<String>();
        if (expression instanceof StandInExpression)
        {
            values.addAll(((StandInExpression) expression).object.values);
        }
        else if (expression instanceof Link)
        {
            for (DictionaryExpression linked : ((Link) expression).getLinkedExpressions())
            {
                for (String value : ((StandInExpression) linked).object.values)
                {
                    if (!values.contains(value))
                    {
                        values.add(value);
                    }
                }
            }
        }
        else
        {
            throw new IllegalArgumentException("No object " + ((LovInfoImpl) lovInfo).getObjectID() + " in the dictionary"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return new Provider(lovInfo, values);
    }

    public LovProvider open(DataProvider dataProvider, LovInfo lovInfo)
    {
        return open(((StandInDataProvider) dataProvider).workspace, lovInfo);
    }

    public LovProvider open(DataProvider dataProvider, LovInfo lovInfo, LovProviderSettings lovProviderSettings)
    {
        return open(dataProvider, lovInfo);
    }

    public LovProvider open(DataProvider dataProvider, Parameter parameter)
    {
        throw unavailable();
    }

    public LovProvider open(Workspace workspace, Parameter parameter)
    {
        throw unavailable();
    }

    /**
     * @return the values from the first (from 0) up to the count given, all for a negative count
     */
    public LovValues getLovValues(LovProvider lovProvider, List<Member> path, int first, int count)
    {
        List<String> values = ((Provider) lovProvider).values;
        int end = count < 0 ? values.size() : Math.min(values.size(), first + count);
        final List<Member> members = new ArrayList<Member>();
        for (int i = Math.min(first, end); i < end; i++)
        {
            members.add(member(values.get(i)));
        }
        final boolean last = end == values.size();
        return new LovValues()
        {
            public List<Member> getMembers()
            {
                return members;
            }

            public boolean isLast()
            {
                return last;
            }

            public boolean isPartialResult()
            {
                return false;
            }
        };
    }

    public List<LovColumn> getColumns(LovProvider lovProvider)
    {
        return new ArrayList<LovColumn>();
    }

    /**
     * @return the values cut into intervals of the size given (one interval of all the values for a size of 0 or less)
     */
    public List<MemberInterval> getIntervals(LovProvider lovProvider, List<Member> path, int chunkSize)
    {
        final List<String> values = ((Provider) lovProvider).values;
        int size = chunkSize > 0 ? chunkSize : Math.max(1, values.size());
        List<MemberInterval> intervals = new ArrayList<MemberInterval>();
        for (int start = 0; start == 0 || start < values.size(); start += size)
        {
            final int first = start;
            final int count = Math.min(size, values.size() - start);
            intervals.add(new MemberInterval()
            {
                public Member getStartValue()
                {
                    return count == 0 ? null : member(values.get(first));
                }

                public Member getEndValue()
                {
                    return count == 0 ? null : member(values.get(first + count - 1));
                }

                public int getSize()
                {
                    return count;
                }

                public int getStartIndex()
                {
                    return first;
                }
            });
        }
        return intervals;
    }

    private static Member member(String value)
    {
        Member member = MemberFactory.eINSTANCE.createMember();
        member.setCaptionField(CommonFactory.createField(value));
        member.setKeyField(CommonFactory.createField(value));
        return member;
    }

    public void refresh(LovProvider lovProvider)
    {
    }

    public void close(LovProvider lovProvider)
    {
    }

    private static UnsupportedOperationException unavailable()
    {
        return new UnsupportedOperationException("The semantic layer is not available: no list of values of a parameter is kept"); //$NON-NLS-1$
    }

    /** The list of values of an object, as the data file gives them */
    private static class Provider implements LovProvider
    {
        private final LovInfo lovInfo;

        final List<String> values;

        /** The settings as the caller sets them; the values are always those of the data file */
        private final LovProviderSettings settings = new LovProviderSettingsImpl();

        Provider(LovInfo lovInfo, List<String> values)
        {
            this.lovInfo = lovInfo;
            this.values = values;
        }

        public String getFormattedLastRefreshDate()
        {
            return null;
        }

        public Date getLastRefreshDate()
        {
            return null;
        }

        public MemberSelectionMode getLevelSelectionMode(SelectionType selectionType)
        {
            return null;
        }

        public String getLovID()
        {
            return ((LovInfoImpl) lovInfo).getObjectID();
        }

        public LovInfo getLovInfo()
        {
            return lovInfo;
        }

        public LovProperties getLovProperties()
        {
            return null;
        }

        public LovProviderSettings getLovProviderSettings()
        {
            return settings;
        }

        public boolean isKindOfHierarchy()
        {
            return false;
        }

        public LovDataTypeValidity checkDataTypeValidity(DataType dataType)
        {
            return null;
        }
    }
}
