/*
 * Callbacks through an update's life: download start, progress, pause, cancel, failure and
 * success, then install, retry, dismiss, notification shown and the prompt to update.
 */
package app.imageload2;

public interface UpdateListener {

    /**
     * 开始下载
     */
    void onStart();

    /**
     * 下载失败
     */
    void onFailure();

    /**
     * 取消下载
     */
    void onCancel();

    /**
     * 暂停下载
     */
    void onPause();
    /**
     * 下载成功
     */
    public void onSuccess();
    /**
     * 进度
     */
    public void onProgress();
    /**
     * 安装
     */
    public void install();
    /**
     * 重试
     */
    public void onRetry();
    /**
     * 取消
     */
    public void onDismiss();
    /**
     * 已显示通知
     */
    public void onShown();
    /**
     * 去更新
     */
    public void notifyUpdate();
}
