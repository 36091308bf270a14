/*
 * Linked queue where offer atomically swaps in a new tail and then links the previous tail to it,
 * while poll and peek read the node after the sentinel head. Between the swap and the link, head
 * can differ from tail while the next link is still null, which is why both readers spin. Head
 * moves with an ordered write rather than a CAS, so consumption expects a single thread.
 */
package app.queue.impl;

public final class LinkedQueue<E> extends LinkedBase<E> {
    public LinkedQueue() {
        // An empty sentinel stands as both head and tail, so head equal to tail means no elements.
        LinkedNode<E> firstNode = new LinkedNode();
        //头和尾
        setHead(firstNode);
        swapTail(firstNode);
    }

    @Override
    public boolean offer(E e) {
        if (e == null) {
            throw new NullPointerException();
        }
        LinkedNode<E> currNode = new LinkedNode(e);
        //最后一个节点，尾节点（原子操作）
        LinkedNode<E> lastNode = swapTail(currNode);
        //尾部挂载当前节点(即将旧的尾节点和当前节点挂接)
        lastNode.setNext(currNode);
        return true;
    }

    //头
    @Override
    public E peek() {
        LinkedNode<E> currHead = consumerNode();
        //下一个节点
        LinkedNode<E> nextHead = currHead.nextNode();
        if (nextHead != null) {
            return nextHead.getValue();
        }
        //非空节点（头和尾指向的不是同一个节点）
        if (currHead != currentTail()) {
            do {
                nextHead = currHead.nextNode();
            } while (nextHead == null);
            return nextHead.getValue();
        }
        return null;
    }

    @Override
    public E poll() {
        LinkedNode<E> currHead = consumerNode();
        //当前队列是否还有其他节点
        LinkedNode<E> nextHead = currHead.nextNode();
        //有其他节点，消费下一个节点并返回其值
        if (nextHead != null) {
            return consumeNode(currHead, nextHead);
        }
        //没有其他节点，但是队列并不为空
        if (currHead != currentTail()) {
            do {
                //防止下一个节点消费之前，当前节点还未完全可消费，需要死循环一下
                nextHead = currHead.nextNode();
            } while (nextHead == null);
            //消费非空节点
            return consumeNode(currHead, nextHead);
        }
        //队列为空
        return null;
    }
}
