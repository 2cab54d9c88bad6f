package app.cache4;

import com.google.common.net.InternetDomainName;

public final class StringUtils {
    private StringUtils() {
    }

    /** The host's domain one label below its public suffix (eTLD+1); null for an IP or a bare suffix. */
    public static String getRegistrableDomain(String host) {
        try {
            InternetDomainName name = InternetDomainName.from(host);
            return name.isUnderPublicSuffix() ? name.topPrivateDomain().toString() : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
