/*
 * Subclasses the AndroidX FileProvider and adds no behaviour of its own.
 */
package app;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
