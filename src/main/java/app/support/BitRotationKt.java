/*
 * Rotates the bits of byte and short values, so bits shifted out of one end re-enter at the other.
 * The count is masked to the type width, so on a byte 9 rotates by 1 and -1 by 7.
 */
package app.support;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;

public class BitRotationKt extends ChainLevelThree {
    public BitRotationKt() {
        super(0);
    }

    @SinceKotlin(version = "1.6")
    @WasExperimental(markerClass = {ExperimentalStdlibApi.class})
    public static final byte rotateLeft(byte b, int bitCount) {
        int rotationCount = bitCount & 7;
        // Subtraction binds tighter than the shift. For b = 0x81 and count 1: 0x81 >>> 7 gives 1,
        // b << 1 gives ...FF02 after sign extension, OR gives ...FF03, and the cast keeps 0x03.
        return (byte) ((b & 0xff) >>> 8 - rotationCount | b << rotationCount);
    }

    @SinceKotlin(version = "1.6")
    @WasExperimental(markerClass = {ExperimentalStdlibApi.class})
    public static final byte rotateRight(byte b, int bitCount) {
        int rotationCount = bitCount & 7;
        // A count of 0 still works: the right shift by 0 keeps the byte and the left shift by 8
        // only sets bits that the cast drops.
        return (byte) ((b & 0xff) >>> rotationCount | b << 8 - rotationCount);
    }

    @SinceKotlin(version = "1.6")
    @WasExperimental(markerClass = {ExperimentalStdlibApi.class})
    public static final short rotateLeft(short s, int bitCount) {
        int rotationCount = bitCount & 15;
        return (short) ((s & 0xffff) >>> 16 - rotationCount | s << rotationCount);
    }

    @SinceKotlin(version = "1.6")
    @WasExperimental(markerClass = {ExperimentalStdlibApi.class})
    public static final short rotateRight(short s, int bitCount) {
        int rotationCount = bitCount & 15;
        return (short) ((s & 0xffff) >>> rotationCount | s << 16 - rotationCount);
    }
}
