/*
 * Abstract base holding an enabled flag and a CommandHandler, with empty onStart, onStop and
 * onPause hooks for subclasses to override.
 */
package app.webview.controller;

import app.webview.command.CommandHandler;

public abstract class ActionController {

	/**
	 * Starts false; enable() only ever sets it to true.
	 */
	public boolean enabled;
	public CommandHandler commandHandler;

	public ActionController() {
		super();
	}
	
	public boolean isEnabled() {
		return enabled;
	}

	public void enable() {
		this.enabled = true;
	}
	
	public CommandHandler getCommandHandler() {
		return commandHandler;
	}

	public void setCommandHandler(CommandHandler bidResult) {
		this.commandHandler = bidResult;
	}
	
	public void onStart() {
		// 子类实现	
	}

	public void onStop() {
		// 子类实现	
	}

	public void onPause() {
		// 子类实现	
	}


}
