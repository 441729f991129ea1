package clickhandlers;

import android.view.View;

import com.belrito.theme7.fragment.Theme7CategoryFragment;

/** Closes the product list's sort panel when it is tapped. */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    /**
     * target must be a Theme7CategoryFragment; onClick casts it and throws ClassCastException
     * otherwise.
     */
    public ClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((Theme7CategoryFragment) target).hideSortViews();
    }
}
