/*
 * Fixes a closed set of special field kinds, one shared instance per kind, each holding an int id,
 * a sort key, a label and three flags. The public int constants give the ids: forId turns an id
 * back into its instance, and forSortKey does the same for a sort key. The constructor is private
 * and the class is final, so the 31 constants below are the only instances, and they can be
 * compared by identity. Ids and sort keys differ only for ids 6 to 17. OBJECT_FIELD has an id but
 * no instance.
 */
package com.jalrolor.reports.commands;

/**
 * The SpecialFieldKind class encapsulates
 * all the different supported types of
 * special fields.  Used as an enum.
 */
public final class SpecialFieldKind
{
	// Special field ids.
	public static final int PRINT_DATE_ID                   =  0;
	/**
	 * The ids run in sequence from 0 through 30. Each one is a case label in forId, so two
	 * different ids that share a value would stop that switch from compiling.
	 */
	public static final int PRINT_TIME_ID                   =  1;
	public static final int MODIFICATION_DATE_ID            =  2;
	public static final int MODIFICATION_TIME_ID            =  3;
	public static final int DATA_DATE_ID                    =  4;
	public static final int DATA_TIME_ID                    =  5;
	public static final int RECORD_NUMBER_ID                =  6;
	public static final int PAGE_NUMBER_ID                  =  7;
	public static final int GROUP_NUMBER_ID                 =  8;
	public static final int TOTAL_PAGE_COUNT_ID             =  9;
	public static final int REPORT_TITLE_ID                 = 10;
	public static final int REPORT_COMMENTS_ID              = 11;
	public static final int RECORD_SELECTION_ID             = 12;
	public static final int GROUP_SELECTION_ID              = 13;
	public static final int FILENAME_ID                     = 14;
	public static final int FILE_AUTHOR_ID                  = 15;
	public static final int FILE_CREATION_DATE_ID           = 16;
	public static final int PAGE_N_OF_M_ID                  = 17;
	public static final int H_PAGE_NUMBER_ID                = 18;
	public static final int CURRENT_CE_USER_NAME_ID         = 19;
	public static final int CURRENT_CE_USER_ID_ID           = 20;
	public static final int CURRENT_CE_USER_TIME_ZONE_ID    = 21;
	public static final int PRINT_TIME_ZONE_ID              = 22;
	public static final int DATA_TIME_ZONE_ID               = 23;
	public static final int CONTENT_LOCALE_ID               = 24;
	public static final int SELECTION_LOCALE_ID             = 25;
	/**
	 * This alias has the value 25, the same as SELECTION_LOCALE_ID, so it names the same kind. It
	 * cannot appear in forId as a second case next to SELECTION_LOCALE_ID, because a duplicate
	 * case label does not compile.
	 */
	public static final int SELECTION_LOCALE_ALIAS_ID       = SELECTION_LOCALE_ID;
	public static final int IN_REPEATED_GROUP_HEADER_ID     = 26;
	public static final int ON_FIRST_RECORD_ID              = 27;
	public static final int ON_LAST_RECORD_ID               = 28;
	public static final int DRILL_DOWN_GROUP_LEVEL_ID       = 29;
	/**
	 * This is the highest id. UNUSED_ID and OBJECT_FIELD (both 31) are documented as the id after
	 * the last one, so adding a kind after this one means raising both of them.
	 */
	public static final int HIERARCHICAL_INDENT_ID          = 30;

	/**
	 * The value is 20, the same as CURRENT_CE_USER_ID_ID. forId uses this alias, not the original
	 * name, as the case label for CURRENT_CE_USER_ID, and it matches the same value.
	 */
	public static final int CURRENT_CE_USER_ID_ALIAS_ID     = CURRENT_CE_USER_ID_ID;

	/**
	 * The id following the last special field id.
	 */
	public static final int UNUSED_ID                       = 31;

	/**
	 * The kind of a special field that shows an object rather than a special variable. No special
	 * variable has it, so it is the id after the last one.
	 */
	public static final int OBJECT_FIELD                    = UNUSED_ID;

	/**
	 * The value is 8, the same as GROUP_NUMBER_ID. forId matches GROUP_NUMBER_ID directly, so this
	 * alias is never a case label.
	 */
	public static final int GROUP_NUMBER_ALIAS_ID           = GROUP_NUMBER_ID;

	/**
	 * The constructor arguments are, in order: id, standard, recordScoped, label, sortKey,
	 * hierarchical. PRINT_DATE is id 0, standard, not record-scoped, sort key 0, and not
	 * hierarchical.
	 */
	public static final SpecialFieldKind PRINT_DATE                  =
		new SpecialFieldKind( PRINT_DATE_ID,                  true,  false, "PrintDate",                0, false  );

	public static final SpecialFieldKind PRINT_TIME                  =
		new SpecialFieldKind( PRINT_TIME_ID,                  true,  false, "PrintTime",                1, false  );

	public static final SpecialFieldKind MODIFICATION_DATE           =
		new SpecialFieldKind( MODIFICATION_DATE_ID,           true,  false, "ModificationDate",         2, false  );

	public static final SpecialFieldKind MODIFICATION_TIME           =
		new SpecialFieldKind( MODIFICATION_TIME_ID,           true,  false, "ModificationTime",         3, false  );

	public static final SpecialFieldKind DATA_DATE                   =
		new SpecialFieldKind( DATA_DATE_ID,                   true,  false, "DataDate",                 4, false  );

	public static final SpecialFieldKind DATA_TIME                   =
		new SpecialFieldKind( DATA_TIME_ID,                   true,  false, "DataTime",                 5, false  );

	/**
	 * This is the first kind whose id and sort key differ: id 6, but sort key 13. So forId(6)
	 * returns RECORD_NUMBER, while forSortKey(6) returns REPORT_TITLE.
	 */
	public static final SpecialFieldKind RECORD_NUMBER               =
		new SpecialFieldKind( RECORD_NUMBER_ID,               false, true,  "RecordNumber",            13, false  );

	public static final SpecialFieldKind PAGE_NUMBER                 =
		new SpecialFieldKind( PAGE_NUMBER_ID,                 false, true,  "PageNumber",              17, false  );

	public static final SpecialFieldKind GROUP_NUMBER                =
		new SpecialFieldKind( GROUP_NUMBER_ID,                false, true,  "GroupNumber",             14, false  );

	public static final SpecialFieldKind TOTAL_PAGE_COUNT            =
		new SpecialFieldKind( TOTAL_PAGE_COUNT_ID,            false, true,  "TotalPageCount",          15, false  );

	/**
	 * REPORT_TITLE has id 10 and sort key 6. The standard kinds with ids 10 to 16 take sort keys 6
	 * to 12. The record-scoped kinds with ids 6 to 9 and 17 take sort keys 13 to 17, so they sort
	 * after them.
	 */
	public static final SpecialFieldKind REPORT_TITLE                =
		new SpecialFieldKind( REPORT_TITLE_ID,                true,  false, "ReportTitle",              6, false  );

	public static final SpecialFieldKind REPORT_COMMENTS             =
		new SpecialFieldKind( REPORT_COMMENTS_ID,             true,  false, "ReportComments",           7, false  );

	public static final SpecialFieldKind RECORD_SELECTION            =
		new SpecialFieldKind( RECORD_SELECTION_ID,            true,  false, "RecordSelection",          8, false  );

	public static final SpecialFieldKind GROUP_SELECTION             =
		new SpecialFieldKind( GROUP_SELECTION_ID,             true,  false, "GroupSelection",           9, false  );

	public static final SpecialFieldKind FILENAME                    =
		new SpecialFieldKind( FILENAME_ID,                    true,  false, "Filename",                10, false  );

	public static final SpecialFieldKind FILE_AUTHOR                 =
		new SpecialFieldKind( FILE_AUTHOR_ID,                 true,  false, "FileAuthor",              11, false  );

	public static final SpecialFieldKind FILE_CREATION_DATE          =
		new SpecialFieldKind( FILE_CREATION_DATE_ID,          true,  false, "FileCreationDate",        12, false  );

	/**
	 * Id 17 gets sort key 16, which puts it between TOTAL_PAGE_COUNT (15) and PAGE_NUMBER (17) in
	 * sort order.
	 */
	public static final SpecialFieldKind PAGE_N_OF_M                 =
		new SpecialFieldKind( PAGE_N_OF_M_ID,                 false, true,  "PageNofM",                16, false  );

	/**
	 * From this kind on, through id 30, each id equals its sort key again.
	 */
	public static final SpecialFieldKind H_PAGE_NUMBER               =
		new SpecialFieldKind( H_PAGE_NUMBER_ID,               true,  false, "HPageNumber",             18, false  );

	public static final SpecialFieldKind CURRENT_CE_USER_NAME        =
		new SpecialFieldKind( CURRENT_CE_USER_NAME_ID,        true,  false, "CurrentCEUserName",       19, false  );

	public static final SpecialFieldKind CURRENT_CE_USER_ID          =
		new SpecialFieldKind( CURRENT_CE_USER_ID_ID,          true,  false, "CurrentCEUserID",         20, false  );

	public static final SpecialFieldKind CURRENT_CE_USER_TIME_ZONE   =
		new SpecialFieldKind( CURRENT_CE_USER_TIME_ZONE_ID,   true,  false, "CurrentCEUserTimeZone",   21, false  );

	public static final SpecialFieldKind PRINT_TIME_ZONE             =
		new SpecialFieldKind( PRINT_TIME_ZONE_ID,             true,  false, "PrintTimeZone",           22, false  );

	public static final SpecialFieldKind DATA_TIME_ZONE              =
		new SpecialFieldKind( DATA_TIME_ZONE_ID,              true,  false, "DataTimeZone",            23, false  );

	public static final SpecialFieldKind CONTENT_LOCALE              =
		new SpecialFieldKind( CONTENT_LOCALE_ID,              false, true,  "ContentLocale",           24, false  );

	public static final SpecialFieldKind SELECTION_LOCALE            =
		new SpecialFieldKind( SELECTION_LOCALE_ID,            true,  false, "SelectionLocale",         25, false  );

	public static final SpecialFieldKind IN_REPEATED_GROUP_HEADER    =
		new SpecialFieldKind( IN_REPEATED_GROUP_HEADER_ID,    false, true,  "InRepeatedGroupHeader",   26, false  );

	public static final SpecialFieldKind ON_FIRST_RECORD             =
		new SpecialFieldKind( ON_FIRST_RECORD_ID,             false, true,  "OnFirstRecord",           27, false  );

	public static final SpecialFieldKind ON_LAST_RECORD              =
		new SpecialFieldKind( ON_LAST_RECORD_ID,              false, true,  "OnLastRecord",            28, false  );

	public static final SpecialFieldKind DRILL_DOWN_GROUP_LEVEL      =
		new SpecialFieldKind( DRILL_DOWN_GROUP_LEVEL_ID,      false, true,  "DrillDownGroupLevel",     29, false  );

	/**
	 * This is the only constant created with hierarchical set to true, so isHierarchical returns
	 * true for this instance and false for every other.
	 */
	public static final SpecialFieldKind HIERARCHICAL_INDENT         =
		new SpecialFieldKind( HIERARCHICAL_INDENT_ID,         false, true,  "HierarchicalIndent",      30, true   );

	/**
     * Returns the SpecialFieldKind for the specified id.
     *
     * @param id
     *            the special field id, from constants
     *
     * @return SpecialFieldKind for the specified id
     *
     * @exception IndexOutOfBoundsException if the value is invalid
     */
	public static SpecialFieldKind forId( int id ) throws IndexOutOfBoundsException
	{
		// Only the ids 0 to 30 have a case here. UNUSED_ID and OBJECT_FIELD (31), any negative id
		// and any larger id all reach default and throw. This means an object field has no
		// SpecialFieldKind instance to look up.
		switch( id )
		{
			case PRINT_DATE_ID                  :  return PRINT_DATE;
			case PRINT_TIME_ID                  :  return PRINT_TIME;
			case MODIFICATION_DATE_ID           :  return MODIFICATION_DATE;
			case MODIFICATION_TIME_ID           :  return MODIFICATION_TIME;
			case DATA_DATE_ID                   :  return DATA_DATE;
			case DATA_TIME_ID                   :  return DATA_TIME;
			case RECORD_NUMBER_ID               :  return RECORD_NUMBER;
			case PAGE_NUMBER_ID                 :  return PAGE_NUMBER;
			case GROUP_NUMBER_ID                :  return GROUP_NUMBER;
			case TOTAL_PAGE_COUNT_ID            :  return TOTAL_PAGE_COUNT;
			case REPORT_TITLE_ID                :  return REPORT_TITLE;
			case REPORT_COMMENTS_ID             :  return REPORT_COMMENTS;
			case RECORD_SELECTION_ID            :  return RECORD_SELECTION;
			case GROUP_SELECTION_ID             :  return GROUP_SELECTION;
			case FILENAME_ID                    :  return FILENAME;
			case FILE_AUTHOR_ID                 :  return FILE_AUTHOR;
			case FILE_CREATION_DATE_ID          :  return FILE_CREATION_DATE;
			case PAGE_N_OF_M_ID                 :  return PAGE_N_OF_M;
			case H_PAGE_NUMBER_ID               :  return H_PAGE_NUMBER;
			case CURRENT_CE_USER_NAME_ID        :  return CURRENT_CE_USER_NAME;
			// The alias has the value 20, so calling forId with either CURRENT_CE_USER_ID_ID or
			// the alias lands on this case.
			case CURRENT_CE_USER_ID_ALIAS_ID    :  return CURRENT_CE_USER_ID;
			case CURRENT_CE_USER_TIME_ZONE_ID   :  return CURRENT_CE_USER_TIME_ZONE;
			case PRINT_TIME_ZONE_ID             :  return PRINT_TIME_ZONE;
			case DATA_TIME_ZONE_ID              :  return DATA_TIME_ZONE;
			case CONTENT_LOCALE_ID              :  return CONTENT_LOCALE;
			case SELECTION_LOCALE_ID            :  return SELECTION_LOCALE;
			case IN_REPEATED_GROUP_HEADER_ID    :  return IN_REPEATED_GROUP_HEADER;
			case ON_FIRST_RECORD_ID             :  return ON_FIRST_RECORD;
			case ON_LAST_RECORD_ID              :  return ON_LAST_RECORD;
			case DRILL_DOWN_GROUP_LEVEL_ID      :  return DRILL_DOWN_GROUP_LEVEL;
			case HIERARCHICAL_INDENT_ID         :  return HIERARCHICAL_INDENT;
			// The exception carries no message. A caller that wants to know which id failed must
			// keep the id itself.
			default                             :  throw new IndexOutOfBoundsException();
		}
    }


	/**
     * Returns the SpecialFieldKind for
     * the given Special Field's Sort Key.
     *
     * @param sortKey
     *            [Special Field Kind Sort Key]
     *
     * @return SpecialFieldKind for the specified sort key value
     *
     * @exception IndexOutOfBoundsException if the value is invalid
     */
	public static SpecialFieldKind forSortKey( int sortKey ) throws IndexOutOfBoundsException
	{
		// This table mirrors the sortKey arguments given to the constants above, so for every k
		// from 0 to 30, forSortKey(k).getSortKey() equals k. If a constant's sort key changes,
		// this table must change with it, or the two will disagree.
		switch( sortKey )
		{
			case  0  :  return PRINT_DATE;
			case  1  :  return PRINT_TIME;
			case  2  :  return MODIFICATION_DATE;
			case  3  :  return MODIFICATION_TIME;
			case  4  :  return DATA_DATE;
			case  5  :  return DATA_TIME;
			case  6  :  return REPORT_TITLE;
			case  7  :  return REPORT_COMMENTS;
			case  8  :  return RECORD_SELECTION;
			case  9  :  return GROUP_SELECTION;
			case 10  :  return FILENAME;
			case 11  :  return FILE_AUTHOR;
			case 12  :  return FILE_CREATION_DATE;
			// Sort key 13 returns RECORD_NUMBER, whose id is 6. In the same way, 17 returns
			// PAGE_NUMBER, whose id is 7.
			case 13  :  return RECORD_NUMBER;
			case 14  :  return GROUP_NUMBER;
			case 15  :  return TOTAL_PAGE_COUNT;
			case 16  :  return PAGE_N_OF_M;
			case 17  :  return PAGE_NUMBER;
			case 18  :  return H_PAGE_NUMBER;
			case 19  :  return CURRENT_CE_USER_NAME;
			case 20  :  return CURRENT_CE_USER_ID;
			case 21  :  return CURRENT_CE_USER_TIME_ZONE;
			case 22  :  return PRINT_TIME_ZONE;
			case 23  :  return DATA_TIME_ZONE;
			case 24  :  return CONTENT_LOCALE;
			case 25  :  return SELECTION_LOCALE;
			case 26  :  return IN_REPEATED_GROUP_HEADER;
			case 27  :  return ON_FIRST_RECORD;
			case 28  :  return ON_LAST_RECORD;
			case 29  :  return DRILL_DOWN_GROUP_LEVEL;
			case 30  :  return HIERARCHICAL_INDENT;
			default  :  throw new IndexOutOfBoundsException();
		}
    }


	/**
	 * This is the value that forId switches on. Across the 31 instances each id from 0 to 30 is
	 * used exactly once, and the aliases add no new instances.
	 */
	private final int     id;
	/**
	 * In every one of the 31 constants, exactly one of standard and recordScoped is true. The
	 * other is false.
	 */
	private final boolean standard;
	private final boolean recordScoped;
	/**
	 * This is the text returned by both getLabel and toString.
	 */
	private final String  label;
	private final boolean hierarchical;
	/**
	 * This is the position of the kind in forSortKey's table. Across the 31 instances, each sort
	 * key from 0 to 30 is used exactly once.
	 */
	private final int     sortKey;


	/**
	 * Enum private constructor
	 */
	private SpecialFieldKind( int     id,
								    boolean standard,
								    boolean recordScoped,
								    String  label,
	                                int     sortKey,
								    boolean hierarchical )
	{
		// The fields are declared in the order label, hierarchical, sortKey, but the parameters
		// arrive in the order label, sortKey, hierarchical. Each assignment goes by name, so the
		// two orders do not need to match.
		this.id           = id;
		this.standard     = standard;
		this.recordScoped = recordScoped;
		this.label        = label;
		this.sortKey      = sortKey;
		this.hierarchical = hierarchical;
	}


	/**
     * Returns the int id of this SpecialFieldKind.
     *
     * @return the int id of this SpecialFieldKind
     */
	public int getId()
    {
        // For a kind reached through an alias, this returns the shared value. For example, it
        // returns 20 for CURRENT_CE_USER_ID whichever name was used to look it up.
        return id;
    }


    /**
     * Is this a standard special field kind or not.
     *
     * @return true if standard special field, otherwise false
     */
    public boolean isStandard()
    {
        // This flag is true exactly when isRecordScoped is false.
        return standard;
    }


    /**
     * Is this special field kind record scoped.
     *
     * @return true if record scoped special field, otherwise false
     */
    public boolean isRecordScoped()
    {
        // This is true for 12 kinds: RECORD_NUMBER, PAGE_NUMBER, GROUP_NUMBER, TOTAL_PAGE_COUNT,
        // PAGE_N_OF_M, CONTENT_LOCALE and the last five ids, 26 to 30.
        return recordScoped;
    }

	/**
	 * Return true if this is a hierarchical special field.
	 *
	 * @return true if this is a hierarchical special field kind
	 */
	public boolean isHierarchical(){
		return hierarchical;
	}

    /**
     * Returns the label of the
     * SpecialFieldKind.
     *
     * @return the label of the SpecialFieldKind
     */
    public String getLabel()
    {
        return label;
    }


    /**
     * Returns the sort key value for
     * this SpecialFieldKind.
     *
     * @return the sort key value for this SpecialFieldKind
     */
    public int getSortKey()
    {
        // Passing this value to forSortKey gives back this same instance, just as passing getId to
        // forId does.
        return sortKey;
    }

    /**
     * Overridden toString() method.
     *
     * @return the value of label.
     */
    @Override
    public String toString()
    {
        // Logging or string concatenation shows the label and not the id. For example, PRINT_DATE
        // prints as PrintDate.
        return label;
    }
}
