/*
 * Holder class for int constants TAG_0 through TAG_125, where each constant's value equals the
 * number in its name.
 */
package com.jalrolor.reports.commands;

public class ReportTags
{

    /**
     * The private constructor stops instantiation, so the constants are reached only through the
     * class name.
     */
    private ReportTags()
    {
    }

    /**
     * The values run from 0 to 125 with no gaps or repeats, so every value is distinct and can
     * serve as a switch case label.
     */
    public static final int TAG_0 =  0;
    public static final int TAG_1 =  1;
    public static final int TAG_2 =  2;
    public static final int TAG_3 =  3;
    public static final int TAG_4 =  4;
    public static final int TAG_5 =  5;
    public static final int TAG_6 =  6;
    public static final int TAG_7 =  7;
    public static final int TAG_8 =  8;
    public static final int TAG_9 =  9;
    public static final int TAG_10 =  10;
    public static final int TAG_11 =  11;
    public static final int TAG_12 =  12;
    public static final int TAG_13 =  13;
    public static final int TAG_14 =  14;
    public static final int TAG_15 =  15;
    public static final int TAG_16 =  16;
    public static final int TAG_17 =  17;
    public static final int TAG_18 =  18;
    public static final int TAG_19 =  19;

    /**
     * These are compile-time constants, which Java copies into the classes that use them. Changing
     * a value therefore takes effect elsewhere only after those classes are recompiled.
     */
    public static final int TAG_20 =  20;
    public static final int TAG_21 =  21;
    public static final int TAG_22 =  22;
    public static final int TAG_23 =  23;
    public static final int TAG_24 =  24;
    public static final int TAG_25 =  25;
    public static final int TAG_26 =  26;
    public static final int TAG_27 =  27;
    public static final int TAG_28 =  28;
    public static final int TAG_29 =  29;

    public static final int TAG_30 =  30;
    public static final int TAG_31 =  31;
    public static final int TAG_32 =  32;
    public static final int TAG_33 =  33;
    public static final int TAG_34 =  34;

    /**
     * The blank lines only group declarations for the eye and leave no gap in the numbering.
     */
    public static final int TAG_35 =  35;
    public static final int TAG_36 =  36;
    public static final int TAG_37 =  37;
    public static final int TAG_38 =  38;
    public static final int TAG_39 =  39;

    public static final int TAG_40 =  40;
    public static final int TAG_41 =  41;
    public static final int TAG_42 =  42;
    public static final int TAG_43 =  43;
    public static final int TAG_44 =  44;
    public static final int TAG_45 =  45;
    public static final int TAG_46 =  46;
    public static final int TAG_47 =  47;
    public static final int TAG_48 =  48;
    public static final int TAG_49 =  49;

    /**
     * The numbering stays one per step through the smaller groups that follow, up to 59.
     */
    public static final int TAG_50 =  50;
    public static final int TAG_51 =  51;
    public static final int TAG_52 =  52;

    public static final int TAG_53 =  53;
    public static final int TAG_54 =  54;

    public static final int TAG_55 =  55;

    public static final int TAG_56 =  56;
    public static final int TAG_57 =  57;

    public static final int TAG_58 =  58;
    public static final int TAG_59 =  59;

    public static final int TAG_60 =  60;
    public static final int TAG_61 =  61;
    public static final int TAG_62 =  62;
    public static final int TAG_63 =  63;
    public static final int TAG_64 =  64;
    public static final int TAG_65 =  65;
    public static final int TAG_66 =  66;
    public static final int TAG_67 =  67;
    public static final int TAG_68 =  68;
    public static final int TAG_69 =  69;

    public static final int TAG_70 =  70;
    public static final int TAG_71 =  71;
    public static final int TAG_72 =  72;
    public static final int TAG_73 =  73;
    public static final int TAG_74 =  74;
    public static final int TAG_75 =  75;
    public static final int TAG_76 =  76;
    public static final int TAG_77 =  77;
    public static final int TAG_78 =  78;
    public static final int TAG_79 =  79;

    public static final int TAG_80 =  80;
    public static final int TAG_81 =  81;
    public static final int TAG_82 =  82;
    public static final int TAG_83 =  83;
    public static final int TAG_84 =  84;
    public static final int TAG_85 =  85;
    public static final int TAG_86 =  86;
    public static final int TAG_87 =  87;
    public static final int TAG_88 =  88;
    public static final int TAG_89 =  89;

    public static final int TAG_90 =  90;
    public static final int TAG_91 =  91;
    public static final int TAG_92 =  92;
    public static final int TAG_93 =  93;
    public static final int TAG_94 =  94;
    public static final int TAG_95 =  95;
    public static final int TAG_96 =  96;
    public static final int TAG_97 =  97;
    public static final int TAG_98 =  98;
    public static final int TAG_99 =  99;

    /**
     * The three-digit values continue the same pattern, with each name's suffix equal to its
     * value.
     */
    public static final int TAG_100 =  100;
    public static final int TAG_101 =  101;
    public static final int TAG_102 =  102;
    public static final int TAG_103 =  103;
    public static final int TAG_104 =  104;
    public static final int TAG_105 =  105;
    public static final int TAG_106 =  106;
    public static final int TAG_107 =  107;
    public static final int TAG_108 =  108;
    public static final int TAG_109 =  109;

    public static final int TAG_110 =  110;
    public static final int TAG_111 =  111;
    public static final int TAG_112 =  112;
    public static final int TAG_113 =  113;
    public static final int TAG_114 =  114;
    public static final int TAG_115 =  115;
    public static final int TAG_116 =  116;
    public static final int TAG_117 =  117;
    public static final int TAG_118 =  118;
    public static final int TAG_119 =  119;

    public static final int TAG_120 =  120;
    public static final int TAG_121 =  121;
    public static final int TAG_122 =  122;
    public static final int TAG_123 =  123;
    public static final int TAG_124 =  124;
    /**
     * TAG_125 is the highest value defined here.
     */
    public static final int TAG_125 =  125;
}
