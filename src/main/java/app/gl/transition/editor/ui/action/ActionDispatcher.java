package app.gl.transition.editor.ui.action;

/** The menu's dispatcher of editing actions (the menu hands it out through getDispatcher). */
public class ActionDispatcher {
}
