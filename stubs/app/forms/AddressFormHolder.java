// Stands in for the Storefront schema's mailing-address input under the renamed name
// app.forms.AddressFormHolder.AddressFormData: each field is absent (null) until it is given.
package app.forms;

import com.shopify.graphql.support.Input;

public class AddressFormHolder {
    public static class AddressFormData {
        public Input<String> firstName;
        public Input<String> lastName;
        public Input<String> addressLine1;
        public Input<String> addressLine2;
        public Input<String> city;
        public Input<String> province;
        public Input<String> zip;
        public Input<String> countryCode;
        public Input<String> phone;
    }
}
