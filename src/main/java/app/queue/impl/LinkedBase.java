/*
 * Base for a linked queue with a sentinel head: head is the node whose value has already been
 * taken, tail is the newest node, and the queue is empty when they match. Consumed nodes are
 * linked to themselves, which lets size stop when a concurrent poll has passed its position.
 */
package app.queue.impl;

import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public abstract class LinkedBase<E> extends AbstractQueue<E> {
    public final AtomicReference<LinkedNode<E>> tail;
    public final AtomicReference<LinkedNode<E>> head;


    public LinkedBase() {
        tail = new AtomicReference<>();
        head = new AtomicReference<>();
    }

    public final LinkedNode<E> consumerNode() {
        return this.head.get();
    }

    /**
     * Takes the value out of nextNode so the new head keeps no reference to it, self-links the
     * first argument, the current head, and only then publishes nextNode as head.
     */
    public E consumeNode(LinkedNode<E> currProducerNode, LinkedNode<E> nextNode) {
        //获取element
        E nextValue = nextNode.takeValue();

        currProducerNode.setNext(currProducerNode);
        setHead(nextNode);
        return nextValue;
    }

    public final void setHead(LinkedNode<E> linkedNode) {
        this.head.lazySet(linkedNode);
    }

    public final LinkedNode<E> currentHead() {
        return this.head.get();
    }

    public final LinkedNode<E> currentTail() {
        return this.tail.get();
    }

    public final LinkedNode<E> swapTail(LinkedNode<E> linkedNode) {
        return this.tail.getAndSet(linkedNode);
    }

    @Override
    public final boolean isEmpty() {
        //同一节点（当前的节点）
        return currentHead() == currentTail();
    }

    @Override
    public final Iterator<E> iterator() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        LinkedNode currHead = currentHead();
        LinkedNode linkedNode = currentTail();
        int i = 0;
        // Counts links from head to tail; sentinel to A to B, with B as tail, yields 2. The walk
        // also stops at a null link or at Integer.MAX_VALUE.
        while (currHead != linkedNode && currHead != null && i < Integer.MAX_VALUE) {
            //下一个节点
            LinkedNode nextCurrNode = currHead.nextNode();
            if (nextCurrNode == currHead) {
                return i;//防止死循环形成
            }
            currHead = nextCurrNode;//下一个
            i++;//计数
        }
        return i;
    }

    @Override
    public String toString() {
        return getClass().getName();
    }
}
