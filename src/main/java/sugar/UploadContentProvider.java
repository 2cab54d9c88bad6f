/*
 * Builds a ForwardingContentProvider by passing a new UploadFileProvider to the parent
 * constructor.
 */
package sugar;

import app.upload.UploadFileProvider;

import app.provider.ForwardingContentProvider;

public final class UploadContentProvider extends ForwardingContentProvider {
    public UploadContentProvider() {
        super(new UploadFileProvider());
    }
}
