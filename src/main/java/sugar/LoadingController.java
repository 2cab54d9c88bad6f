/*
 * Final subclass of BaseLoadingController that adds no members of its own.
 */
package sugar;

import core.support.common.BaseLoadingController;

public final class LoadingController extends BaseLoadingController {
}
