/*
 * Declares a single no-argument action, run, that returns nothing.
 */
package app.crop.failed;

public interface ByteDecoder {
    void run();
}
