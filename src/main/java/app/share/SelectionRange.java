/*
 * Mutable pair of int bounds that can be serialized; nothing checks that start is not after end.
 */
package app.share;

import java.io.Serializable;

public class SelectionRange implements Serializable {
    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int start;
    public int end;
}
