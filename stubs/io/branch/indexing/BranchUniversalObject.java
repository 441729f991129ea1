// Stands in for the Branch SDK's BranchUniversalObject (the SDK sends to Branch's servers): the content an event is about.
package io.branch.indexing;

import io.branch.referral.util.ContentMetadata;

public class BranchUniversalObject {
    public enum CONTENT_INDEX_MODE { PUBLIC, PRIVATE }

    public String contentDescription;
    public String canonicalIdentifier;
    public CONTENT_INDEX_MODE indexMode;
    public CONTENT_INDEX_MODE localIndexMode;
    public ContentMetadata contentMetadata;

    public BranchUniversalObject setContentDescription(String description) {
        contentDescription = description;
        return this;
    }

    public BranchUniversalObject setCanonicalIdentifier(String identifier) {
        canonicalIdentifier = identifier;
        return this;
    }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE mode) {
        indexMode = mode;
        return this;
    }

    public BranchUniversalObject setLocalIndexMode(CONTENT_INDEX_MODE mode) {
        localIndexMode = mode;
        return this;
    }

    public BranchUniversalObject setContentMetadata(ContentMetadata metadata) {
        contentMetadata = metadata;
        return this;
    }
}
