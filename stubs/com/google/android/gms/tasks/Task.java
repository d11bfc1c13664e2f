// Stand-in for Google Play services' Task: the outcome of an operation, either a result or the
// exception it failed with.
package com.google.android.gms.tasks;

public abstract class Task<T> {

    /**
     * Returns the result, or throws the failure when it is a type X; any other failure is thrown
     * wrapped in an IllegalStateException.
     */
    public abstract <X extends Throwable> T getResult(Class<X> exceptionType) throws X;
}
