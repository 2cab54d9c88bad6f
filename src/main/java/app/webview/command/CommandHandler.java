/*
 * Declares one callback taking a command name, JSON properties and context, returning a string.
 */
package app.webview.command;

import app.webview.core.WebAppContext;

import org.json.JSONObject;

/**
 * 命令分派处理
 */
public interface CommandHandler {

	
	public String handle(String commandName, JSONObject props, WebAppContext webAppContext);
}
