package app2.panel.operation;

/** What a simple editor panel applies to the picture it edits. */
public interface PanelOperation {
    void apply();
}
