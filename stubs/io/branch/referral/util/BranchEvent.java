// Stands in for the Branch SDK's BranchEvent (the SDK sends to Branch's servers): logged events are
// kept in memory, nothing is sent.
package io.branch.referral.util;

import android.content.Context;

import io.branch.indexing.BranchUniversalObject;

import java.util.ArrayList;
import java.util.List;

public class BranchEvent {
    public static final List<BranchEvent> LOGGED = new ArrayList<>();

    public final BRANCH_STANDARD_EVENT event;
    public final List<BranchUniversalObject> contentItems = new ArrayList<>();
    public String transactionId;
    public String description;
    public CurrencyType currency;

    public BranchEvent(BRANCH_STANDARD_EVENT event) {
        this.event = event;
    }

    public BranchEvent addContentItems(BranchUniversalObject... items) {
        contentItems.addAll(java.util.Arrays.asList(items));
        return this;
    }

    public BranchEvent setTransactionID(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    public BranchEvent setDescription(String description) {
        this.description = description;
        return this;
    }

    public BranchEvent setCurrency(CurrencyType currency) {
        this.currency = currency;
        return this;
    }

    public boolean logEvent(Context context) {
        LOGGED.add(this);
        return true;
    }
}
