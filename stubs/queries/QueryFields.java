// Stands in for the generated Storefront schema's field lists under a renamed name.
package queries;

public final class QueryFields {
    /** What every node answers: its type and id; a collection also its title and its products, as a product page shows them. */
    public static final String[] NODE_FIELDS = {"__typename", "id", "... on Collection{title,products(first:20){edges{node{"
            + "id,title,handle,vendor,availableForSale,productType,tags,descriptionHtml,featuredImage{url,width,height},"
            + "images(first:20){nodes{id,url}},media(first:20){nodes{__typename,id,mediaContentType,previewImage{image{url}},"
            + "... on Video{sources{url}},... on ExternalVideo{embedUrl},... on Model3d{sources{url}}}},"
            + "variants(first:100){edges{node{id,title,availableForSale,quantityAvailable,selectedOptions{name,value},"
            + "price{amount,currencyCode},compareAtPrice{amount,currencyCode}}}}}}}}"};
}
