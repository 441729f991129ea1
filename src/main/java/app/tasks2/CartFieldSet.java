package app.tasks2;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.Consumer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.belrito.base.service.RequestCallback;

import app.handlers.CartLineDefinition;

import java.security.GeneralSecurityException;
import java.util.HashSet;

import app.player.DiscountAllocationDefinition;

import keys.CryptoKey;
import keytypes.TypedKey;
import primitives.KeyPrimitive;

/**
 * Supplies one fixed cart selection set for the Storefront GraphQL query and also serves several
 * callback interfaces. No method reads instance state, so every instance behaves the same.
 */
public final class CartFieldSet implements Consumer<Object>, Bundleable.Creator<Bundleable>, PrimitiveConstructor.PrimitiveConstructionFunction, storefront.AddressFormHolder.CartQueryDefinition, storefront.AddressFormHolder.CartDefinition, RequestCallback
{
	/**
	 * The three constants are separate instances but interchangeable, since the class has no
	 * fields.
	 */
	public static final CartFieldSet DEFAULT;
	public static final CartFieldSet LINES_FIRST;
	public static final CartFieldSet ALTERNATE;

	static {
		DEFAULT = new CartFieldSet();
		LINES_FIRST = new CartFieldSet();
		ALTERNATE = new CartFieldSet();
	}

	/**
	 * Writes the cart field selection straight into query.builder. Nested blocks are opened and
	 * closed with hand-written braces, so any field group that is added or removed must keep '{'
	 * and '}' paired, or the query text becomes malformed.
	 */
	@Override
	public void appendQuery(storefront.AddressFormHolder.CartQuery query) {
		query.addField("checkoutUrl");
		query.addField("updatedAt");
		graphql.JsonWriter<storefront.AddressFormHolder.AppliedGiftCardQuery> giftCards;
		query.addField("appliedGiftCards");
		// Opens the appliedGiftCards block, which closes after the balance money fields.
		query.builder.append('{');
		(giftCards = new storefront.AddressFormHolder.AppliedGiftCardQuery(query.builder)).addField("lastCharacters");
		giftCards.addField("amountUsed");
		query.builder.append('{');
		query.builder.append("amount");
		query.builder.append(',');
		query.builder.append("currencyCode");
		query.builder.append('}');
		giftCards.addField("presentmentAmountUsed");
		query.builder.append('{');
		query.builder.append("currencyCode");
		query.builder.append(',');
		query.builder.append("amount");
		query.builder.append('}');
		giftCards.addField("balance");
		query.builder.append('{');
		query.builder.append("amount");
		query.builder.append(',');
		query.builder.append("currencyCode");
		query.builder.append('}');
		query.builder.append('}');
		query.addField("buyerIdentity");
		query.builder.append('{');
		query.builder.append("customer");
		query.builder.append('{');
		query.builder.append("acceptsMarketing");
		query.builder.append(',');
		query.builder.append("id");
		query.builder.append(',');
		query.builder.append("displayName");
		query.builder.append(',');
		query.builder.append("email");
		query.builder.append(',');
		query.builder.append("firstName");
		query.builder.append(',');
		query.builder.append("lastName");
		query.builder.append('}');
		query.builder.append(',');
		query.builder.append("countryCode");
		query.builder.append(',');
		query.builder.append("phone");
		query.builder.append(',');
		query.builder.append("email");
		query.builder.append(',');
		query.builder.append("deliveryAddressPreferences");
		query.builder.append('{');
		// Address fields are selected through a fragment on MailingAddress. The closing braces
		// below must close everything opened since buyerIdentity.
		new storefront.AddressFormHolder.DeliveryAddressQuery(query.builder).beginFragment("MailingAddress");
		storefront.AddressFormHolder.MailingAddressQuery address;
		(address = new storefront.AddressFormHolder.MailingAddressQuery(query.builder)).addField("address1");
		address.addField("address2");
		address.addField("countryCodeV2");
		address.addField("company");
		address.addField("firstName");
		address.addField("lastName");
		address.addField("name");
		address.addField("phone");
		address.addField("province");
		address.addField("provinceCode");
		query.builder.append('}');
		query.builder.append('}');
		query.builder.append('}');
		query.addField("discountCodes");
		query.builder.append('{');
		query.builder.append("code");
		query.builder.append(',');
		query.builder.append("applicable");
		query.builder.append('}');
		query.addField("lines");
		// Records the arguments already written, so one field cannot carry the same argument name
		// twice; a repeat throws.
		HashSet<String> lineArguments = new HashSet<>();
		// Fixed at 250, so the branch below always runs and the field is written as
		// lines(first:250).
		Integer lineCount = 250;
		boolean hasLineArguments = false;
		if (lineCount != null) {
			if (!lineArguments.add("first")) {
				throw new RuntimeException("Already specified argument first");
			}
			query.builder.append('(');
			query.builder.append("first");
			query.builder.append(':');
			query.builder.append(lineCount);
			hasLineArguments = true;
		}
		// The parenthesis closes only when at least one argument was written, so a null count
		// would leave plain "lines".
		if (hasLineArguments) {
			query.builder.append(')');
		}
		// Both edges{node{...}} and nodes{...} are requested inside one lines block, which closes
		// after nodes.
		query.builder.append('{');
		query.builder.append("edges");
		query.builder.append('{');
		query.builder.append("node");
		query.builder.append('{');
		graphql.JsonWriter<storefront.AddressFormHolder.CartLineQuery> line;
		(line = new storefront.AddressFormHolder.CartLineQuery(query.builder)).addField("id");
		line.addField("quantity");
		line.addField("merchandise");
		query.builder.append('{');
		new storefront.AddressFormHolder.MerchandiseQuery(query.builder).beginFragment("ProductVariant");
		graphql.JsonWriter<storefront.AddressFormHolder.ProductVariantQuery> variant = new storefront.AddressFormHolder.ProductVariantQuery(query.builder);
		variant.addField("title");
		variant.addField("quantityAvailable");
		variant.addField("availableForSale");
		query.builder.append('}');
		query.builder.append('}');
		query.builder.append('}');
		query.builder.append('}');
		final CartLineDefinition lineDefinition = CartLineDefinition.INSTANCE;
		query.builder.append(',');
		query.builder.append("nodes");
		query.builder.append('{');
		// The selection for nodes comes from CartLineDefinition, unlike the inline edges selection
		// above.
		lineDefinition.defineLine(new storefront.AddressFormHolder.CartLineQuery(query.builder));
		query.builder.append('}');
		query.builder.append('}');
		query.addField("cost");
		query.builder.append('{');
		final graphql.JsonWriter<storefront.AddressFormHolder.CartCostQuery> cost;
		(cost = new storefront.AddressFormHolder.CartCostQuery(query.builder)).addField("checkoutChargeAmount");
		query.builder.append('{');
		query.builder.append("amount");
		query.builder.append(',');
		query.builder.append("currencyCode");
		query.builder.append(',');
		query.builder.append("currencyCode");
		query.builder.append('}');
		cost.addField("totalAmount");
		query.builder.append('{');
		query.builder.append("amount");
		query.builder.append(',');
		query.builder.append("currencyCode");
		query.builder.append('}');
		cost.addField("checkoutChargeAmount");
		query.builder.append('{');
		query.builder.append("amount");
		query.builder.append(',');
		query.builder.append("currencyCode");
		query.builder.append('}');
		cost.addField("subtotalAmount");
		query.builder.append('{');
		query.builder.append("amount");
		query.builder.append(',');
		query.builder.append("currencyCode");
		query.builder.append('}');
		cost.addField("totalDutyAmount");
		query.builder.append('{');
		query.builder.append("amount");
		query.builder.append(',');
		query.builder.append("currencyCode");
		query.builder.append('}');
		cost.addField("totalTaxAmount");
		query.builder.append('{');
		query.builder.append("amount");
		query.builder.append(',');
		query.builder.append("currencyCode");
		query.builder.append('}');
		// The Estimated fields are scalars, so they take no sub-selection braces.
		cost.addField("subtotalAmountEstimated");
		cost.addField("totalAmountEstimated");
		cost.addField("totalDutyAmountEstimated");
		cost.addField("totalTaxAmountEstimated");
		query.builder.append('}');
		query.addField("deliveryGroups");
		HashSet<String> deliveryGroupArguments = new HashSet<>();
		// Uses the same argument pattern as lines and writes deliveryGroups(first:10).
		Integer deliveryGroupCount = 10;
		boolean hasDeliveryGroupArguments = false;
		if (deliveryGroupCount != null) {
			if (!deliveryGroupArguments.add("first")) {
				throw new RuntimeException("Already specified argument first");
			}
			query.builder.append('(');
			query.builder.append("first");
			query.builder.append(':');
			query.builder.append(deliveryGroupCount);
			hasDeliveryGroupArguments = true;
		}
		if (hasDeliveryGroupArguments) {
			query.builder.append(')');
		}
		query.builder.append('{');
		query.builder.append("nodes");
		query.builder.append('{');
		query.builder.append("selectedDeliveryOption");
		query.builder.append('{');
		query.builder.append("estimatedCost");
		query.builder.append('{');
		query.builder.append("currencyCode");
		query.builder.append(',');
		query.builder.append("amount");
		query.builder.append('}');
		query.builder.append('}');
		query.builder.append('}');
		query.builder.append(',');
		query.builder.append("edges");
		query.builder.append('{');
		query.builder.append("node");
		query.builder.append('{');
		query.builder.append("id");
		query.builder.append(',');
		query.builder.append("selectedDeliveryOption");
		query.builder.append('{');
		query.builder.append("estimatedCost");
		query.builder.append('{');
		query.builder.append("amount");
		query.builder.append(',');
		query.builder.append("currencyCode");
		query.builder.append('}');
		query.builder.append(',');
		query.builder.append("deliveryMethodType");
		query.builder.append(',');
		query.builder.append("code");
		query.builder.append('}');
		query.builder.append(',');
		query.builder.append("deliveryOptions");
		query.builder.append('{');
		query.builder.append("code");
		query.builder.append(',');
		query.builder.append("deliveryMethodType");
		query.builder.append('}');
		query.builder.append(',');
		query.builder.append("deliveryAddress");
		query.builder.append('{');
		final graphql.JsonWriter<storefront.AddressFormHolder.MailingAddressQuery> deliveryAddress;
		(deliveryAddress = new storefront.AddressFormHolder.MailingAddressQuery(query.builder)).addField("country");
		deliveryAddress.addField("city");
		query.builder.append('}');
		query.builder.append('}');
		query.builder.append('}');
		query.builder.append('}');
		// Discount allocation fields come from DiscountAllocationDefinition, inside their own
		// braces.
		final DiscountAllocationDefinition allocationDefinition = DiscountAllocationDefinition.INSTANCE;
		query.addField("discountAllocations");
		query.builder.append('{');
		allocationDefinition.defineAllocation(new storefront.AddressFormHolder.DiscountAllocationQuery(query.builder));
		query.builder.append('}');
		// note is a scalar and opens nothing; the cart selection ends here.
		query.addField("note");
	}

	/**
	 * Builds track-selection parameters from the given bundle.
	 */
	@Override
	public Bundleable fromBundle(final Bundle bundle) {
		return TrackSelectionParameters.fromBundle(bundle);
	}

	/**
	 * Ignores the result.
	 */
	@Override
	public void onComplete(final boolean value, final Object[] array) {
	}

	/**
	 * The argument must be a DrmSessionEventListener.EventDispatcher, or the cast throws
	 * ClassCastException.
	 */
	@Override
	public void accept(final Object o) {
		((com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) o).drmKeysLoaded();
	}

	/**
	 * Wraps the key in a KeyPrimitive. A key that is not a TypedKey fails with ClassCastException
	 * rather than GeneralSecurityException.
	 */
	@Override
	public Object constructPrimitive(final CryptoKey key) throws GeneralSecurityException {
		return new KeyPrimitive((TypedKey) key);
	}
}
