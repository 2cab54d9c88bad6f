package app.ui.core.bridge;

/** What the web page asks of the app: a poster to share, a share of its own, an invitation. */
public interface BaseCallback {
    void showShareDialog(String title, String profileImage, String nickName);

    boolean onShareClick(String id, String url, String subtitle, String content, String title);

    void onShareInvite(String recipientId, String userNick, String receiveId, String userCode, String inviteCode,
                       String recipientName, String friendId, String appVersion);
}
