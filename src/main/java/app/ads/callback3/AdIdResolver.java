package app.ads.callback3;

public interface AdIdResolver {
    void resolve(int positionId);
}
