/*
 * Global string, empty by default; AdEvent reports it as self_aid.
 */
package app2.stats.roi.core.impl.report.log;

public class LogTag {

    public static String tag = "";

}
