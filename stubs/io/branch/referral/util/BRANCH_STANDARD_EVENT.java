// Stands in for the Branch SDK's standard event names.
package io.branch.referral.util;

public enum BRANCH_STANDARD_EVENT { INITIATE_PURCHASE, PURCHASE }
