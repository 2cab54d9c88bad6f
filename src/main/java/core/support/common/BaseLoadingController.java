package core.support.common;

/** The base of sugar.LoadingController; no member of it is called. */
public class BaseLoadingController {
}
