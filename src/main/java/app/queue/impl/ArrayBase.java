/*
 * Holds a fixed array of atomic slots sized from the rounded constructor argument and maps long
 * sequence numbers to slots with a bit mask. Subclasses build offer, poll, peek and size on the
 * volatile get and ordered-write helpers here.
 */
package app.queue.impl;

import app.queue.util.PowerOfTwo;

import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class ArrayBase<E> extends AbstractQueue<E> {
    public final int mask;

    public final AtomicReferenceArray<E> buffer;

    public ArrayBase(int i) {
        int capacity = PowerOfTwo.roundUpToPowerOfTwo(i);
        this.mask = capacity - 1; //mask，容量-1
        this.buffer = new AtomicReferenceArray<>(capacity);//默认容量大小
    }

    public final int maskedIndex(long j, int i) {
        return ((int) j) & i;
    }

    /**
     * Keeps the low bits of the truncated sequence; with a capacity of 8 the mask is 7, and
     * sequence 10 lands in slot 2.
     */
    public final int index(long j) {
        return ((int) j) & this.mask;
    }

    @Override
    public void clear() {
        // Stops only once poll returns null and isEmpty agrees, so elements still being published
        // keep the loop draining.
        while (poll() != null || !isEmpty()) {
        }
    }

    @Override
    public Iterator<E> iterator() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        return getClass().getName();
    }

    public final E getElement(AtomicReferenceArray<E> atomicReferenceArray, int i) {
        return atomicReferenceArray.get(i);
    }

    public final void lazySetElement(int i, E e) {
        this.buffer.lazySet(i, e);
    }

    public final void lazySetAt(AtomicReferenceArray<E> atomicReferenceArray, int i, E e) {
        atomicReferenceArray.lazySet(i, e);
    }
}
