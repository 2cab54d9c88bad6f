/*
 * Declares one render step that takes an input texture and a target frame buffer, plus a helper
 * that supplies the boolean's default before it delegates to filter.
 */
package app.filters.curve;

import app.gl2.FrameBuffer;

public interface ProcessStep {
	void filter(int texture, FrameBuffer frameBuffer, boolean flag);

	final class DefaultImpls {
		// applies the default value (true) for flag when bit 4 of mask is set
		public static void process(ProcessStep receiver, int texture, FrameBuffer frameBuffer, boolean flag, int mask, Object superMarker) {
			if (superMarker != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: filter");
			}
			// Only mask bit 4 decides the flag. A mask of 4 with flag false still calls filter
			// with true, and a mask of 0 passes flag through unchanged.
			receiver.filter(texture, frameBuffer, (mask & 4) != 0 ? true : flag);
		}
	}
}
