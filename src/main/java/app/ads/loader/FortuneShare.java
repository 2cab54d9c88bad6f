package app.ads.loader;

/** What the app hands the AI pages: the model that serves a trick kind's templates (see AdModelHolder). */
public interface FortuneShare {
    FusionModel find(String key);
}
