package com.belrito.base.util;

import com.belrito.base.model.ShowcaseItem;

/** Opens what a showcase item points to. */
public interface ShowcaseClickHelper {
    void handleItemClick(String actionType, String actionValue, String actionTitle, ShowcaseItem item);
}
