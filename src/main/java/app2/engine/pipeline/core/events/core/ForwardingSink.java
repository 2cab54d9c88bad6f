/*
 * Relays a fixed set of event calls along a singly linked chain of sinks: each method hands its
 * arguments unchanged to the next sink, so one call reaches every sink down to the last, whose
 * null delegate ends the walk.
 */
package app2.engine.pipeline.core.events.core;

public class ForwardingSink {
	/**
	 * Next sink in the chain, fixed at construction; null marks the end, which makes every forward
	 * method a no-op on this sink.
	 */
	public final ForwardingSink delegate;

	public ForwardingSink(ForwardingSink delegate) {
		this.delegate = delegate;
	}

	public void forwardFlagsWide(int w, int x, int y, int z, int oids1, long oids2, int wordLen, int wordIdx, int out1, int out2, int out3) {
		// Without this check the last sink would throw NullPointerException; a subclass that
		// overrides a method and calls super keeps the chain going.
		if (delegate != null) {
			delegate.forwardFlagsWide(w, x, y, z, oids1, oids2, wordLen, wordIdx, out1, out2, out3);
		}
	}

	public void forwardRecord(int w, int x, int y, int z, int oids1, long oids2, int h1, int h2) {
		if (delegate != null) {
			delegate.forwardRecord(w, x, y, z, oids1, oids2, h1, h2);
		}
	}

	public void forwardBlock(int w, int x, int y, int z, int oids1, long oids2, int len, int hash) {
		if (delegate != null) {
			delegate.forwardBlock(w, x, y, z, oids1, oids2, len, hash);
		}
	}

	public void forwardSample(int w, int x, int y, int z, int oids1, long oids2, int v0, int v1, int v2, int v3) {
		if (delegate != null) {
			delegate.forwardSample(w, x, y, z, oids1, oids2, v0, v1, v2, v3);
		}
	}

	public void forwardArray(int w, int x, int y, int[] arr) {
		if (delegate != null) {
			// The array reference itself is passed on, so every sink in the chain sees the same
			// array.
			delegate.forwardArray(w, x, y, arr);
		}
	}

	public void forwardEntry(int w, int x, int y, int z, int oids1, long oids2, int val) {
		if (delegate != null) {
			delegate.forwardEntry(w, x, y, z, oids1, oids2, val);
		}
	}

	public void forwardRecordFlags(int w, int x, int y, int z, int oids1, long oids2, int mode, int flags, int hash) {
		if (delegate != null) {
			delegate.forwardRecordFlags(w, x, y, z, oids1, oids2, mode, flags, hash);
		}
	}

	public void forwardMark(int w, int x, int y, int z, int oids1, long oids2) {
		if (delegate != null) {
			delegate.forwardMark(w, x, y, z, oids1, oids2);
		}
	}

	public void forwardObject(int w, int x, Object obj, int len, int hash) {
		if (delegate != null) {
			delegate.forwardObject(w, x, obj, len, hash);
		}
	}

	public void forwardPair(int w, int x, int[] a, int[] b) {
		if (delegate != null) {
			delegate.forwardPair(w, x, a, b);
		}
	}
}
