/*
 * Declares no methods; DownloadManager2 only needs a non-null instance to pass validation.
 */
package app.download;

public interface TopicInfo {

}
