package app.res;

import com.belrito.R;

public final class ViewIds {
    public static final int stateTitleTv = R.id.stateTitleTv;
    public static final int recyclerView = R.id.recyclerView;
}
