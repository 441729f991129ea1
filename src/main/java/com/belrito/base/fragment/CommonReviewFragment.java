/*
 * Finds the review screen's views and keeps them in public fields. It then attaches the click
 * handlers for the address, the note, submit and back. Each handler is built with this fragment
 * and a number that selects its action.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.MultiActionClickListener;
import app.callbacks.ReviewOrActivityRunnable;

import com.belrito.R;
import com.belrito.base.activity.ClickAction;
import com.belrito.base.activity.ReviewClickAction;

/**
 * The review of an order after it is bought: its price summary, the address it goes to and a note
 * for it, and the form that opens for a signed-in customer.
 */
public class CommonReviewFragment extends BaseFragment {
    public View formLayout;
    public View overlayView;
    public View summaryLayout;
    public TextView priceText;
    public TextView addressText;
    public TextView noteText;
    public Button submitButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_common_review, container, false);
        formLayout = root.findViewById(R.id.formLayout);
        overlayView = root.findViewById(R.id.overlayView);
        summaryLayout = root.findViewById(R.id.summaryLayout);
        priceText = root.findViewById(R.id.priceTv);
        addressText = root.findViewById(R.id.addressTv);
        noteText = root.findViewById(R.id.noteTv);
        submitButton = root.findViewById(R.id.submitBtn);
        addressText.setOnClickListener(new ClickAction(this, 3));
        noteText.setOnClickListener(new MultiActionClickListener(this, 1));
        // The submit work is posted through requireActivity, which throws if the fragment is no
        // longer attached when the button is tapped.
        submitButton.setOnClickListener(v -> requireActivity().runOnUiThread(new ReviewOrActivityRunnable(this, 0)));
        root.findViewById(R.id.backBtn).setOnClickListener(new ReviewClickAction(this, 1));
        return root;
    }
}
