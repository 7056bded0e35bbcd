package net.eldatra;

/**
 * Listener with the notifications onStart, onStop and onUpdateAvailable; implementers supply all.
 */
public interface LoadListener {
    abstract void onStart();

    abstract void onStop();

    abstract void onUpdateAvailable();
}
