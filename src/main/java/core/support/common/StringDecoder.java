package core.support.common;

/** The base of sugar.SugarBaseDialog (no string decoder); no member of it is called. */
public class StringDecoder {
}
