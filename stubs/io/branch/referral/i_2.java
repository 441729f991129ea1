// Stands in for the Branch deep-link SDK's BranchError under its renamed name io.branch.referral.i_2: the served
// error, with its message as a.
package io.branch.referral;

public class i_2 extends BranchError {
    public final String a;

    public i_2(String message) {
        super(message, ERR_BRANCH_INIT_FAILED);
        a = getMessage();
    }
}
