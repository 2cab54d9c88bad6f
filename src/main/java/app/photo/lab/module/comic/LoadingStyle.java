package app.photo.lab.module.comic;

/** How the AI pages show that they are working: the loading animation (a raw Lottie file). */
public final class LoadingStyle {
    private final int loadingAnimRes;

    public LoadingStyle(int loadingAnimRes) {
        this.loadingAnimRes = loadingAnimRes;
    }

    public final int getLoadingAnimRes() {
        return loadingAnimRes;
    }
}
