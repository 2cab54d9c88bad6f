/*
 * Builds a ForwardingContentProvider by passing a new AppFileProvider to the parent constructor.
 */
package sugar;

import app.AppFileProvider;

import app.provider.ForwardingContentProvider;

public final class FilterFileProvider extends ForwardingContentProvider {
    public FilterFileProvider() {
        super(new AppFileProvider());
    }
}
