package com.tencent.util.bits;

public class BitFlags {

    /**
     * Holds a helper for testing bits in an integer bit mask.
     */
	public static final class Flags {

		/**
		 * Check the given bits, all of the bits must be set to return a true value.
		 * @param flags original bit mask
		 * @param flag  flags that we are checking for
		 * @return      true if and only if all of the bits specified are set
		 */
		public static final boolean isFlagSet(int flags, int flag) {
			// A zero flag always yields true, and a multi-bit flag yields true only when every one
			// of its bits is set, e.g. flags 0b0110 with flag 0b0100 is true.
			return (flag == (flags & flag));
		}
	}
}
