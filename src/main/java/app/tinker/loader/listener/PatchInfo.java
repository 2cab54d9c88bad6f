/*
 * Describes a remote patch: the URL to fetch and the expected digest that the downloader compares
 * its hex result against.
 */
package app.tinker.loader.listener;

public interface PatchInfo {
    String getUrl();
    String getMd5();
}
