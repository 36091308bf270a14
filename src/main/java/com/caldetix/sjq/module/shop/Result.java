/*
 * Wraps a response value of type T with an int status code, with value-based equals and hashCode
 * built from both fields. The SUCCESS constant names 200, but a new Result has code 0 until
 * setCode is called.
 */
package com.caldetix.sjq.module.shop;

public class Result<T> {
    public static final int SUCCESS = 200;
    private int code;
    private T result;

    /**
     * A subclass can override this to refuse equality with plain Result objects; equals asks the
     * other side as well, so the refusal applies in both directions.
     */
    public boolean canEqual(Object o) {
        return o instanceof Result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof Result)) {
            return false;
        }
        // Because of type erasure, any two Results with equal codes and equal payloads match,
        // whatever type argument each was declared with.
        Result<?> result1 = (Result<?>)o;
        if (!result1.canEqual(this))
            return false;
        // Codes must match first; after that the payloads are compared with the payload's own
        // equals, and two null payloads count as equal.
        return getCode() != result1.getCode() ? false
                : getResult() == null ? (result1.getResult() == null) : ((Object)getResult()).equals(result1.getResult());
    }

    public int getCode() {
        return this.code;
    }

    public T getResult() {
        return this.result;
    }

    @Override
    public int hashCode() {
        Object object = getResult();
        // For example, code 200 with a null payload gives (200 + 59) * 59 + 43 = 15324.
        return (getCode() + 59) * 59 + (object == null ? 43 : object.hashCode());
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "Result(code=" + getCode() + ", result=" + getResult() + ")";
    }
}
