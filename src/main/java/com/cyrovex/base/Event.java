package com.cyrovex.base;

/**
 * A one-shot value posted through LiveData: the first read of getContentIfNotHandled returns the
 * content, later reads return null, so a screen re-observing after recreation does not act twice.
 */
public class Event<T> {
    private final T content;
    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }
}
