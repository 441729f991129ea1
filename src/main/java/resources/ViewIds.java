package resources;

import com.belrito.R;

/** Views of the app's input dialog. */
public final class ViewIds {
    public static final int alpha = R.id.alpha;
    public static final int dialogIv = R.id.dialogIv;
    public static final int dialogEt = R.id.dialogEt;
    public static final int dialogCancelBtn = R.id.dialogCancelBtn;
    public static final int dialogApplyBtn = R.id.dialogApplyBtn;
}
