package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.CommonPageFragment;

/**
 * Listener for the common page fragment.
 * When {@link #b} is called, it hides the progress view.
 */
public class CommonPageLoadListener implements p9.a_2.a_3 {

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
         * @param event the {@link p9.a_2} which triggered the event.
         */
        @Override
        public void b(p9.a_2 event) {
            // Only b reacts. It clears the loading flag after hiding the view, so a caller that
            // checks the flag sees it false once the view is already gone.
            fragment.progressView.setVisibility(View.GONE);
            fragment.loading = false;
        }

        /**
         * No action.
         *
         * @param event the {@link p9.a_2} which triggered the event.
         */
        @Override
        public void a(p9.a_2 event) {}

        /**
         * No action.
         *
         * @param event the {@link p9.a_2} which triggered the event.
         */
        @Override
        public void c(p9.a_2 event) {}
}
