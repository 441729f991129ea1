package app.callbacks;

import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.belrito.R;

import com.belrito.base.adapter.StateListAdapter;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.model.AddressCountry;
import com.belrito.base.model.FontWeight;
import com.belrito.base.util.AlertDialogBuilder;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;

/**
 * ShippingStateClickListener is a class that implements the OnClickListener interface to allow users to select a state
 * from a list in a dialog, or to dismiss an alert dialog and run a delayed action.
 */
public final class ShippingStateClickListener implements View.OnClickListener {
        public final Object target;
        public final int type;
        public final Object extra;

        public ShippingStateClickListener(Object target, Object extra, int type) {
            this.type = type;
            this.target = target;
            this.extra = extra;
        }

        @Override
        public final void onClick(View v) {
            // The default branch is listed first, but any type other than 0 takes it. There target
            // must be an AlertDialogBuilder and extra a Runnable; for 0 they must be a
            // CommonShippingFragment and an AddressCountry.
            switch (type) {
                default:
                    // Dismiss the alert dialog and run the action after a delay.
                    AlertDialogBuilder builder = (AlertDialogBuilder) target;
                    Runnable runnable = (Runnable) extra;
                    builder.dialog.alertDialog.dismiss();
                    // The action is posted 500 ms after the dialog is dismissed. This Handler is
                    // built on the calling thread's looper, which for a click is the main thread.
                    new Handler().postDelayed(new PostDismissAction(runnable, 2), 500);
                    break;
                case 0:
                    CommonShippingFragment fragment = (CommonShippingFragment) target;
                    AddressCountry country = (AddressCountry) extra;
                    // stateEditText is used here without a null check, although the searchKey line
                    // below checks it for null.
                    String title = fragment.stateEditText.getHint().toString();
                    ArrayList<AddressCountry.State> stateList = country.states;

                    // AlertDialog.Builder is used to create an alert dialog builder.
                    AlertDialog.Builder alertDialogBuilder =
                            new AlertDialog.Builder(
                                    new ContextThemeWrapper(fragment.getContext(), R.style.DialogTheme));

                    // The layout for the dialog is set using the setView method of the alert dialog builder.
                    alertDialogBuilder.setView(R.layout.dialog_state_list);

                    // The dialog is created using the create method of the alert dialog builder, and shown using the show method.
                    AlertDialog dialog = alertDialogBuilder.create();
                    // The dialog is shown before its views are looked up, because findViewById on
                    // the dialog only returns views once its content has been created.
                    dialog.show();

                    // The title of the dialog is set using a BelritoTextView.
                    BelritoTextView titleView = dialog.findViewById(R.id.stateTitleTv);
                    titleView.setFont(fragment.getBaseActivity(), CommonFunctions.getTypeface(fragment.getBaseActivity(), FontWeight.MEDIUM.toString()));
                    titleView.setText(title);

                    // A RecyclerView is used to display the list of states in the dialog.
                    RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));

                    // get the current text of the state field in the CommonShippingFragment
                    String searchKey = fragment.stateEditText != null ? fragment.stateEditText.getText().toString() : "";

                    // set the divider item decoration on the recycler view to separate the states
                    DividerItemDecoration dividerItemDecoration =
                            new DividerItemDecoration(
                                    recyclerView.getContext(),
                                    ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation());
                    dividerItemDecoration.setDrawable(
                            fragment.getContext().getDrawable(R.drawable.divider));
                    recyclerView.addItemDecoration(dividerItemDecoration);

                    // An instance of StateListAdapter is created, with the current text and a DialogResultCallback.
                    recyclerView.setAdapter(
                            new StateListAdapter(
                                    fragment.getContext(), searchKey, new DialogResultCallback(fragment, dialog)));

                    // update the list of states in the adapter and notify changes
                    StateListAdapter stateListAdapter = (StateListAdapter) recyclerView.getAdapter();
                    // The state list is assigned straight to the adapter field after construction,
                    // so notifyDataSetChanged is needed for the rows to appear.
                    stateListAdapter.states = stateList;
                    stateListAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
