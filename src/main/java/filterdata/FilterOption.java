package filterdata;

import java.util.ArrayList;

/**
 * A filter of the filter screen (key and label, its values as children) or one value of it: a
 * value's term is what it adds to the Storefront search query (vendor:..., variants.price:>=...).
 */
public class FilterOption implements java.io.Serializable {
    public String id;
    public String key;
    public String label;
    public String type;
    public String term;
    public final ArrayList<FilterOption> children = new ArrayList<>();

    public FilterOption(String key, String label, String type, String term) {
        // id is key:label, so key color and label Red give "color:Red". Options with the same key
        // and label are equal even when their terms differ.
        this.id = key + ":" + label;
        this.key = key;
        this.label = label;
        this.type = type;
        this.term = term;
    }

    @Override
    public boolean equals(Object other) {
        // children and term are not compared, so they never affect equality.
        return other instanceof FilterOption && id.equals(((FilterOption) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
