package com.belrito.base.service;

/** The backend's answers handed to the main thread. */
public final class ApiService {
    /** Told on the main thread that a backend call has finished. */
    public interface ResponseHandler {
        void onFinished();

        /** Tells a handler, when posted to the main thread. */
        final class MainThreadTask implements Runnable {
            private final ResponseHandler handler;

            /**
             * Keeps handler as given and checks nothing, so a null handler fails only when run is
             * called.
             */
            public MainThreadTask(ResponseHandler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                // Each run tells the handler once, so posting the same task twice tells it twice.
                handler.onFinished();
            }
        }
    }
}
