package app2.capture.core.state;

public class TaskState {
    public static String currentTag;
}
