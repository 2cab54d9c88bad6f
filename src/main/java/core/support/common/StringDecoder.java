package core.support.common;

/** The base of sugar.SugarBaseDialog (no string decoder); the first commit calls no member of it. */
public class StringDecoder {
}
