package net.eldatra;

/**
 * Listener with the notifications onStart, onForcedUpdate and onUpdateAvailable; implementers supply all.
 */
public interface LoadListener {
    abstract void onStart();

    abstract void onForcedUpdate();

    abstract void onUpdateAvailable();
}
