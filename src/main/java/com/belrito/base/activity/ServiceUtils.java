/*
 * Holds three unrelated static helpers: adding a row's object key to a Realm list while returning
 * a running total, building a service iterator, and loading a resource id into an image view with
 * Glide.
 */
package com.belrito.base.activity;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

import io.realm.internal.OsList;
import io.realm.internal.Row;
import services.ServiceProvider;
import servicesimpl.DefaultServiceProvider;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class ServiceUtils {

    public static int addKeyAndSum(Row row, OsList list, int sum, int amount) {
        list.addRow(row.getObjectKey());
        return sum + amount;
    }

    public static Iterator serviceIterator() {
        try {
            // The iterator always yields exactly one DefaultServiceProvider. Any failure while
            // constructing it is rethrown as ServiceConfigurationError, keeping the cause.
            return Arrays.asList(new ServiceProvider[]{new DefaultServiceProvider()}).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }

    public static void loadImageInto(int resId, RequestManager requestManager, ImageView imageView) {
        requestManager.load(resId).into(imageView);
    }
}
