/*
 * Collects command name strings as public static fields so callers can refer to each command
 * through a field rather than a literal.
 */
package app.webview.command;

/**
 * 命令定义
 * 
 */
public class Commands {

	/**
	 * The fields are not final, so any assignment would change the name seen by every user of that
	 * field.
	 */
	public static String getVersionCodeCommand = "getVersionCode";
	public static String getCloudAttributeCommand = "getCloudAttribute";
	public static String copyClipboardCommand = "copyClipboard";
	public static String emailToCommand = "emailTo";
	public static String getSystemInfoCommand = "getSystemInfo";
	public static String customActionCommand = "customAction";
	public static String playVideoCommand = "playVideo";
	/**
	 * Field names do not always match their values: this one holds getTextFileContent.
	 */
	public static String textFileContentCommand = "getTextFileContent";
	public static String getClientIdCommand = "getClientId";
	public static String checkIsInstalledCommand = "checkIsInstalled";
	public static String getCloudPropFileAttributeCommand = "getCloudPropFileAttribute";
	public static String closePageCommand = "closePage";
	public static String showToastCommand = "showToast";
	public static String playAudioCommand = "playAudio";
	public static String getVersionNameCommand = "getVersionName";
	public static String cleanCacheCommand = "cleanCache";

}
