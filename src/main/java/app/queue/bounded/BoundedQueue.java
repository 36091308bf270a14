/*
 * Checks the capacity arguments of a bounded queue and records maxIndex from the rounded maximum
 * capacity, passing the initial size to the parent constructor.
 */
package app.queue.bounded;

import app.queue.util.PowerOfTwo;

public abstract class BoundedQueue<E> extends BaseQueue<E> {
    public final long maxIndex;

    public BoundedQueue(int i, int capacity) {
        super(i);
        if (capacity < 4) {
            throw new IllegalArgumentException("Max capacity must be 4 or more");
        } else if (PowerOfTwo.roundUpToPowerOfTwo(i) >= PowerOfTwo.roundUpToPowerOfTwo(capacity)) {
            throw new IllegalArgumentException("Initial capacity cannot exceed maximum capacity(both rounded up to a power of 2)");
        }
        // Widened to long before the shift, so doubling cannot overflow int.
        this.maxIndex = ((long) PowerOfTwo.roundUpToPowerOfTwo(capacity)) << 1;
    }
}
