/*
 * Contract with a preparation step and an execute step that takes a URL.
 */
package app.schedule.callback;

public interface TaskProvider {
    void execute(String url);

    void prepare();
}
