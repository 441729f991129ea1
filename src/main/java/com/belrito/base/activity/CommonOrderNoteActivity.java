package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.service.ApiClient2;

/** The screen where the customer writes a note for their order: it is saved on the cart, and the screen closes. */
public class CommonOrderNoteActivity extends BelritoBaseActivity {
    public EditText noteInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_order_note);
        noteInput = findViewById(R.id.noteInput);
        // The field starts with the cart's saved note, if there is one.
        if (BelritoApplication.instance.getCart() != null && BelritoApplication.instance.getCart().getNote() != null) {
            noteInput.setText(BelritoApplication.instance.getCart().getNote());
        }
        // The whole text replaces the cart's note, and empty text is sent as it is.
        findViewById(R.id.saveBtn).setOnClickListener(
                v -> ApiClient2.updateCartNote(noteInput.getText().toString(), new ActivityCallbackDispatcher(this, 0)));
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
    }
}
