/*
 * Queue node that is itself an AtomicReference to the next node, with the element kept in a plain
 * field; takeValue returns the element and clears the field, and setNext publishes a link with an
 * ordered write.
 */
package app.queue.impl;

import java.util.concurrent.atomic.AtomicReference;

public final class LinkedNode<E> extends AtomicReference<LinkedNode<E>> {
    private static final long serialVersionUID = 2404266111789071508L;
    public E value;

    public LinkedNode() {
    }

    public LinkedNode(E value) {
        setValue(value);
    }

    public final E getValue() {
        return value;
    }

    public E takeValue() {
        E value = getValue();
        setValue(null);
        return value;
    }

    public final void setValue(E e) {
        this.value = e;
    }

    public LinkedNode<E> nextNode() {
        return (LinkedNode) get();
    }

    public final void setNext(LinkedNode<E> linkedNode) {
        lazySet(linkedNode);
    }
}
