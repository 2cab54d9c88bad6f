package app.ui.web;

/** An invitation the web page shares: its kind, title and text, and who invites whom. */
public final class ShareParams {
    public final String type;
    public final String title;
    public final String content;
    public final String userNick;
    public final String receiveId;
    public final String userCode;
    public final String inviteCode;
    public final String recipientName;
    public final String friendId;
    public final String appVersion;

    public ShareParams(String type, String title, String content, String userNick, String receiveId, String userCode,
                       String inviteCode, String recipientName, String friendId, String appVersion) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.userNick = userNick;
        this.receiveId = receiveId;
        this.userCode = userCode;
        this.inviteCode = inviteCode;
        this.recipientName = recipientName;
        this.friendId = friendId;
        this.appVersion = appVersion;
    }
}
