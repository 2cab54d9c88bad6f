/*
 * Base for ads whose expiry depends only on their source tag. An ad counts as expired when the
 * strategy verifier intercepts that tag or the block checker reports it blocked.
 */
package app.ads.tracking.mediation.AdReportKit;

import androidx.annotation.CallSuper;

import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;

import app.settings.AdBlockChecker;
import app.analytics3.AppUtils;

import app.link.route.deeplink.StringDecoder;

public abstract class AdExpiryChecker {

    /**
     * Overrides must call super so the interception and block checks on getSourceTag still apply.
     */
    @CallSuper
    public boolean isExpired() {

        if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(getSourceTag())
                || !AdBlockChecker.getInstance(AppUtils.getContext()).isUnblocked(getSourceTag())) {
            return true;
        }

        return false;
    }

    public abstract String getSourceTag();
}
