/*
 * Computes reference-array layout through Unsafe at class load and offers volatile, ordered and
 * plain element access by raw offset.
 */
package app.queue.util;

import sun.misc.Unsafe;

public final class UnsafeAccess {
    public static int indexShift;
    /**
     * 地址下标偏移量
     */
    public static final long arrayBaseOffset;

    static {
        Unsafe unsafe = UnsafeHolder.UNSAFE;
        //数组元素大小
        int scale = unsafe.arrayIndexScale(Object[].class);
        // indexShift is the base-2 log of the reference size; with 4-byte references element 3
        // sits 3 shifted left by 2, that is 12 bytes, past arrayBaseOffset. Any other size aborts
        // class initialization.
        if (4 == scale) {
            indexShift = 2;
        } else if (8 == scale) {
            indexShift = 3;
        } else {
            throw new IllegalStateException("Unknown pointer size");
        }
        //地址下标偏移量
        arrayBaseOffset = unsafe.arrayBaseOffset(Object[].class);
    }

    public static <E> E getVolatile(E[] eArr, long j) {
        return (E) UnsafeHolder.UNSAFE.getObjectVolatile(eArr, j);
    }

    public static <E> void putOrdered(E[] eArr, long j, E e) {
        UnsafeHolder.UNSAFE.putOrderedObject(eArr, j, e);
    }

    public static <E> void put(E[] eArr, long j, E e) {
        UnsafeHolder.UNSAFE.putObject(eArr, j, e);
    }
}
