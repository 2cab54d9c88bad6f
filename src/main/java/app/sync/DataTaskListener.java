package app.sync;

public interface DataTaskListener {

    void onStart();

    void onFinish();
}
