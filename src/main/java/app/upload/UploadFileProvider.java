/*
 * FileProvider subclass with no added behaviour; createTempFileUri builds its URIs through a
 * FileProvider.
 */
package app.upload;

import androidx.core.content.FileProvider;

public class UploadFileProvider extends FileProvider {
}
