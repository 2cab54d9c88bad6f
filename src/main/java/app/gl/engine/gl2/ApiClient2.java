/*
 * Owns a LambdaBase, sets its RequestConfig once on construction, and forwards every update call
 * to it.
 */
package app.gl.engine.gl2;

public final class ApiClient2 {

    public LambdaBase holder = new LambdaBase();

    public ApiClient2() {
        holder.setConfig(new RequestConfig(null, null, null, 7, null));
    }

    public final void update(int keyId) {
        holder.update(keyId);
    }
}
