package com.dranetor.reports.common;

import java.util.HashMap;
import java.util.Map;

import javax.print.attribute.Size2DSyntax;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

/**
 * Defines the paper sizes used in the device mode structure for printers.
 */
public enum DMPaperSize
{
   /**
    *              Value	Meaning
    |             0	    Undefined
    |             1	    Letter 8 1/2 x 11 in
    |             2	    Letter Small 8 1/2 x 11 in
    |             3	    Tabloid 11 x 17 in
    |             4	    Ledger 17 x 11 in
    |             5	    Legal 8 1/2 x 14 in
    |             6	    Statement 5 1/2 x 8 1/2 in
    |             7	    Executive 7 1/4 x 10 1/2 in
    |             8	    A3 297 x 420 mm
    |             9	    A4 210 x 297 mm
    |             10	     A4 Small 210 x 297 mm
    |             11	     A5 148 x 210 mm
    |             12 	    B4 (JIS) 257 x 364 mm
    |             13	    B5 (JIS) 182 x 257 mm
    |             14	    Folio 8 1/2 x 13 in
    |             15	    Quarto 215 x 275 mm
    |             16	    10x14 in
    |             17	    11x17 in
    |             18	    Note 8 1/2 x 11 in
    |             19	    Envelope #9 3 7/8 x 8 7/8
    |             20	    Envelope #10 4 1/8 x 9 1/2
    |             21	    Envelope #11 4 1/2 x 10 3/8
    |             22	    Envelope #12 4 3/4 x 11
    |             23	    Envelope #14 5 x 11 1/2
    |             24	    C size sheet 17 x 22 in
    |             25	    D size sheet 22 x 34 in
    |             26	    E size sheet 34 x 44 in
    |             27	    Envelope DL 110 x 220mm
    |             28	    Envelope C5 162 x 229 mm
    |             29	    Envelope C3 324 x 458 mm
    |             30	    Envelope C4 229 x 324 mm
    |             31	    Envelope C6 114 x 162 mm
    |             32	    Envelope C65 114 x 229 mm
    |             33	    Envelope B4 250 x 353 mm
    |             34	    Envelope B5 176 x 250 mm
    |             35	    Envelope B6 176 x 125 mm
    |             36	    Envelope 110 x 230 mm
    |             37	    Envelope Monarch 3.875 x 7.5 in
    |             38	    6 3/4 Envelope 3 5/8 x 6 1/2 in
    |             39	    US Std Fanfold 14 7/8 x 11 in
    |             40	    German Std Fanfold 8 1/2 x 12 in
    |             41	    German Legal Fanfold 8 1/2 x 13 in
    |             42	    B4 (ISO) 250 x 353 mm
    |             43	    Japanese Postcard 100 x 148 mm
    |             44	    9x11 in
    |             45	    10x11 in
    |             46	    15x11 in
    |             47	    Envelope Invite 220 x 220 mm
    |             48	    None
    |             49	    None
    |             50	    Letter Extra 9 1/2 x 12 in
    |             51	    Legal Extra 9 1/2 x 15 in
    |             52	    Tabloid Extra 11.69 x 18 in
    |             53	    A4 Extra 9.27 x 12.69 in
    |             54	    Letter Transverse 8 1/2 x 11 in
    |             55	    A4 Transverse 210 x 297 mm
    |             56	    Letter Extra Transverse 9 1/2 x 12 in
    |             57	    SuperA/A4 227 x 356 mm
    |             58	    SuperB/A3 305 x 487 mm
    |             59	    Letter Plus 8.5 x 12.69 in
    |             60	    A4 Plus 210 x 330 mm
    |             61	    A5 Transverse 148 x 210 mm
    |             62	    B5 (JIS) Transverse 182 x 257 mm
    |             63	    A3 Extra 322 x 445 mm
    |             64	    A5 Extra 174 x 235 mm
    |             65	    B5 (ISO) Extra 201 x 276 mm
    |             66	    A2 420 x 594 mm
    |             67	    A3 Transverse 297 x 420 mm
    |             68	    A3 Extra Transverse 322 x 445 mm
    |             69      Japanese Double Postcard 200 x 148 mm
    |             70      A6 105 x 148 mm
    |             71      Japanese Envelope Kaku #2 240 x 332 mm
    |             72      Japanese Envelope Kaku #3 216 x 277 mm
    |             73      Japanese Envelope Chou #3 120 x 235 mm
    |             74      Japanese Envelope Chou #4 90 x 205 mm
    |             75      Letter Rotated 11 x 8 1/2 in
    |             76      A3 Rotated 420 x 297 mm
    |             77      A4 Rotated 297 x 210 mm
    |             78      A5 Rotated 210 x 148 mm
    |             79      B4 (JIS) Rotated 364 x 257 mm
    |             80      B5 (JIS) Rotated 257 x 182 mm
    |             81      Japanese Postcard Rotated 148 x 100 mm
    |             82      Double Japanese Postcard Rotated 148 x 200 mm
    |             83      A6 Rotated 148 x 105 mm
    |             84      Japanese Envelope Kaku #2 Rotated 332 x 240 mm
    |             85      Japanese Envelope Kaku #3 Rotated 277 x 216 mm
    |             86      Japanese Envelope Chou #3 Rotated 235 x 120 mm
    |             87      Japanese Envelope Chou #4 Rotated 205 x 90 mm
    |             88      B6 (JIS) 128 x 182 mm
    |             89      B6 (JIS) Rotated 182 x 128 mm
    |             90      12 x 11 in
    |             91      Japanese Envelope You #4 235 x 105 mm
    |             92      Japanese Envelope You #4 Rotated 105 x 235 mm
    |             93      PRC 16K 146 x 215 mm
    |             94      PRC 32K 97 x 151 mm
    |             95      PRC 32K(Big) 97 x 151 mm
    |             96      PRC Envelope #1 102 x 165 mm
    |             97      PRC Envelope #2 102 x 176 mm
    |             98      PRC Envelope #3 125 x 176 mm
    |             99      PRC Envelope #4 110 x 208 mm
    |             100	 PRC Envelope #5 110 x 220 mm
    |             101	 PRC Envelope #6 120 x 230 mm
    |             102	 PRC Envelope #7 160 x 230 mm
    |             103	 PRC Envelope #8 120 x 309 mm
    |             104	 PRC Envelope #9 229 x 324 mm
    |             105	 PRC Envelope #10 324 x 458 mm
    |             106	 PRC 16K Rotated
    |             107	 PRC 32K Rotated
    |             108	 PRC 32K(Big) Rotated
    |             109	 PRC Envelope #1 Rotated
    |             110	 PRC Envelope #2 Rotated
    |             111	 PRC Envelope #3 Rotated
    |             112	 PRC Envelope #4 Rotated
    |             113	 PRC Envelope #5 Rotated
    |             114	 PRC Envelope #6 Rotated
    |             115	 PRC Envelope #7 Rotated
    |             116	 PRC Envelope #8 Rotated
    |             117	 PRC Envelope #9 Rotated
    |             118	 PRC Envelope #10 Rotated

    */


   DMPAPER_LETTER(1, "Letter", "8.5", "11", Unit.inch, MediaSizeName.NA_LETTER),
   /**
    * Declaration order is load-bearing: fromDMPaperSizeInt indexes values() by value - 1, so the
    * constants must stay in ascending order with values 1, 2, 3 and no gaps. Insert a new size
    * only after the last constant, with the next value.
    */
   DMPAPER_LETTERSMALL(2, "Letter Small", "8.5","11", Unit.inch, MediaSizeName.NA_LETTER),
   DMPAPER_TABLOID(3, "Tabloid", "11", "17", Unit.inch, MediaSizeName.TABLOID),
   DMPAPER_LEDGER(4, "Ledger", "17", "11", Unit.inch, MediaSizeName.LEDGER),
   DMPAPER_LEGAL(5, "Legal", "8.5", "14", Unit.inch, MediaSizeName.NA_LEGAL),
   DMPAPER_STATEMENT(6, "Statement", "5.5", "8.5", Unit.inch, MediaSizeName.INVOICE),
   DMPAPER_EXECUTIVE(7, "Executive", "7.25", "10.5", Unit.inch, MediaSizeName.EXECUTIVE),
   DMPAPER_A3(8, "A3", "297", "420", Unit.mm, MediaSizeName.ISO_A3),
   DMPAPER_A4(9, "A4", "210", "297", Unit.mm, MediaSizeName.ISO_A4),
   DMPAPER_A4SMALL(10, "A4 Small", "210", "297", Unit.mm, MediaSizeName.ISO_A4),
   DMPAPER_A5(11, "A5", "148", "210", Unit.mm, MediaSizeName.ISO_A5),
   DMPAPER_B4(12, "B4 (JIS)", "257", "364", Unit.mm, MediaSizeName.JIS_B4),
   DMPAPER_B5(13, "B5 (JIS)", "182", "257", Unit.mm, MediaSizeName.JIS_B5),
   DMPAPER_FOLIO(14, "Folio", "8.5", "13", Unit.inch, MediaSizeName.FOLIO),
   DMPAPER_QUARTO(15, "Quarto", "215", "275", Unit.mm, MediaSizeName.QUARTO),
   DMPAPER_10X14(16, null, "10", "14", Unit.inch, MediaSizeName.NA_10X14_ENVELOPE),
   DMPAPER_11X17(17, null, "11", "17", Unit.inch, MediaSizeName.TABLOID),
   DMPAPER_NOTE(18, "Note", "8.5", "11", Unit.inch, MediaSizeName.NA_LETTER),
   DMPAPER_ENV_9(19, "Envelope #9", "3.875", "8.875", Unit.inch, MediaSizeName.NA_NUMBER_9_ENVELOPE),
   DMPAPER_ENV_10(20, "Envelope #10", "4.125", "9.5", Unit.inch, MediaSizeName.NA_NUMBER_10_ENVELOPE),
   DMPAPER_ENV_11(21, "Envelope #11", "4.5", "10.375", Unit.inch, MediaSizeName.NA_NUMBER_11_ENVELOPE),
   DMPAPER_ENV_12(22, "Envelope #12", "4.75", "11", Unit.inch, MediaSizeName.NA_NUMBER_12_ENVELOPE),
   DMPAPER_ENV_14(23, "Envelope #14", "5", "11.5", Unit.inch, MediaSizeName.NA_NUMBER_14_ENVELOPE),
   DMPAPER_CSHEET(24, "C size sheet", "17", "22", Unit.inch, MediaSizeName.C),
   DMPAPER_DSHEET(25, "D size sheet", "22", "34", Unit.inch, MediaSizeName.D),
   DMPAPER_ESHEET(26, "E size sheet", "34", "44", Unit.inch, MediaSizeName.E),
   DMPAPER_ENV_DL(27, "Envelope DL", "110", "220", Unit.mm, MediaSizeName.ISO_DESIGNATED_LONG),
   DMPAPER_ENV_C5(28, "Envelope C5", "162", "229", Unit.mm, MediaSizeName.ISO_C5),
   DMPAPER_ENV_C3(29, "Envelope C3", "324", "458", Unit.mm, MediaSizeName.ISO_C3),
   DMPAPER_ENV_C4(30, "Envelope C4", "229", "324", Unit.mm, MediaSizeName.ISO_C4),
   DMPAPER_ENV_C6(31, "Envelope C6", "114", "162", Unit.mm, MediaSizeName.ISO_C6),
   DMPAPER_ENV_C65(32, "Envelope C65", "114", "229", Unit.mm, null),
   DMPAPER_ENV_B4(33, "Envelope B4", "250", "353", Unit.mm, MediaSizeName.ISO_B4),
   DMPAPER_ENV_B5(34, "Envelope B5", "176", "250", Unit.mm, MediaSizeName.ISO_B5),
   DMPAPER_ENV_B6(35, "Envelope B6", "176", "125", Unit.mm, MediaSizeName.ISO_B6),
   DMPAPER_ENV_ITALY(36, "Envelope", "110", "230", Unit.mm, MediaSizeName.ITALY_ENVELOPE),
   DMPAPER_ENV_MONARCH(37, "Envelope Monarch", "3.875", "7.5", Unit.inch, MediaSizeName.MONARCH_ENVELOPE),
   DMPAPER_ENV_PERSONAL(38, "6 3/4 Envelope", "3.625", "6.5", Unit.inch, MediaSizeName.PERSONAL_ENVELOPE),
   DMPAPER_FANFOLD_US(39, "US Std Fanfold", "14.875", "11", Unit.inch, null),
   DMPAPER_FANFOLD_STD_GERMAN(40, "German Std Fanfold", "8.5", "12", Unit.inch, null),
   DMPAPER_FANFOLD_LGL_GERMAN(41, "German Legal Fanfold", "8.5", "13", Unit.inch, MediaSizeName.FOLIO),
   DMPAPER_ISO_B4(42, "B4 (ISO)", "250", "353", Unit.mm, MediaSizeName.ISO_B4),
   DMPAPER_JAPANESE_POSTCARD(43, "Japanese Postcard", "100", "148", Unit.mm, MediaSizeName.JAPANESE_POSTCARD),
   DMPAPER_9X11(44, null, "9", "11", Unit.inch, MediaSizeName.NA_9X11_ENVELOPE),
   DMPAPER_10X11(45, null, "10", "11", Unit.inch, null),
   DMPAPER_15X11(46, null, "15", "11", Unit.inch, null),
   DMPAPER_ENV_INVITE(47, "Envelope Invite", "220", "220", Unit.mm, null),
   /**
    * These two placeholders keep values 48 and 49 in their slots. Without them, every later
    * constant would shift by one index. With null name and dimensions they get no lookup alias and
    * a null paper dimension, but fromDMPaperSizeInt still returns them.
    */
   DMPAPER_RESERVED_48(48, null, null, null, Unit.mm, null),
   DMPAPER_RESERVED_49(49, null, null, null, Unit.mm, null),
   DMPAPER_LETTER_EXTRA(50, "Letter Extra", "9.5", "12", Unit.inch, null),
   DMPAPER_LEGAL_EXTRA(51, "Legal Extra", "9.5", "15", Unit.inch, null),
   DMPAPER_TABLOID_EXTRA(52, "Tabloid Extra", "11.69", "18", Unit.inch, null),
   DMPAPER_A4_EXTRA(53, "A4 Extra", "9.27", "12.69", Unit.inch, null),
   DMPAPER_LETTER_TRANSVERSE(54, "Letter Transverse", "8.5", "11", Unit.inch, null),
   DMPAPER_A4_TRANSVERSE(55, "A4 Transverse", "210", "297", Unit.mm, null),
   DMPAPER_LETTER_EXTRA_TRANSVERSE(56, "Letter Extra Transverse", "9.5", "12", Unit.inch, null),
   DMPAPER_A_PLUS(57, "SuperA/A4", "227", "356", Unit.mm, null),
   DMPAPER_B_PLUS(58, "SuperB/A3", "305", "487", Unit.mm, null),
   DMPAPER_LETTER_PLUS(59, "Letter Plus", "8.5", "12.69", Unit.inch, null),
   DMPAPER_A4_PLUS(60, "A4 Plus", "210", "330", Unit.mm, null),
   DMPAPER_A5_TRANSVERSE(61, "A5 Transverse", "148", "210", Unit.mm, null),
   DMPAPER_B5_TRANSVERSE(62, "B5 (JIS) Transverse", "182", "257", Unit.mm, null),
   DMPAPER_A3_EXTRA(63, "A3 Extra", "322", "445", Unit.mm, null),
   DMPAPER_A5_EXTRA(64, "A5 Extra", "174", "235", Unit.mm, null),
   DMPAPER_B5_EXTRA(65, "B5 (ISO) Extra", "201", "276", Unit.mm, null),
   DMPAPER_A2(66, "A2", "420", "594", Unit.mm, MediaSizeName.ISO_A2),
   DMPAPER_A3_TRANSVERSE(67, "A3 Transverse", "297", "420", Unit.mm, null),
   DMPAPER_A3_EXTRA_TRANSVERSE(68, "A3 Extra Transverse", "322", "445", Unit.mm, null),
   DMPAPER_DBL_JAPANESE_POSTCARD(69, "Japanese Double Postcard", "200", "148", Unit.mm, MediaSizeName.JAPANESE_DOUBLE_POSTCARD),
   DMPAPER_A6(70, "A6", "105", "148", Unit.mm, MediaSizeName.ISO_A6),
   DMPAPER_JENV_KAKU2(71, "Japanese Envelope Kaku #2", "240", "332", Unit.mm, null),
   DMPAPER_JENV_KAKU3(72, "Japanese Envelope Kaku #3", "216", "277", Unit.mm, null),
   DMPAPER_JENV_CHOU3(73, "Japanese Envelope Chou #3", "120", "235", Unit.mm, null),
   DMPAPER_JENV_CHOU4(74, "Japanese Envelope Chou #4", "90", "205", Unit.mm, null),
   DMPAPER_LETTER_ROTATED(75, "Letter Rotated", "11", "8.5", Unit.inch, null),
   DMPAPER_A3_ROTATED(76, "A3 Rotated", "420", "297", Unit.mm, null),
   DMPAPER_A4_ROTATED(77, "A4 Rotated", "297", "210", Unit.mm, null),
   DMPAPER_A5_ROTATED(78, "A5 Rotated", "210", "148", Unit.mm, null),
   DMPAPER_B4_JIS_ROTATED(79, "B4 (JIS) Rotated", "364", "257", Unit.mm, null),
   DMPAPER_B5_JIS_ROTATED(80, "B5 (JIS) Rotated", "257", "182", Unit.mm, null),
   DMPAPER_JAPANESE_POSTCARD_ROTATED(81, "Japanese Postcard Rotated", "148", "100", Unit.mm, null),
   DMPAPER_DBL_JAPANESE_POSTCARD_ROTATED(82, "Double Japanese Postcard Rotated", "148", "200", Unit.mm, null),
   DMPAPER_A6_ROTATED(83, "A6 Rotated", "148", "105", Unit.mm, null),
   DMPAPER_JENV_KAKU2_ROTATED(84, "Japanese Envelope Kaku #2 Rotated", "332", "240", Unit.mm, null),
   DMPAPER_JENV_KAKU3_ROTATED(85, "Japanese Envelope Kaku #3 Rotated", "277", "216", Unit.mm, null),
   DMPAPER_JENV_CHOU3_ROTATED(86, "Japanese Envelope Chou #3 Rotated", "235", "120", Unit.mm, null),
   DMPAPER_JENV_CHOU4_ROTATED(87, "Japanese Envelope Chou #4 Rotated", "205", "90", Unit.mm, null),
   DMPAPER_B6_JIS(88, "B6 (JIS)", "128", "182", Unit.mm, MediaSizeName.JIS_B6),
   DMPAPER_B6_JIS_ROTATED(89, "B6 (JIS) Rotated", "182", "128", Unit.mm, null),
   DMPAPER_12X11(90, null, "12", "11", Unit.inch, null),
   DMPAPER_JENV_YOU4(91, "Japanese Envelope You #4", "235", "105", Unit.mm, null),
   DMPAPER_JENV_YOU4_ROTATED(92, "Japanese Envelope You #4 Rotated", "105", "235", Unit.mm, null),
   DMPAPER_P16K(93, "PRC 16K", "146", "215", Unit.mm, null),
   DMPAPER_P32K(94, "PRC 32K", "97", "151", Unit.mm, null),
   DMPAPER_P32KBIG(95, "PRC 32K(Big)", "97", "151", Unit.mm, null),
   DMPAPER_PENV_1(96, "PRC Envelope #1", "102", "165", Unit.mm, null),
   DMPAPER_PENV_2(97, "PRC Envelope #2", "102", "176", Unit.mm, null),
   DMPAPER_PENV_3(98, "PRC Envelope #3", "125", "176", Unit.mm, null),
   DMPAPER_PENV_4(99, "PRC Envelope #4", "110", "208", Unit.mm, null),
   DMPAPER_PENV_5(100, "PRC Envelope #5", "110", "220", Unit.mm, null),
   DMPAPER_PENV_6(101, "PRC Envelope #6", "120", "230", Unit.mm, null),
   DMPAPER_PENV_7(102, "PRC Envelope #7", "160", "230", Unit.mm, null),
   DMPAPER_PENV_8(103, "PRC Envelope #8", "120", "309", Unit.mm, null),
   DMPAPER_PENV_9(104, "PRC Envelope #9", "229", "324", Unit.mm, null),
   DMPAPER_PENV_10(105, "PRC Envelope #10", "324", "458", Unit.mm, null),
   DMPAPER_P16K_ROTATED(106, "PRC 16K Rotated", "215", "146", Unit.mm, null),
   DMPAPER_P32K_ROTATED(107, "PRC 32K Rotated", "151", "97", Unit.mm, null),
   DMPAPER_P32KBIG_ROTATED(108, "PRC 32K(Big) Rotated", "151", "97", Unit.mm, null),
   DMPAPER_PENV_1_ROTATED(109, "PRC Envelope #1 Rotated", "165", "102", Unit.mm, null),
   DMPAPER_PENV_2_ROTATED(110, "PRC Envelope #2 Rotated", "176", "102", Unit.mm, null),
   DMPAPER_PENV_3_ROTATED(111, "PRC Envelope #3 Rotated", "176", "125", Unit.mm, null),
   DMPAPER_PENV_4_ROTATED(112, "PRC Envelope #4 Rotated", "208", "110", Unit.mm, null),
   DMPAPER_PENV_5_ROTATED(113, "PRC Envelope #5 Rotated", "220", "110", Unit.mm, null),
   DMPAPER_PENV_6_ROTATED(114, "PRC Envelope #6 Rotated", "230", "120", Unit.mm, null),
   DMPAPER_PENV_7_ROTATED(115, "PRC Envelope #7 Rotated", "230", "160", Unit.mm, null),
   DMPAPER_PENV_8_ROTATED(116, "PRC Envelope #8 Rotated", "309", "120", Unit.mm, null),
   DMPAPER_PENV_9_ROTATED(117, "PRC Envelope #9 Rotated", "324", "229", Unit.mm, null),
   DMPAPER_PENV_10_ROTATED(118, "PRC Envelope #10 Rotated", "458", "324", Unit.mm, null),
   ;

   /**
    * This must read the last declared constant, because isMappedPaperSize treats every value from
    * 1 up to this one (118 here) as a valid index into values().
    */
   static private final int HIGHEST_KNOWN_DMPAPER = DMPAPER_PENV_10_ROTATED.toDMPaperSizeInt();

   /**
    * the index of the form name in {@link #aliasesForLookup}
    */
   static private final int nameIndex = 0;

   /**
    * the index of the form size in {@link #aliasesForLookup}
    */
   static private final int sizeIndex = 1;

   
   /**
    * The value to use in the DEVMODE structure for user defined paper dimensions.
    */
   public static final int DMPAPER_USER = 256;
   
   /**
    * This is not technically a DMPAPER value
    */
   public static final int useDefault = 0;
   
   /**
    * Keyed by form name or size text. The first constant declared with a given text owns it, as
    * the static block below decides.
    */
   static private final Map<String, DMPaperSize> formNamesToDMPaperSizse = new HashMap<String, DMPaperSize>(HIGHEST_KNOWN_DMPAPER);

   /**
    * Reverse map from MediaSizeName to constant. When several constants share a MediaSizeName,
    * only the first declared one is reachable here.
    */
   static private final Map<MediaSizeName, DMPaperSize> mediaSizeToDMPaperSizse = new HashMap<MediaSizeName, DMPaperSize>();
   /**
    * Enum constants are built before this block runs, so values() already holds every size with
    * its aliases parsed.
    */
   static
   {
      // initialize the form name to value map and the valid media sizes map
      for (DMPaperSize size : DMPaperSize.values())
      {
         // Duplicate aliases keep the first owner. For example, "8.5 x 11\"" comes from Letter
         // (1), Letter Small (2), Note (18) and Letter Transverse (54), and it maps to Letter.
         for (String alias : getAliasesForLookup(size))
         {
            // Reserved and unnamed entries yield null aliases, and these are never stored as keys.
            if (alias != null && !formNamesToDMPaperSizse.containsKey(alias))
            {
               formNamesToDMPaperSizse.put(alias, size);
            }
         }
         
         MediaSizeName mediaSizeName = size.toMediaSizeName();
         // NA_LETTER appears on 1, 2 and 18, so it resolves back to 1. ISO_A4 appears on 9 and 10,
         // so it resolves to 9. Constants with a null MediaSizeName are left out.
         if (mediaSizeName != null && !mediaSizeToDMPaperSizse.containsKey(mediaSizeName))
         {
            mediaSizeToDMPaperSizse.put(mediaSizeName, size);
         }
      }
   }
   
   
   /**
    * The constructor.
    */
   private DMPaperSize(int value, String formFriendlyName, String shortXDimension, 
                       String shortYDimension, Unit unit, MediaSizeName mediaSize)
   {
      dmPaperSize = value;
      // Dimensions are parsed while the class initializes. A malformed string here would throw and
      // leave the whole enum unusable, so keep mm values as whole numbers and inch values as
      // decimals.
      definedPaperDimension = unit.toPaperDimension(shortXDimension, shortYDimension);
      // Only two entries are stored, at nameIndex and sizeIndex. The longer alias list is built on
      // demand by getAliasesForLookup.
      aliasesForLookup = new String[] {formFriendlyName, unit.toString(shortXDimension, shortYDimension)};
      mediaSizeName = mediaSize;
   }
   
   /**
    * Returns an array of aliases for lookup purposes. If both the form name and the form size exist,
    * the array holds five entries:
    * <br>
    * <li> The first will be the friendly name alone as it may appear in a submitted form </li>
    * <br>
    * <li> The second will be the form size alone as it may appear in a submitted form </li>
    * <br>
    * <li> The third will be the form size followed by the form name, separated by a space (no comma) </li>
    * <br>
    * <li> The fourth will be the form name followed by the form size, separated by a space (no comma) </li>
    * <br>
    * <li> The fifth will be the form name followed by the form size within parenthesis, separated by a space </li>
    * <br>
    * Otherwise the array holds the form name and the form size, either of which may be null.
    * @param paperSize a DMPaperSize, not null
    * @return an array with the friendly name, name -separator-, and friendly size, never null.
    */
   private static String[] getAliasesForLookup(DMPaperSize paperSize)
   {

      String formFriendlyName = paperSize.aliasesForLookup[nameIndex];
      String formFriendlySize = paperSize.aliasesForLookup[sizeIndex];
      // An entry with a missing name or size gets the stored two-element array itself, not a copy,
      // so callers must only read it. For example, 16 gives {null, "10 x 14\""}.
      if (formFriendlyName == null || formFriendlySize == null)
      {
         return paperSize.aliasesForLookup;
      }
      
      // For A4 this yields "A4", "210 x 297 mm", "210 x 297 mm A4", "A4 210 x 297 mm" and "A4 (210
      // x 297 mm)".
      return new String [] {formFriendlyName, 
                            formFriendlySize, 
                            formFriendlySize + " " + formFriendlyName,
                            formFriendlyName + " " + formFriendlySize,
                            formFriendlyName + " (" + formFriendlySize + ")"};
   }

   /**
    * @return the media size, or null if there is no matching MediaSizeName.
    */
   public MediaSizeName toMediaSizeName()
   {
      return mediaSizeName;
   }
   
   /**
    * @return the media dimensions, may be null if Unknown or user defined
    */
   public PrinterSettings.PaperDimension toDefinedPaperDimension()
   {
      return definedPaperDimension;
   }
   
   /**
    * @return the DMPAPER int for this form
    */
   public int toDMPaperSizeInt()
   {
      return dmPaperSize;
   }
   
   /**
    * The value of this dmPaperSize
    */
   private final int dmPaperSize;
   
   /**
    * The paper dimensions
    */
   private final PrinterSettings.PaperDimension definedPaperDimension;

   /**
    * The form name and the form size string, either may be null
    */
   private final String[] aliasesForLookup;

   /**
    * The matching media size, may be null
    */
   private final MediaSizeName mediaSizeName;

   /**
    * Each unit supplies both how its dimension strings are parsed and how the size alias text is
    * written.
    */
   static private enum Unit
   {
      inch
      {
         @Override
         String toString(String width, String length)
         {
            String baseString = super.toString(width, length);
            // Inch sizes end in a double-quote mark, so "8.5" x "11" becomes 8.5 x 11".
            return baseString == null ? baseString : baseString + "\"";
         }

         @Override
         PrinterSettings.PaperDimension toPaperDimension(String width, String length)
         {
            if (width == null || length == null)
            {
               return null;
            }
            // Inches are parsed as doubles because entries such as "3.875" and "11.69" are
            // fractional.
            double inchWidth = Double.parseDouble(width);
            double inchLength = Double.parseDouble(length);
            return PrinterSettings.PaperDimension.createUsingInches(inchWidth, inchLength);
         }
      }, 
      mm
      {
         @Override
         String toString(String width, String length)
         {
            String baseString = super.toString(width, length);
            return baseString == null ? baseString : baseString + " mm";
         }

         @Override
         PrinterSettings.PaperDimension toPaperDimension(String width, String length)
         {
          if (width == null || length == null)
          {
             return null;
          }
          // Millimetre entries go through Integer.parseInt, so a fractional mm value would throw
          // during class initialization.
          int mmWidth = Integer.parseInt(width);
          int mmLength = Integer.parseInt(length);
          
          return PrinterSettings.PaperDimension.createUsingMm(mmWidth, mmLength);
         }
      };

      /**
       * Returns null when either dimension is null, as the reserved entries have.
       */
      abstract PrinterSettings.PaperDimension toPaperDimension(String width, String length);

      /**
       * the string representation of the width and length in these units
       * <br>
       * Default implementation is simply {@code width} + " x " + {@code length}
       * <br>
       * The implementation may return null to indicate that there is no string representation
       * @param width the width, may be null
       * @param length the length, may be null
       * @return the string representation of the width and length in these units or null if there is no string representation of this unit
       */
      String toString(String width, String length)
      {
         // Returns no text when either side is missing. The unit suffixes above pass the null
         // through, so no alias is made.
         if (width == null || length == null)
         {
            return null;
         }
         // For example, "210" and "297" become "210 x 297", and the mm unit then appends " mm".
         return width + " x " + length;
      }
   }

   /**
    * @return NOTE, DOES NOT RETURN INSTANCE THAT REPRESENT DMPAPER_USER  or DMPAPER_USE_DEFAULT
    */
   public static DMPaperSize fromDMPaperSizeInt(int dmPaperSizeInt)
   {
      if (isMappedPaperSize(dmPaperSizeInt))
      {
         // This relies on ordinal == value - 1. For example, 9 gives values()[8], which is
         // DMPAPER_A4. For 48 and 49 it returns the reserved placeholders, not null.
         return DMPaperSize.values()[dmPaperSizeInt - 1];
      }
      // Returns null for 0 (useDefault), for DMPAPER_USER (256), for negative values and for
      // values above 118.
      return null;
   }
   
   /**
    * @param dmPaperSizeInt
    * @return true if {@code dmPaperSizeInt} lies between {@link #useDefault} and {@link #DMPAPER_USER}, both included.
    */
   public static boolean isPaperSizeInRange(int dmPaperSizeInt)
   {
      // Accepts the whole span 0..256, including unmapped values such as 200. Use
      // isMappedPaperSize before indexing.
      if (dmPaperSizeInt >= 0 && dmPaperSizeInt <= DMPAPER_USER)
      {
         return true;
      }
      return false;
   }

   /**
    * Checks if the given dmPaperSizeInt is in the range between 0 and the highest known DMPAPER value
    * <br>
    * @param dmPaperSizeInt
    * @return true iff {@code dmPaperSizeInt} is a canonical DMPAPER value in range such that fromDMPaperSizeInt(int) will not return null
    */
   public static boolean isMappedPaperSize(int dmPaperSizeInt)
   {
      // 0 is excluded, so useDefault never reaches the values() index. The upper bound keeps value
      // - 1 inside the array.
      return dmPaperSizeInt > 0 && dmPaperSizeInt <= HIGHEST_KNOWN_DMPAPER;
   }

   /**
    * Checks if the given dmPaperSizeInt is unmapped
    * <br>
    * @param dmPaperSizeInt
    * @return true iff {@code dmPaperSizeInt} is unmapped
    */
   public static boolean isUnMappedPaperSize(int dmPaperSizeInt)
   {
      // Covers 119..255. Both 0 and DMPAPER_USER fall outside this range, as do negatives.
      return dmPaperSizeInt > HIGHEST_KNOWN_DMPAPER && dmPaperSizeInt < DMPAPER_USER;
   }

   /**
    * @param mediaSizeName the MediaSizeName to get the DMPaperSize for
    * @return return the DMPaperSize in int format that matches the {@code mediaSizeName}, {@link #useDefault} if it is null,
    * or {@link #DMPAPER_USER} if it is not a mapped DMPaperSize
    */
   static int getDMPaperSizeIntFromMediaSize(MediaSizeName mediaSizeName)
   {
      // Null means no preference and maps to useDefault (0), not to DMPAPER_USER.
      if (mediaSizeName == null)
      {
         return useDefault;
      }
      // A known MediaSizeName with no constant in this enum, such as one only present in
      // javax.print, is reported as user defined.
      if (!mediaSizeToDMPaperSizse.containsKey(mediaSizeName))
      {
         return DMPAPER_USER;
      }
      // When several constants share the name, this returns the value of the first declared one,
      // as the static block placed it.
      return mediaSizeToDMPaperSizse.get(mediaSizeName).toDMPaperSizeInt();
   }
   
   /**
    * @param name the name
    * @return the DMPaperSize matching {@code name} or null
    */
   static DMPaperSize getDMPaperSizeFromName(String name)
   {
      if (name == null)
      {
         return null;
      }
      // An exact, case-sensitive match on one of the alias strings. For example, "A4 (210 x 297
      // mm)" matches, but "a4" does not.
      return formNamesToDMPaperSizse.get(name);
   }
   
   /**
    * @param dmPaperSizeInt the DMPAPER value
    * @return the definedPaperSize or null
    */
   public static PrinterSettings.PaperDimension getPaperDimensionFromDMPaperSizeInt(int dmPaperSizeInt)
   {
      DMPaperSize dmPaperSize = DMPaperSize.fromDMPaperSizeInt(dmPaperSizeInt);
      // Reserved values 48 and 49 return null here even though their constant exists.
      return dmPaperSize == null ? null : dmPaperSize.toDefinedPaperDimension();
   }

   /**
    * @param dmPaperSizeInt 
    * @return the MediaSizeName or null
    */
   static MediaSizeName getMediaSizeNameFromDMPaperSizeInt(int dmPaperSizeInt)
   {
      DMPaperSize dmPaperSize = DMPaperSize.fromDMPaperSizeInt(dmPaperSizeInt);
      // Also null for the many constants declared without a MediaSizeName, such as the rotated and
      // PRC sizes.
      return dmPaperSize == null ? null : dmPaperSize.toMediaSizeName();
   }

   /**
    * @param paperDimension the paperDimension to match
    * @return the canonical DMPAPER value that matches paperDimension or {@link #DMPAPER_USER}
    */
   public static int calculatePaperSizeIntFromPaperDimension(PrinterSettings.PaperDimension paperDimension)
   {
      MediaSizeName mediaSizeName = null;
      // Non-positive sizes skip the media search and end as DMPAPER_USER. A null paperDimension
      // throws here.
      if (paperDimension.getWidthInTwips() > 0 && paperDimension.getLengthInInches() > 0)
      {
         // MediaSize.findMedia picks the closest standard size, so a near-but-not-exact dimension
         // can still map to a canonical value.
         mediaSizeName = MediaSize.findMedia((float) paperDimension.getWidthInInches(),
                                             (float) paperDimension.getLengthInInches(),
                                             Size2DSyntax.INCH);
      }
      // No standard media was found, so the size is treated as user defined.
      if (mediaSizeName == null)
      {
         return DMPAPER_USER;
      }
      // The matched media may itself have no constant here, in which case this still yields
      // DMPAPER_USER.
      return getDMPaperSizeIntFromMediaSize(mediaSizeName);
   }
}
