package core.support.common;

/** The base of sugar.LoadingController; the first commit calls no member of it. */
public class BaseLoadingController {
}
