/*
 * Lists the states in the public states list as padded TextView rows. A row is marked selected
 * when its name equals the selected string given at construction. A tap reports success with that
 * State to the callback.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.model.AddressCountry;
import com.belrito.base.service.ResultCallback;

import java.util.ArrayList;

/** The states of a country; the one that the field already holds is marked, a tapped one is handed to callback. */
public class StateListAdapter extends RecyclerView.Adapter<StateListAdapter.StateHolder> {
    public final Context context;
    public final String selected;
    public final ResultCallback callback;
    public ArrayList<AddressCountry.State> states = new ArrayList<>();

    public StateListAdapter(Context context, String selected, ResultCallback callback) {
        this.context = context;
        this.selected = selected;
        this.callback = callback;
    }

    @Override
    public StateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // Padding is 24 raw pixels on every side, not dp.
        row.setPadding(24, 24, 24, 24);
        return new StateHolder(row);
    }

    @Override
    public void onBindViewHolder(StateHolder holder, int position) {
        AddressCountry.State state = states.get(position);
        holder.name.setText(state.name);
        // Matching is by exact, case-sensitive name; a null selected marks no row.
        holder.name.setSelected(state.name.equals(selected));
        // The listener is replaced on every bind, so a recycled row always reports the state it
        // now shows.
        holder.name.setOnClickListener(v -> callback.onResult(true, state));
    }

    @Override
    public int getItemCount() {
        return states.size();
    }

    public static class StateHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        StateHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
