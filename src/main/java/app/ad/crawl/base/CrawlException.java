/*
 * Checked error that crawl implementations throw; safeCrawl reports its message.
 */
package app.ad.crawl.base;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class CrawlException extends Exception {
    public CrawlException(String s) {
        super(s);
    }
}
