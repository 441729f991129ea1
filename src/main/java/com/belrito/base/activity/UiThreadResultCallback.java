/*
 * Handles a request result by moving the follow-up work onto the main thread, with the type code
 * choosing the target. Type 0 runs an action on the basket screen, 1 runs a result runnable on the
 * customize screen, and any other value posts a task for an API response handler.
 */
package com.belrito.base.activity;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.service.ApiService;
import com.belrito.base.service.ResultCallback;

import java.util.Objects;

import app.tasks2.ActionRunnable;

public final class UiThreadResultCallback implements ResultCallback {
    public final int type;
    public final Object target;

    public UiThreadResultCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        // Only the customize branch passes success on; no branch reads results.
        switch (this.type) {
            case 0:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                Objects.requireNonNull(commonBasketActivity);
                // This ActionRunnable is the one from app.tasks2, with code 1.
                commonBasketActivity.runOnUiThread(new ActionRunnable(commonBasketActivity, 1));
                return;
            case 1:
                CustomizeProductDetailActivity customizeProductDetailActivity = (CustomizeProductDetailActivity) this.target;
                Objects.requireNonNull(customizeProductDetailActivity);
                customizeProductDetailActivity.runOnUiThread(new CustomizeResultRunnable(customizeProductDetailActivity, success));
                return;
            default:
                ApiService.ResponseHandler listener = (ApiService.ResponseHandler) this.target;
                Objects.requireNonNull(listener);
                // This branch posts to a main-looper Handler instead of calling runOnUiThread.
                new Handler(Looper.getMainLooper()).post(new ApiService.ResponseHandler.MainThreadTask(listener));
                return;
        }
    }
}
