/*
 * Defines integer parameter identifiers for barcode symbologies as constants in the nested ParamID
 * class, with no behavior of its own. Most symbologies get a block that starts with an ENABLE key
 * at a multiple of ten, and their options, such as check-digit, length-limit or addenda keys, take
 * the numbers that follow. No two constants share a value. Each one is a compile-time constant, so
 * referencing code has the number copied in when it is compiled, and renumbering requires
 * recompiling every user.
 */
package android.device.scanner;

public final class ConfigValues
{
  /**
   * Values run from 200 to 770 with gaps, and in several places declaration order does not follow
   * numeric order, so a new ID must be checked against the whole list rather than only its
   * neighbours.
   */
  public static final class ParamID
  {
    /**
     * Codabar uses the whole run from 200 to 206; MIN_LEN and MAX_LEN pairs such as 205 and 206
     * recur for most variable-length symbologies.
     */
    public static final int CODABAR_ENABLE = 200;
    public static final int CODABAR_CHECK_ENABLE = 201;
    public static final int CODABAR_CHECK_SEND = 202;
    public static final int CODABAR_START_STOP_SEND = 203;
    public static final int CODABAR_CONCATENATE = 204;
    public static final int CODABAR_MIN_LEN = 205;
    public static final int CODABAR_MAX_LEN = 206;
    public static final int CODE11_ENABLE = 210;
    public static final int CODE11_CHECK_ENABLE = 211;
    public static final int CODE11_MIN_LEN = 212;
    public static final int CODE11_MAX_LEN = 213;
    public static final int CODE32_ENABLE = 220;
    public static final int CODE39_ENABLE = 230;
    public static final int CODE39_CHECK_ENABLE = 231;
    public static final int CODE39_CHECK_SEND = 232;
    public static final int CODE39_START_STOP_SEND = 233;
    public static final int CODE39_APPEND_ENABLE = 234;
    public static final int CODE39_FULL_ASCII = 235;
    public static final int CODE39_MIN_LEN = 236;
    public static final int CODE39_MAX_LEN = 237;
    public static final int CODE93_ENABLE = 240;
    public static final int CODE93_MIN_LEN = 241;
    public static final int CODE93_MAX_LEN = 242;
    public static final int CODE128_ENABLE = 250;
    public static final int CODE128_MIN_LEN = 251;
    public static final int CODE128_MAX_LEN = 252;
    /**
     * EAN8 and EAN13 share one layout relative to their base: +1 check send, then separator,
     * 2-digit addenda, 5-digit addenda and addenda-required, so EAN13 at 270 gives 271 to 275.
     */
    public static final int EAN8_ENABLE = 260;
    public static final int EAN8_CHECK_SEND = 261;
    public static final int EAN8_ADDENDA_SEPARATOR = 262;
    public static final int EAN8_2_DIGIT_ADDENDA = 263;
    public static final int EAN8_5_DIGIT_ADDENDA = 264;
    public static final int EAN8_ADDENDA_REQUIRED = 265;
    public static final int EAN13_ENABLE = 270;
    public static final int EAN13_CHECK_SEND = 271;
    public static final int EAN13_ADDENDA_SEPARATOR = 272;
    public static final int EAN13_2_DIGIT_ADDENDA = 273;
    public static final int EAN13_5_DIGIT_ADDENDA = 274;
    public static final int EAN13_ADDENDA_REQUIRED = 275;
    /**
     * UPCA and UPCE insert NUM_SYS_SEND at +2, which shifts their addenda keys up by one (UPCA 283
     * to 286), and they end with a conversion key at +7 (287 and 297).
     */
    public static final int UPCA_ENABLE = 280;
    public static final int UPCA_CHECK_SEND = 281;
    public static final int UPCA_NUM_SYS_SEND = 282;
    public static final int UPCA_ADDENDA_SEPARATOR = 283;
    public static final int UPCA_2_DIGIT_ADDENDA = 284;
    public static final int UPCA_5_DIGIT_ADDENDA = 285;
    public static final int UPCA_ADDENDA_REQUIRED = 286;
    public static final int UPCA_TO_EAN13 = 287;
    public static final int UPCE_ENABLE = 290;
    public static final int UPCE_CHECK_SEND = 291;
    public static final int UPCE_NUM_SYS_SEND = 292;
    public static final int UPCE_ADDENDA_SEPARATOR = 293;
    public static final int UPCE_2_DIGIT_ADDENDA = 294;
    public static final int UPCE_5_DIGIT_ADDENDA = 295;
    public static final int UPCE_ADDENDA_REQUIRED = 296;
    public static final int UPCE_TO_UPCA = 297;
    public static final int UPCE1_ENABLE = 300;
    public static final int INT25_ENABLE = 320;
    public static final int INT25_CHECK_ENABLE = 321;
    public static final int INT25_CHECK_SEND = 322;
    public static final int INT25_MIN_LEN = 323;
    public static final int INT25_MAX_LEN = 324;
    public static final int IND25_ENABLE = 330;
    public static final int IND25_MIN_LEN = 331;
    public static final int IND25_MAX_LEN = 332;
    public static final int IATA25_ENABLE = 340;
    public static final int IATA25_MIN_LEN = 341;
    public static final int IATA25_MAX_LEN = 342;
    public static final int MATRIX25_ENABLE = 350;
    public static final int MATRIX25_MIN_LEN = 351;
    public static final int MATRIX25_MAX_LEN = 352;
    public static final int TLCODE39_ENABLE = 360;
    public static final int COUPONCODE_ENABLE = 370;
    public static final int TELEPEN_ENABLE = 380;
    public static final int TELEPEN_OLD_STYLE = 381;
    public static final int TELEPEN_MIN_LEN = 382;
    public static final int TELEPEN_MAX_LEN = 383;
    public static final int GS1_128_ENABLE = 390;
    public static final int GS1_128_MIN_LEN = 391;
    public static final int GS1_128_MAX_LEN = 392;
    public static final int ISBT_ENABLE = 400;
    public static final int RSS_ENABLE = 410;
    public static final int RSS_LIMITED_ENABLE = 411;
    public static final int RSS_EXPANDED_ENABLE = 412;
    public static final int RSS_MIN_LEN = 413;
    public static final int RSS_MAX_LEN = 414;
    /**
     * MSI_CHECK_SEND at 421 is declared after the 422 and 423 length keys; only the value matters,
     * not the order.
     */
    public static final int MSI_ENABLE = 420;
    public static final int MSI_MIN_LEN = 422;
    public static final int MSI_MAX_LEN = 423;
    public static final int MSI_CHECK_SEND = 421;
    public static final int TRIOPTIC_ENABLE = 430;
    public static final int CHINAPOST_ENABLE = 440;
    public static final int CHINAPOST_MIN_LEN = 441;
    public static final int CHINAPOST_MAX_LEN = 442;
    public static final int KOREAPOST_ENABLE = 450;
    public static final int KOREAPOST_MIN_LEN = 451;
    public static final int KOREAPOST_MAX_LEN = 452;
    /**
     * The postal keys fill every number from 460 to 473 exactly once but are declared out of
     * order, for example JAPOST 462 before POSTNET 460.
     */
    public static final int US_POSTALS1_ENABLE = 465;
    public static final int JAPOST_ENABLE = 462;
    public static final int POSTNET_ENABLE = 460;
    public static final int POSTNET_CHECK_SEND = 461;
    public static final int PLANET_ENABLE = 463;
    public static final int DUTCHPOST_ENABLE = 464;
    public static final int USPS4CB_ENABLE = 466;
    public static final int CANPOST_ENABLE = 469;
    public static final int IDTAG_ENABLE = 467;
    public static final int BPO_ENABLE = 468;
    /**
     * AUSPOST_ENABLE is 470, and its three table options take 471 to 473, with the C table (472)
     * written before the N table (471).
     */
    public static final int AUSPOST_ENABLE = 470;
    public static final int AUSPOST_ALPHANUMERIC_C_TABLE = 472;
    public static final int AUSPOST_NUMERIC_N_TABLE = 471;
    public static final int AUSPOST_COMBINATION_N_AND_C_TABLES = 473;
    /**
     * COMPOSITE_ENABLE through COMPOSITE_MAX_LEN occupy 310 to 313, the gap left between
     * UPCE1_ENABLE at 300 and INT25_ENABLE at 320.
     */
    public static final int COMPOSITE_ENABLE = 310;
    public static final int COMPOSITE_UPC = 311;
    public static final int COMPOSITE_MIN_LEN = 312;
    public static final int COMPOSITE_MAX_LEN = 313;
    /**
     * The remaining keys form a separate range from 690 to 770, whose declarations start at 730
     * rather than at its lowest value, AZTEC_ENABLE at 690.
     */
    public static final int MICROPDF_ENABLE = 730;
    public static final int MICROPDF_MIN_LEN = 731;
    public static final int MICROPDF_MAX_LEN = 732;
    public static final int PDF417_ENABLE = 740;
    public static final int PDF417_MIN_LEN = 741;
    public static final int PDF417_MAX_LEN = 742;
    public static final int QR_ENABLE = 750;
    public static final int QR_MIN_LEN = 751;
    public static final int QR_MAX_LEN = 752;
    public static final int HANXIN_ENABLE = 760;
    public static final int HANXIN_MIN_LEN = 761;
    public static final int HANXIN_MAX_LEN = 762;
    /**
     * DOTCODE has only an enable key at 770, with no length limits.
     */
    public static final int DOTCODE_ENABLE = 770;
    public static final int MAXICODE_ENABLE = 720;
    public static final int MAXICODE_MIN_LEN = 721;
    public static final int MAXICODE_MAX_LEN = 722;
    public static final int DATAMATRIX_ENABLE = 710;
    public static final int DATAMATRIX_MIN_LEN = 711;
    public static final int DATAMATRIX_MAX_LEN = 712;
    /**
     * DATAMATRIX_INVERSE at 713 is the only option other than enable and length limits in the 690
     * to 770 range.
     */
    public static final int DATAMATRIX_INVERSE = 713;
    public static final int AZTEC_ENABLE = 690;
    public static final int AZTEC_MIN_LEN = 691;
    public static final int AZTEC_MAX_LEN = 692;
    public static final int CODABLOCK_ENABLE = 700;
    public static final int CODABLOCK_MIN_LEN = 701;
    public static final int CODABLOCK_MAX_LEN = 702;
  }
}
