/*
 * Binds each referenced DSLField to a column of a result row and turns the raw column object into
 * a CrystalValue. The constructor walks every column of the query axis metadata and matches each
 * column's object identifier against each field's result object UUID, ignoring case. Each match
 * records a ResultSetDSLBindingInfo keyed by FieldKey, and fields that match no column get a
 * binding that yields null. Level, hierarchy and named-set fields, and level properties whose
 * parent is referenced, share one DSLFlattenValueStore per result object UUID; the first field on
 * a column feeds that store on each row, and flattened values are read back from it.
 * resolveResultObjectValue does the type conversion and is static, so it needs no instance.
 */
package com.dranetor.reports.dsl;

import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.datamodel.DFException;
import com.dranetor.reports.common.CrystalIllegalArgumentException;
import com.dranetor.reports.common.DSLEngineException;
import com.dranetor.reports.common.InvalidQueryDataTypeMismatchException;
import com.dranetor.reports.common.value.BinaryValue;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.MemberValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dsl.fields.DSLAttributeField;
import com.dranetor.reports.dsl.fields.DSLField;
import com.dranetor.reports.dsl.fields.DSLHierarchyField;
import com.dranetor.reports.dsl.fields.DSLLevelField;
import com.dranetor.reports.dsl.fields.DSLNamedSetField;
import com.dranetor.reports.dsl.shared.DSLEngineResources;
import com.sap.sl.member.Member;
import com.sap.sl.resultset.AxisNode;
import com.sap.sl.resultset.Row;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class DSLFieldBindingInfo
{

	/**
	 * Holds one Calendar per thread, created on first use in resolveResultObjectValue and reused
	 * by later conversions on that thread, so threads never share a mutable Calendar.
	 */
	private static ThreadLocal threadLocalCalendar = new ThreadLocal();
	protected final static Logger logger = Logger.getLogger("com.dranetor.reports.dsl.DSLFieldBindingInfo");

	/**
	 * Strategy used per field: either read a column from the row or yield nothing.
	 */
	private abstract class DSLBindingInfo {

		public abstract DSLFlattenValueStore getFlattenValueStore();

		public abstract CrystalValue getCrystalValue(DSLField dslField, Row row) throws DSLEngineException;
	}

	/**
	 * Binds a field to a fixed column. occurrence is this field's position among the fields
	 * matched to the same column, counting from 1, so only the first such field feeds the shared
	 * flatten store.
	 */
	private class ResultSetDSLBindingInfo extends DSLBindingInfo {

		private final int fieldOrdinal;
		private final boolean useFlattenValue;
		private final int occurrence;
		private final DSLFlattenValueStore dataFlattener;


		ResultSetDSLBindingInfo(int fieldOrdinal, boolean useFlattenValue,
				int occurrence, DSLFlattenValueStore dataFlattener) {
			this.fieldOrdinal = fieldOrdinal;
			this.useFlattenValue = useFlattenValue;
			this.occurrence = occurrence;
			this.dataFlattener = dataFlattener;
		}

		@Override
		public DSLFlattenValueStore getFlattenValueStore() {
			return dataFlattener;
		}

		private boolean isFirstOccurrence()
		{
			return (occurrence == 1);
		}

		@Override
		public CrystalValue getCrystalValue(DSLField dslField, Row row) throws DSLEngineException {
			// fieldOrdinal is the column index i from the metadata loop in
			// setupDSLFieldBindingInfo.
			Object value = row.getValue(fieldOrdinal);
			CrystalValue crystalValue = resolveResultObjectValue(dslField, value);
			// Only the first field on this column inserts, so a row value shared by several fields
			// enters the store once. The insert comes before the flattened read below, so a level
			// field reads this row's member and its ancestors rather than the previous row's.
			if (isFirstOccurrence() && dataFlattener != null) {
				dataFlattener.insertValue(dslField, value, crystalValue);
			}
			if (useFlattenValue) {
				//if useFlattenValue then we should have created a dataflattener (see constructor)
				assert dataFlattener != null;

				// Replaces the directly converted value with what the store holds for this field:
				// the value at its level index or, for a level property, the value filed under its
				// parent level member's unique name. This can be null when the store has no entry.
				crystalValue = dataFlattener.getFlattenValue(dslField);
			}
			return crystalValue;
		}

		@Override
		public String toString() {
			return "([ordinal]:" + fieldOrdinal +", [occurrence]:" + occurrence + ", [flatten]:" + useFlattenValue+ ")";
		}
	}


	/**
	 * Used for fields whose result object UUID matched no column; it yields no value and has no
	 * flatten store.
	 */
	private class NullValueDSLBindingInfo extends DSLBindingInfo {

		NullValueDSLBindingInfo() {
		}

		@Override
		public DSLFlattenValueStore getFlattenValueStore() {
			return null;
		}
		@Override
		public CrystalValue getCrystalValue(DSLField dslField, Row row) throws DSLEngineException {
			return null;
		}
		@Override
		public String toString() {
			return "NullValueDSLBindingInfo";
		}
	}

	//Map between DSLField and binding info
	private Map/*<FieldKey, DSLBindingInfo>*/ bindingHandle;

	//Map between result object uuid and its flatten store
	private Map /*<String, DSLFlattenValueStore>*/ dataFlatteners;


	/**
	 * Both maps are created before setup runs because setup fills them; a false result from setup
	 * fails the constructor with DFException.
	 */
	public DSLFieldBindingInfo(List/*<DSLField>*/fieldsShownInBrowseTab, AxisNode fullQueryAxisMetaData) {
		bindingHandle = new HashMap();
		dataFlatteners = new HashMap();
		if (!setupDSLFieldBindingInfo(fieldsShownInBrowseTab, fullQueryAxisMetaData)) {
			if (logger.isEnabledFor(Level.ERROR))
			logger.error("Binding field failed.");
			throw new DFException("JRC00005238", null, DSLEngineResources.getFactory(), "BindingFieldFailed");
		}
	}


	/**
	 * Returns the cached store for the field's result object UUID, creating it on first request.
	 * All fields with that UUID, and level properties routed through their parent field, therefore
	 * share one store per row.
	 */
	private DSLFlattenValueStore getFlattenValueStoreInternal(DSLField field) {
		String resultObjectUUID = field.getResultObjectUuid();

		if (dataFlatteners.containsKey(resultObjectUUID)) {
			return (DSLFlattenValueStore) dataFlatteners.get(resultObjectUUID);
		}
		DSLFlattenValueStore newStore = new DSLFlattenValueStore(resultObjectUUID);
		dataFlatteners.put(resultObjectUUID, newStore);
		return newStore;
	}

	/**
	 * Columns form the outer loop and fields the inner one. A field that matches several columns
	 * ends up bound to the last of them, because a later put with the same FieldKey replaces the
	 * earlier binding.
	 */
	private boolean setupDSLFieldBindingInfo(List/*<DSLField>*/ allReferencedDSLFields, AxisNode fullQueryAxisMetaData) {
		boolean isSuccess = true;

		int colCount = fullQueryAxisMetaData.getColumnCount();

		for (int i = 0; i < colCount; i++) {
			// Restarts for each column, so it counts only the fields matched to this column; the
			// first match gets 1.
			int occurrence = 0;


			String bindingHint = fullQueryAxisMetaData.getColumnDescriptor(i).getObjectIdentifier();

			for (Iterator iter = allReferencedDSLFields.iterator(); iter.hasNext();) {
				DSLField dslField = (DSLField) iter.next();
				// A field whose UUID is null never matches, because equalsIgnoreCase returns false
				// for null.
				if (bindingHint.equalsIgnoreCase(dslField.getResultObjectUuid())) {
					int fieldOrdinal = i;
					occurrence++;

					boolean useFlattenValue = useFlattenValue(dslField, allReferencedDSLFields);
					DSLFlattenValueStore dataFlattener = null;

					// A store is attached when flattened values will be read, or when the field is
					// a hierarchy or named-set field that must still feed one. Any other field
					// gets null and never touches a store.
					if (useFlattenValue || dslField instanceof DSLHierarchyField || dslField instanceof DSLNamedSetField) {
						if (dslField instanceof DSLAttributeField) {
							//If the field is a property, we need to create
							//flatten store from its parent level field
							dataFlattener = getFlattenValueStoreInternal(((DSLAttributeField)dslField).getParentField());
						} else {
							dataFlattener = getFlattenValueStoreInternal(dslField);
						}
					}

					ResultSetDSLBindingInfo bindingInfo = new ResultSetDSLBindingInfo(fieldOrdinal, useFlattenValue, occurrence, dataFlattener);
					bindingHandle.put(dslField.getFieldKey(), bindingInfo);
				}
			}
		}

		//The field result is not contained in the SQL statement,
		//we need to create a null value binding handle for it.
		for (Iterator iter = allReferencedDSLFields.iterator(); iter.hasNext();) {
			DSLField dslField = (DSLField) iter.next();
			// After this pass every field in the constructor's list has an entry, which the
			// asserts in getCrystalValue and getFlattenValueStore depend on.
			if (!bindingHandle.containsKey(dslField.getFieldKey())) {
				NullValueDSLBindingInfo bindingInfo = new NullValueDSLBindingInfo();
				bindingHandle.put(dslField.getFieldKey(), bindingInfo);
			}
		}
		return isSuccess;
	}

	/**
	 * Use flatten value if the field is a level or a level property whose parent level is referenced
	 * @param dslField
	 * @param allReferencedDSLFields
	 * @return
	 */
	private boolean useFlattenValue(DSLField dslField,
			List/*<DSLField>*/ allReferencedDSLFields) {

		//If the field is a level, we return true;
		if (dslField instanceof DSLLevelField) {
			return  true;
		}
		//If the field is a level property, return whether
		//its parent field is referenced
		if (dslField instanceof DSLAttributeField
				&& ((DSLAttributeField)dslField).isLevelProperty()) {
			DSLField parentField = ((DSLAttributeField)dslField).getParentField();
			// Uses the list's equality check on the parent field. When the parent is absent, the
			// property reads its own column's converted value directly.
			return allReferencedDSLFields.contains(parentField);
		}

		return false;
	}

	/**
	 *
	 * @param dslField
	 * @param uniqueReferencedDSLFields
	 * @return true if dslField is a DSLlevelField which it's hierarchy dslfield is not selected, otherwise false
	 */
	static boolean ignoreEmptyMember(DSLField dslField, Collection/*<DSLField>*/ uniqueReferencedDSLFields)
	{
		// Only level fields can return true; attribute, hierarchy and any other field kinds always
		// give false.
		if (dslField instanceof DSLLevelField
				&& uniqueReferencedDSLFields.contains(((DSLLevelField)dslField).getHierarchyField()) == false) {
			return true;
		}
		return false;
	}

	public DSLFlattenValueStore getFlattenValueStore(DSLField field) {
		// Precondition: the field was in the list given to the constructor. With assertions
		// disabled, an unknown field makes the lookup return null and the call below throw
		// NullPointerException.
		assert bindingHandle.containsKey(field.getFieldKey());
		return ((DSLBindingInfo) bindingHandle.get(field.getFieldKey())).getFlattenValueStore();
	}

	@Override
	public String toString() {
		String result="";
		// Emits one line per binding in HashMap iteration order, which is unspecified.
		for (Iterator iter = bindingHandle.entrySet().iterator(); iter.hasNext();) {
			Map.Entry handle = (Map.Entry) iter.next();
			result += "{(" + ((FieldKey)handle.getKey()) + ") = " + ((DSLBindingInfo)handle.getValue()) + "}\n"; 
		}
		return result;
	}

	public CrystalValue getCrystalValue(DSLField dslField, Row row)
			throws DSLEngineException {

		// Same precondition as getFlattenValueStore: the field must have a binding.
		assert bindingHandle.containsKey(dslField.getFieldKey());

		return ((DSLBindingInfo) bindingHandle.get(dslField.getFieldKey()))
		.getCrystalValue(dslField, row);

	}


	/**
	 *
	 * Resolve the result object value and converter it into CrystalValue object
	 *
	 * @param dslField
	 * @param objectValue
	 * @return CrystalValue
	 * @throws DSLEngineException
	 */
	public static CrystalValue resolveResultObjectValue(DSLField dslField, Object objectValue) throws DSLEngineException {
		// Null input yields null for every field type before the switch, so no branch below sees
		// null.
		if (objectValue == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("The field result value is NULL: " + dslField.toString());
				logger.debug("field type: " + dslField.getBaseValueType().value());
			}
			return null;
		}
		// Chooses the conversion by the field's full value type code; codes not handled below
		// throw CrystalIllegalArgumentException.
		switch (dslField.getFullValueType().value()) {
		case 6: {
			// Any Number converts through doubleValue, so Integer 5 becomes 5.0.
			if (objectValue instanceof Number) {
				return NumberValue.fromDouble(((Number) objectValue).doubleValue());
			}
			if (objectValue instanceof String ) {
				try {
					// A numeric string such as "12.5" becomes 12.5, while an unparsable one such
					// as "abc" becomes NaN instead of failing.
					return NumberValue.fromDouble(Double.valueOf(objectValue.toString()).doubleValue());
				} catch (NumberFormatException e) {
					//The string is not a valid number
					return NumberValue.fromDouble(Double.NaN);
				}
			}
			//The value is not a number nor a string
			throw new DSLEngineException("JRC00005241", "", DSLEngineResources.getFactory(), "InvalidFieldValue");
		}

		case 7: {
			// Expects a Double, whose value is passed to CurrencyValue.fromScaledDouble as it is.
			assert (objectValue instanceof Double);

			double value = ( ( Double ) objectValue ).doubleValue();
			return CurrencyValue.fromScaledDouble( value );

		}
		case 8: {
			if (objectValue instanceof Number) {
				// A Number is true only when its int value is exactly 1, so 2 gives false and 1.9
				// truncates to 1 and gives true. A String is true only for "true" in any letter
				// case.
				return BooleanValue.fromBoolean(((Number) objectValue).intValue() == 1);
			} else if (objectValue instanceof String) {
				return BooleanValue.fromBoolean(Boolean.valueOf((String) objectValue).booleanValue());
			}
			throw new CrystalIllegalArgumentException("JRC00005244");
		}

		case 9: {
			// Reuses this thread's Calendar, creating and storing it on first use.
			Calendar cal = (Calendar) threadLocalCalendar.get();
			if (cal ==null) {
				cal = Calendar.getInstance();
				threadLocalCalendar.set(cal);
			}
			if (objectValue instanceof Date) {
				//For Calendar type of fields, the result date object should be in UTC
				if (dslField.isCalendarDate())
				{
					// The zone is set on every call because an earlier conversion on this thread
					// may have left a different one on the shared calendar.
					cal.setTimeZone(TimeZone.getTimeZone("UTC"));
				}
				else
				{
					cal.setTimeZone(TimeZone.getDefault());
				}
				cal.setTime((Date) objectValue);
			} else if (objectValue instanceof java.sql.Timestamp) {
				cal.setTime((java.sql.Timestamp) objectValue);
			} else {
				// In this branch a non-date object yields null rather than an error.
				return null;
			}
			return DateValue.fromCalendar(cal);
		}
		case 10:
		case 15:	{


			// Only Timestamp or Time are accepted for these two codes. Anything else, such as a
			// plain java.util.Date, raises InvalidQueryDataTypeMismatchException naming the field,
			// its type and the value's class.
			if (!(objectValue instanceof Timestamp) && !(objectValue instanceof Time)) {
				throw new InvalidQueryDataTypeMismatchException("JRC00005577", "", DSLEngineResources.getFactory(), "DataTypeNotConvertible", dslField.getDisplayName(), dslField.getFullValueType(), ValueType.fromString(objectValue.getClass().getSimpleName()));
			}

			Calendar cal = (Calendar) threadLocalCalendar.get();

			if (cal == null) {
				cal = Calendar.getInstance();
				threadLocalCalendar.set(cal);
			}
			// Always uses the default zone here, overwriting any UTC zone that a date conversion
			// on this thread left behind.
			cal.setTimeZone(TimeZone.getDefault());
			if (objectValue instanceof Timestamp) {
				cal.setTime((Timestamp) objectValue);
			} else if (objectValue instanceof Time) {
				cal.setTime((Time) objectValue);
			} else {
				assert false :"Resolve value expected a valueType of dateTime or time, but receieved an unexpected type instead";
			}
			return DateTimeValue.fromCalendar(cal);
		}

		case 11: {
			if ( objectValue instanceof String ) {
				return StringValue.fromString((String)objectValue);
			}

			// A member is shown by its caption.
			if ( objectValue instanceof Member ) {
				Member member = (Member) objectValue;
				return StringValue.fromString(member.getCaptionField().getValue_2());
			}

			// In the case that return as string is selected in grid's settings and the field contents is binary object
			if (objectValue instanceof byte[]) {
				// Binary content becomes uppercase hex, two characters per byte.
				return StringValue.fromString(convertByteArray2String((byte[]) objectValue));
			}

			// Any other object falls back to its toString.
			return StringValue.fromString(objectValue.toString());
		}

		// Same as the previous branch except that a Member is not special-cased and falls through
		// to toString.
		case 13: {
			if ( objectValue instanceof String ) {
				return StringValue.fromString((String)objectValue);
			}

			if (objectValue instanceof byte[]) {
				return StringValue.fromString(convertByteArray2String((byte[]) objectValue));
			}

			return StringValue.fromString(objectValue.toString());
		}

		case 26: {
			// Expects a Member; the MemberValue is built from its key, caption and level index.
			assert (objectValue instanceof Member);

			Member member = (Member) objectValue;
			return MemberValue.fromMemberValues(member.getKeyField().getValue_2(),
					member.getCaptionField().getValue_2(), false, member.getLevelIndex());
		}


		case 14:
		{
			try {
				InputStream binaryStream;
				byte[] byteArray = null;
				// A Blob is read in full into an array sized from its length. The loop repeats
				// because read may return fewer bytes than requested, stops early at end of stream
				// leaving the remaining bytes zero, and closes the stream even when reading
				// throws.
				if (objectValue instanceof Blob) {
					Blob blob = (Blob) objectValue;
					byteArray = new byte[(int)blob.length()];
					binaryStream = blob.getBinaryStream();
					// A null stream yields null rather than an empty binary value.
					if (binaryStream == null) {
						return null;
					}
					try {
						int offset = 0;
						while (offset < byteArray.length) {
							int count = binaryStream.read(byteArray, offset, byteArray.length - offset);
							if (count < 0) {
								break;
							}
							offset += count;
						}
					} finally {
						binaryStream.close();
					}
				} else if (objectValue instanceof byte[]) {
					byteArray  = (byte[]) objectValue;
				}
				return BinaryValue.fromByteArray(byteArray);
			}catch (SQLException e) {
				throw new DSLEngineException("JRC00005242", "", DSLEngineResources.getFactory(), "InvalidFieldValue", e);
			} catch (IOException e) {
				throw new DFException("JRC00005243", null, e);
			}
		}
		default:
			throw new CrystalIllegalArgumentException("JRC00004201");
		}
	}

	/**
	 * Convert byte[] to String
	 * @param byteArray
	 * @return byte array string
	 */
	private static String convertByteArray2String(byte[] byteArray) {

		// Create StringBuilder
		StringBuilder sb = new StringBuilder(byteArray.length * 2);

		// Each byte is masked with 0xFF so negative bytes map to 0 to 255. For example, -1 gives
		// "FF", and 10 gives "A", which is padded to "0A"; the builder's capacity of two
		// characters per byte fits the output exactly.
		for (int i = 0; i < byteArray.length; i++) {

			// Get the value as a hex string
			String hexValue = Integer.toString(byteArray[i] & 0xFF, 16).toUpperCase(Locale.ENGLISH );

			// Make sure the value is 2 characters wide
			if(hexValue.length() == 1) {
				hexValue = "0" + hexValue;
			}

			// Append value to the StringBuilder
			sb.append(hexValue);
		}

		// Convert StringBuilder to a String an return
		return sb.toString();
	}


}
