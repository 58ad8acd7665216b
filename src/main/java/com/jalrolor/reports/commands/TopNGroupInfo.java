package com.jalrolor.reports.commands;

/**
 * Top N settings for a group: how many groups stay individual, or what percentage, and what
 * happens to the rest. The N and percentage can each come from a fixed value or a formula field.
 */
class TopNGroupInfo implements GroupInfo {

    /**
     * Number of individual groups before the remainder are collapsed into a
     * single group.
     */
    int nIndividualGroups;

    /**
     * Name of the group that collects the remaining records.
     */
    String groupName;

    /**
      * Whether or not to discard the other groups when using Top N, that is,
      * whether no group of "other" records is created.
      */
    boolean discardOtherGroups;

    /**
     * Whether to include "ties" with the top N.
     */
    boolean withTies;

    /**
     * Whether the Top N value formula gives a percentage.
     */
    boolean isTopNValueFormulaForPercentage;

    /**
     * Field that gives the N value at runtime, if the Top N is based on a formula.
     */
    NumberFieldObject topNValueFormula;

    /**
     * The default N value.
     */
    int defaultTopNValue;

    /**
     * The default percentage value.
     */
    double defaultTopPercentageValue;

    /**
     * Percentage value if this is a percentage based group.
     *
     * A percentage of 0.0 means that we're doing a normal, not Top-Percentage, Top N.
     */
    double topPercentageValue=0.0;


    /**
     * Construct a TopNGroupInfo with no limit, no discarded groups and no ties;
     * the remaining records go into the "others" group.
     */
    TopNGroupInfo(CrossTabCollection crossTabCollection) {
        // defaultTopNValue and defaultTopPercentageValue are not set here and stay 0. With N and
        // percentage both 0, isTopNActive() is false.
        isTopNValueFormulaForPercentage = false;
        topNValueFormula = null;
        topPercentageValue = 0.0;
        discardOtherGroups = false;
        withTies = false;
        nIndividualGroups = 0;
        // The "others" group name is localized from the collection's locale, so it is never null
        // or empty after construction.
        groupName = ResourceMessages.getString(crossTabCollection.getLocale(), "OTHERS");
    }

    /**
     * Copy constructor.  In this case it really copies data.
     *
     * @param topNGroupInfo
     * @param crossTabCollection
     */
    TopNGroupInfo(TopNGroupSource topNGroupInfo, CrossTabCollection crossTabCollection)
    {
        // Only a TopNGroupInfo source gives its current N. Any other TopNGroupSource gives only
        // its default, which is then used as the current N too.
        if (topNGroupInfo instanceof TopNGroupInfo)
        {
            nIndividualGroups   = topNGroupInfo.getNIndividualGroups();
        }
        else
        {
            nIndividualGroups   = topNGroupInfo.getDefaultTopNValue();
        }

        defaultTopNValue        = topNGroupInfo.getDefaultTopNValue();
        discardOtherGroups      = topNGroupInfo.isDiscardOtherGroups();
        withTies                = topNGroupInfo.isWithTies();

        // Same rule as for N. A source that is not a TopNGroupInfo starts with its default
        // percentage as the current percentage.
        if (topNGroupInfo instanceof TopNGroupInfo)
        {
            topPercentageValue      = topNGroupInfo.getTopPercentageValue();
        }
        else
        {
            topPercentageValue      = topNGroupInfo.getDefaultTopPercentageValue();
        }

        defaultTopPercentageValue = topNGroupInfo.getDefaultTopPercentageValue();

        // group name might be blank
        String groupNameString = topNGroupInfo.getGroupName();
        // A null or empty name falls back to the localized "others" name. equals and hashCode call
        // methods on groupName, so it must stay non-null.
        if ( groupNameString != null && groupNameString.length() != 0 )
        {
            groupName = groupNameString;
        }
        else
        {
            // blank group name - set to "others" instead
            groupName = ResourceMessages.getString(crossTabCollection.getLocale(),"OTHERS");
        }

        isTopNValueFormulaForPercentage
                            = topNGroupInfo.isTopNValueFormulaForPercentage();

        // this is null and set elsewhere
        topNValueFormula = null;
    }


    @Override
    public String toString() {
        StringBuilder s = new StringBuilder("TopNGroupInfo:");
        s.append("<nIndividualGroups=" + nIndividualGroups + ">");
        s.append("<discardOtherGroups=" + discardOtherGroups + ">");
        s.append("<withTies=" + withTies + ">");
        s.append("<topPercentageValue=" + topPercentageValue + ">");
        s.append("<isTopNValueFormulaForPercentage=" + isTopNValueFormulaForPercentage + ">");
        // The formula is described through its text. An unset formula prints as an empty value.
        s.append("<topNValueFormula=" + ((topNValueFormula == null)? "" : CommandLogger.describe(topNValueFormula.getText())) + ">");
        s.append("<defaultTopNValue=" + defaultTopNValue + ">");
        s.append("<defaultTopPercentageValue=" + defaultTopPercentageValue + ">");
        return s.toString();
    }


    @Override
    public boolean equals(Object obj) {
        // Classes are compared exactly, so an instance of a subclass never equals a TopNGroupInfo.
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        TopNGroupInfo tngi = (TopNGroupInfo) obj;

        // Doubles are compared with !=, so the percentages must match exactly. For example, 0.0
        // and -0.0 count as equal.
        if ((nIndividualGroups != tngi.nIndividualGroups  ) ||
            !groupName.equals(tngi.groupName              ) ||
             discardOtherGroups     != tngi.discardOtherGroups ||
             withTies               != tngi.withTies           ||
             topPercentageValue     != tngi.topPercentageValue ||
             isTopNValueFormulaForPercentage != tngi.isTopNValueFormulaForPercentage ||
             defaultTopNValue       != tngi.defaultTopNValue   ||
             defaultTopPercentageValue != tngi.defaultTopPercentageValue) {
             return false;
        }

        // Note that we have to compare the formulas last, because nulls are allowed.
        if (topNValueFormula != null) {
            // The formula comparison goes last because either side may be null. A formula set on
            // one side only makes the objects unequal.
            return topNValueFormula.equals(tngi.topNValueFormula);
        }
        return tngi.topNValueFormula == null;
    }


    @Override
    public int hashCode() {

        // The defaults are left out of the hash. That still agrees with equals, because objects
        // that are equal share every hashed field.
        int hash = 839;

        hash = 47 * hash + nIndividualGroups;
        hash = 47 * hash + groupName.hashCode();
        hash = 47 * hash + (discardOtherGroups     ? 1231 : 1237);
        hash = 47 * hash + (withTies               ? 1231 : 1237);
        // The percentage is truncated before hashing. For example, 25.4 and 25.9 both add 25,
        // which only makes collisions more likely.
        hash = 47 * hash + (int)topPercentageValue;
        hash = 47 * hash + (isTopNValueFormulaForPercentage ? 1231 : 1237);

        if (topNValueFormula != null) {
            hash = 47 * hash + topNValueFormula.hashCode();
        }

        return hash;
    }


    /**
     * Whether there is a Top N or percentage limit and the other groups are kept.
     */
    public boolean isTopNActive()
    {
        // N or percentage must be non-zero, and discarding the other groups turns this off. For
        // example, N=5 with discardOtherGroups=true gives false.
        return ( (nIndividualGroups != 0) || (topPercentageValue != 0) )
                && !discardOtherGroups;
    }

	 /**
	  * @return Returns the defaultTopNValue.
	  */
	 public int getDefaultTopNValue()
	 {
		 return defaultTopNValue;
	 }
    /**
     * Returns the defaultTopPercentageValue.
     */
    public double getDefaultTopPercentageValue() {
        return defaultTopPercentageValue;
    }
	 /**
	  * Whether or not to discard the other groups when using Top N.
	  * @return Returns the discardOtherGroups.
	  */
	 public boolean isDiscardOtherGroups()
	 {
		 return discardOtherGroups;
	 }
    /**
     * @return Returns the isTopNValueFormulaForPercentage.
     */
    public boolean isTopNValueFormulaForPercentage() {
        return isTopNValueFormulaForPercentage;
    }
	 /**
	  * Number of individual groups before the remainder are collapsed into a
	  * single group.
     * @return Returns the nIndividualGroups.
	  */
	 public int getNIndividualGroups()
	 {
		 return nIndividualGroups;
	 }
    /**
     * Name of the group that collects the remaining records.
     * @return Returns the groupName.
     */
    public String getGroupName() {
        return groupName;
    }
    /**
     * Field that gives the N value at runtime, if the Top N is based on a formula.
     * @return Returns the topNValueFormula.
     */
    public NumberFieldObject getTopNValueFormula() {
        return topNValueFormula;
    }
	 /**
	  * Percentage value if this is a percentage based group.
	  *
	  * A percentage of 0.0 means that we're doing a normal, not Top-Percentage, Top N.
     * @return Returns the topPercentageValue.
	  */
	 public double getTopPercentageValue()
	 {
		 return topPercentageValue;
	 }
    /**
     * Whether to include "ties" with the top N.
     */
	 public boolean isWithTies()
	 {
		 return withTies;
	 }
	 /**
	  * Percentage value if this is a percentage based group.
	  *
	  * A percentage of 0.0 means that we're doing a normal, not Top-Percentage, Top N.
	  * @param a_topPercentageValue The topPercentageValue to set.
	  */
	 public void setTopPercentageValue(double a_topPercentageValue)
	 {
		 topPercentageValue = a_topPercentageValue;
	 }
    /**
     * Number of individual groups before the remainder are collapsed into a
     * single group.
     * @param a_nIndividualGroups The nIndividualGroups to set.
     */
    public void setNIndividualGroups(int a_nIndividualGroups) {
        nIndividualGroups = a_nIndividualGroups;
    }
    public void setDefaultTopNValue(int a_defaultTopNValue) {
        defaultTopNValue = a_defaultTopNValue;
    }
    public void setDefaultTopPercentageValue(double a_defaultTopPercentageValue)
    {
        defaultTopPercentageValue = a_defaultTopPercentageValue;
    }

    public void setDiscardOtherGroups(boolean a_discardOtherGroups) {
        discardOtherGroups = a_discardOtherGroups;
    }

    public void setTopNValueFormulaForPercentage(boolean a_isTopNValueFormulaForPercentage) {
        this.isTopNValueFormulaForPercentage = a_isTopNValueFormulaForPercentage;
    }

    /**
     * Name of the group that collects the remaining records.
     * @param a_groupName The groupName to set.
     */
    public void setGroupName(String a_groupName) {
        this.groupName = a_groupName;
    }
    /**
     * Field that gives the N value at runtime, if the Top N is based on a formula.
     * @param a_topNValueFormula The topNValueFormula to set.
     */
    public void setTopNValueFormula(NumberFieldObject a_topNValueFormula) {
        this.topNValueFormula = a_topNValueFormula;
    }
	 /**
	  * Whether to include "ties" with the top N.
	  * @param b
	  */
	 public void setWithTies(boolean b)
	 {
		 withTies = b;
	 }
    public void setUnsupportedOption(FormulaInfo2 unsupportedOption)
    {
        // Setting an unsupported option on this type always throws.
        throw new UnsupportedOperationException();
    }
}
