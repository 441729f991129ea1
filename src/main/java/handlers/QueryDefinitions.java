package handlers;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

import java.util.List;

/** The selections the app asks of Storefront nodes. */
public final class QueryDefinitions {
    /** What every node answers: its type and id; a collection also its title and its products, as a product page shows them. */
    public static final String[] NODE_FIELDS = {"__typename", "id", "... on Collection{title,products(first:20){edges{node{"
            + "id,title,handle,vendor,availableForSale,productType,tags,descriptionHtml,featuredImage{url,width,height},"
            + "images(first:20){nodes{id,url}},media(first:20){nodes{__typename,id,mediaContentType,previewImage{image{url}},"
            + "... on Video{sources{url}},... on ExternalVideo{embedUrl},... on Model3d{sources{url}}}},"
            + "variants(first:100){edges{node{id,title,availableForSale,quantityAvailable,selectedOptions{name,value},"
            + "price{amount,currencyCode},compareAtPrice{amount,currencyCode}}}}}}}}"};

    /** Writes nodes(ids:[…]){fields} on query; context, the id they are asked for, is not written. */
    public static void addNodes(Storefront.SelectionQuery<?> query, ID context, List<?> ids, String[] fields) {
        // startField writes only the field name. The arguments and the selection are then appended
        // by hand to the same builder.
        query.startField("nodes");
        query._queryBuilder.append("(ids:[");
        for (int i = 0; i < ids.size(); i++) {
            // A comma goes before every id but the first: ids a and b give ids:["a","b"].
            query._queryBuilder.append(i > 0 ? "," : "");
            // Each id's toString() is written as a quoted string literal.
            Query.appendQuotedString(query._queryBuilder, ids.get(i).toString());
        }
        // The fields are joined with commas inside braces. An empty ids list still writes
        // nodes(ids:[]){…}.
        query._queryBuilder.append("]){").append(String.join(",", fields)).append('}');
    }
}
