package net.eldatra;

/**
 * Listener with two notifications, onStart and onStop; implementers supply both.
 */
public interface LoadListener {
    abstract void onStart();

    abstract void onStop();
}
