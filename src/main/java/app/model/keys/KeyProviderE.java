/*
 * Implements KeyProvider. Category, host, subtitle and description each come from a fixed
 * StringDecoder call, with nothing stored in the instance.
 */
package app.model.keys;

import app.link.route.deeplink.StringDecoder;

public class KeyProviderE implements KeyProvider {
    @Override
    public String getCategory() {
        return StringDecoder.decode("");
    }

    @Override
    public String getHost() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSubtitle() {
        return StringDecoder.decode("");
    }

    @Override
    public String getDescription() {
        return StringDecoder.decode("");
    }

}
