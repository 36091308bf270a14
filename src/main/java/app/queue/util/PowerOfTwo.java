package app.queue.util;

public final class PowerOfTwo {

    private PowerOfTwo() {
    }

    /** The smallest power of two that is at least value (1 for value <= 1); value must be at most 2^30. */
    public static int roundUpToPowerOfTwo(int value) {
        if (value > 1 << 30) {
            throw new IllegalArgumentException("No int power of two is at least " + value);
        }
        return value <= 1 ? 1 : 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }
}
