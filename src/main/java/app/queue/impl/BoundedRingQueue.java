/*
 * Ring-buffer queue where producers claim increasing sequence numbers by CAS on producerIndex and
 * then store into the masked slot, while poll advances consumerIndex with an ordered write and no
 * CAS, so it expects one consuming thread. producerIndex minus consumerIndex is the number of
 * claimed slots, and a claimed slot can still read null until its producer's store lands.
 */
package app.queue.impl;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class BoundedRingQueue<E> extends ArrayBase<E> {
    public final AtomicLong consumerIndex = new AtomicLong();
    public final AtomicLong producerIndex = new AtomicLong();
    /**
     * Last consumer index a producer observed; only a hint, checked again against consumerIndex
     * before offer reports full.
     */
    public volatile long cachedConsumerIndex;


    public BoundedRingQueue(int i) {
        super(i);
    }

    /**
     * @return null-->empty
     */
    @Override
    public E peek() {
        AtomicReferenceArray<E> buffer = this.buffer;
        long currentDequeIndex = getConsumerIndex();
        int masked = index(currentDequeIndex);
        //单元格的值
        E unit = getElement(buffer, masked);
        // Null with equal indexes means empty; otherwise a producer holds the slot but has not
        // stored yet, so the loop waits for it.
        if (unit == null) {
            if (currentDequeIndex == getProducerIndex()) {
                return null;
            }
            while (true) {
                unit = getElement(buffer, masked);
                if (unit != null) {
                    break;
                }
            }
        }
        return unit;
    }

    /**
     * @return null-->empty
     */
    @Override
    public E poll() {

        long currentDequeIndex = getConsumerIndex();
        int masked = index(currentDequeIndex);
        AtomicReferenceArray<E> buffer = this.buffer;
        E unit = getElement(buffer, masked);
        if (unit == null) {
            if (currentDequeIndex == getProducerIndex()) {
                return null;
            }
            while (true) {
                unit = getElement(buffer, masked);
                if (unit != null) {
                    break;
                }
            }
        }

        // Clearing before advancing means a producer that sees the new index finds the slot
        // already null, so this null cannot wipe its later store.
        lazySetAt(buffer, masked, null);
        setConsumerIndex(1 + currentDequeIndex);
        return unit;
    }

    @Override
    public boolean offer(E e) {
        if (e == null) {
            throw new NullPointerException();
        }
        int i = this.mask;
        long j = ((long) i) + 1; //容量
        long currCachedConsumerIndex = getCachedConsumerIndex();
        // A failed CAS means another producer took that sequence, so the loop rereads
        // producerIndex and checks for room again.
        long currProducerIndex;
        //当前队列需要入队一个元素，判断容量是否够一个元素的入队操作
        do {
            // Full when consumerIndex is at most producerIndex minus capacity: with capacity 4 and
            // producerIndex 6, a consumer index of 2 leaves sequences 2 to 5 occupying every slot.
            currProducerIndex = getProducerIndex();
            //入队索引减去容量，出队索引不超过该值表示队列已满
            long leastSize = currProducerIndex - j;
            //出队索引是否<=容纳最小值

            if (currCachedConsumerIndex <= leastSize) {
                //缓存的出队索引可能已过期，重新读取
                currCachedConsumerIndex = getConsumerIndex();
                if (currCachedConsumerIndex <= leastSize) {
                    //队列满了，false
                    return false;
                }
                // Refreshing the cache lets later offers skip reading the shared consumerIndex
                // until the queue looks full again.
                setCachedConsumerIndex(currCachedConsumerIndex);
            }
            //入队索引＋1
        } while (!casProducerIndex(currProducerIndex, 1 + currProducerIndex));

        // mask：容量指定位掩码，
        // maskedIndex：计算当前新元素对应索引位
        lazySetElement(maskedIndex(currProducerIndex, i), e);
        return true;
    }

    /**
     * true 队列为空
     */
    @Override
    public boolean isEmpty() {
        return getConsumerIndex() == getProducerIndex() ? true : false;
    }

    @Override
    public int size() {
        // Retries until the two consumerIndex reads around the producerIndex read match, so the
        // difference comes from a consistent pair; consumer 3 and producer 7 give 4.
        long currConsumerIndex = getConsumerIndex();
        do {
            long currProducerIndex = getProducerIndex();
            long currConsumerIndex1 = getConsumerIndex();
            if (currConsumerIndex == currConsumerIndex1) {
                return (int) (currProducerIndex - currConsumerIndex1);
            }
            currConsumerIndex = currConsumerIndex1;
        } while (true);
    }

    public final long getCachedConsumerIndex() {
        return this.cachedConsumerIndex;
    }

    public final void setCachedConsumerIndex(long j) {
        this.cachedConsumerIndex = j;
    }

    public final long getProducerIndex() {
        return this.producerIndex.get();
    }

    public final boolean casProducerIndex(long expect, long newValue) {
        return this.producerIndex.compareAndSet(expect, newValue);
    }

    //出队索引
    public final long getConsumerIndex() {
        return this.consumerIndex.get();
    }

    //出队消费
    public void setConsumerIndex(long consumerIndex) {
        this.consumerIndex.lazySet(consumerIndex);
    }
}
