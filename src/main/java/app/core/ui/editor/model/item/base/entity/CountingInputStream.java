package app.core.ui.editor.model.item.base.entity;

/** How an editor list item is offered. */
public enum CountingInputStream {
    NORMAL
}
