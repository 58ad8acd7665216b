package com.jalrolor.reports.reportdefinition;

import com.jalrolor.reports.commands.ConditionSettings;
import com.jalrolor.reports.core.PropertyKeys;
import com.jalrolor.reports.commands.ReportArea;

public class AreaPair {
    public static class DetailAreaPair {
        public int getColumnCount() {
            return 0;
        }
    }

    public static class GroupAreaPair {
        public void addDependent(ConditionSettings conditionSettings) {
        }

        public Object getContext() {
            return null;
        }

        public String getGroupIdentifier() {
            return null;
        }

        public int getGroupIndex() {
            return 0;
        }

        public Object getKeepGroupTogether() {
            return null;
        }

        public Object getRepeatHeader() {
            return null;
        }

        public Object getSectionKey() {
            return null;
        }

        public int hashCode() {
            return 0;
        }

        public void removeDependent(ConditionSettings conditionSettings) {
        }

        public void setProperty(PropertyKeys propertyKeys, Integer integer) {
        }
    }

    public static class PageAreas {
        public ReportArea getFooterArea() {
            return null;
        }

        public ReportArea getHeaderArea() {
            return null;
        }
    }

    public int getAreaIndex() {
        return 0;
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isPageBreakAfter() {
        return false;
    }

    public boolean isSinglePage() {
        return false;
    }

    public boolean isGroupArea() {
        return false;
    }
}
