// Stands in for the Branch SDK's content schemas.
package io.branch.referral.util;

public enum BranchContentSchema { COMMERCE_PRODUCT, OTHER }
