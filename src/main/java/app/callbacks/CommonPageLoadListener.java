package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.CommonPageFragment;

import pageload.PageLoadNotifier;

/**
 * Listener for the common page fragment.
 * When {@link #onPageLoaded} is called, it hides the progress view.
 */
public class CommonPageLoadListener implements PageLoadNotifier.Listener {

        /**
         * The common page fragment.
         */
        public final CommonPageFragment fragment;

        /**
         * Constructs a new listener.
         *
         * @param fragment the {@link CommonPageFragment} to handle.
         */
        public CommonPageLoadListener(CommonPageFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Hides the progress view and clears the loading flag.
         *
         * @param event the {@link PageLoadNotifier} which triggered the event.
         */
        @Override
        public void onPageLoaded(PageLoadNotifier event) {
            // Only onPageLoaded reacts. It clears the loading flag after hiding the view, so a caller that
            // checks the flag sees it false once the view is already gone.
            fragment.progressView.setVisibility(View.GONE);
            fragment.loading = false;
        }

        /**
         * No action.
         *
         * @param event the {@link PageLoadNotifier} which triggered the event.
         */
        @Override
        public void onPageStarted(PageLoadNotifier event) {}

        /**
         * No action.
         *
         * @param event the {@link PageLoadNotifier} which triggered the event.
         */
        @Override
        public void onPageProgress(PageLoadNotifier event) {}
}
