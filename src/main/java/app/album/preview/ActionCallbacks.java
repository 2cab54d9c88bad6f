/*
 * Four callbacks for numbered actions, each taking no arguments.
 */
package app.album.preview;

public interface ActionCallbacks {
    void onFirstAction();

    void onFourthAction();

    void onSecondAction();

    void onThirdAction();
}
