package com.belrito.base.activity;

/** Runs on the UI thread; kind 1: opens the address of an address list's row for editing. */
public final class EditAddressRunnable implements Runnable {
    /**
     * The target must be a CommonChooseAdressActivity.AddressAdapter.
     */
    public final Object target;
    public final Object item;
    public final int kind;

    public EditAddressRunnable(Object target, Object item, int kind) {
        this.target = target;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The row's address click listener runs with kind 0 and a null view.
        new AddressOrderClickListener((CommonChooseAdressActivity.AddressAdapter) target, item, 0).onClick(null);
    }
}
