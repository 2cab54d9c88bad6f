/*
 * Offers a static setup method whose empty body ignores both arguments.
 */
package app.option.toolbar;

public final class StringDecoder {

    public static void setup(PanelCallback adapter, int progress) {
    }
}
