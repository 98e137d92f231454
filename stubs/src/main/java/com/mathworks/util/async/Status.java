package com.mathworks.util.async;

/** Stands in for the host's Status: the outcome of an asynchronous step, done now or later. */
public abstract class Status<T> {
    protected T fValue;

    /** A status completed later by {@link #success}. */
    public static class Future<T> extends Status<T> {
        public void success(T value) {
            fValue = value;
        }
    }

    /** A status that has succeeded at once. */
    public static class Success<T> extends Status<T> {
        public Success(T value) {
            fValue = value;
        }
    }
}
