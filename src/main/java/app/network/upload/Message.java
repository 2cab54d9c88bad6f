package app.network.upload;

/** A message sent as a request body: its bytes, plain or XOR-obfuscated. */
public abstract class Message {
    public abstract byte[] toBytes();

    public abstract boolean isPlain();
}
