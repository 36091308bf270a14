package app.queue.bounded;

import java.util.AbstractQueue;

/**
 * Base of the bounded queues; takes the initial capacity, which must be 2 or more.
 */
public abstract class BaseQueue<E> extends AbstractQueue<E> {

    public BaseQueue(int initialCapacity) {
        if (initialCapacity < 2) {
            throw new IllegalArgumentException("Initial capacity must be 2 or more");
        }
    }
}
