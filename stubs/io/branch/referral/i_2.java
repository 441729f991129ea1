// Stands in for the Branch deep-link SDK's BranchError (renamed io.branch.referral.i_2).
package io.branch.referral;

public class i_2 {
    public final String a;

    public i_2(String message) {
        a = message;
    }
}
