/*
 * Subclasses StringDecoder without adding any members of its own.
 */
package sugar;

import core.support.common.StringDecoder;

public class SugarBaseDialog extends StringDecoder {
}
