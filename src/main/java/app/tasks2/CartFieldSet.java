/*
 * Bundles several unrelated callback roles into one class with no fields, exposed as three shared
 * instances. Its main job, define, appends the cart field selection to the query's shared text
 * buffer. The selection covers checkout URL, gift cards, buyer identity and delivery address
 * preferences, discount codes, up to 250 lines, cost totals, up to 10 delivery groups, discount
 * allocations and note. The line and allocation sub-selections come from CartLineDefinition and
 * DiscountAllocationDefinition, which write into the same buffer between braces opened here. The
 * remaining methods rebuild TrackSelectionParameters from a Bundle, signal DRM keys loaded, wrap a
 * key in a KeyPrimitive, and ignore request results.
 */
package app.tasks2;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.Consumer;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.belrito.base.service.RequestCallback;
import com.shopify.buy3.Storefront;

import app.handlers.CartLineDefinition;

import java.security.GeneralSecurityException;
import java.util.HashSet;

import app.player.DiscountAllocationDefinition;

import keys.CryptoKey;
import keytypes.TypedKey;
import primitives.KeyPrimitive;

public final class CartFieldSet implements Consumer<Object>, Bundleable.Creator<Bundleable>, PrimitiveConstructor.PrimitiveConstructionFunction, Storefront.CartQueryDefinition, RequestCallback
{
	/**
	 * The class has no instance state, so the three instances behave identically and can be shared
	 * freely.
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
	 * Writes the cart field selection straight into query._queryBuilder. Nested blocks are opened and
	 * closed with hand-written braces, so any field group that is added or removed must keep '{'
	 * and '}' paired, or the query text becomes malformed.
	 */
	@Override
	public void define(Storefront.CartQuery query) {
		// Top-level fields go through query.startField, while most nested scalar lists below are
		// appended as raw text with each comma written by hand.
		query.startField("checkoutUrl");
		query.startField("updatedAt");
		Storefront.SelectionQuery<Storefront.AppliedGiftCardQuery> giftCards;
		query.startField("appliedGiftCards");
		// Opens appliedGiftCards. The AppliedGiftCardQuery wraps the same query._queryBuilder, so
		// its startField calls land inside this brace.
		query._queryBuilder.append('{');
		(giftCards = new Storefront.AppliedGiftCardQuery(query._queryBuilder)).startField("lastCharacters");
		giftCards.startField("amountUsed");
		query._queryBuilder.append('{');
		query._queryBuilder.append("amount");
		query._queryBuilder.append(',');
		query._queryBuilder.append("currencyCode");
		// Closes amountUsed. Each money object here selects amount and currencyCode, giving text
		// such as amountUsed{amount,currencyCode}.
		query._queryBuilder.append('}');
		giftCards.startField("presentmentAmountUsed");
		query._queryBuilder.append('{');
		query._queryBuilder.append("currencyCode");
		query._queryBuilder.append(',');
		query._queryBuilder.append("amount");
		query._queryBuilder.append('}');
		giftCards.startField("balance");
		query._queryBuilder.append('{');
		query._queryBuilder.append("amount");
		query._queryBuilder.append(',');
		query._queryBuilder.append("currencyCode");
		query._queryBuilder.append('}');
		// Closes appliedGiftCards after its balance block.
		query._queryBuilder.append('}');
		query.startField("buyerIdentity");
		// Opens buyerIdentity. Its customer fields are raw text, so a comma must sit between
		// siblings and none after the last.
		query._queryBuilder.append('{');
		query._queryBuilder.append("customer");
		query._queryBuilder.append('{');
		query._queryBuilder.append("acceptsMarketing");
		query._queryBuilder.append(',');
		query._queryBuilder.append("id");
		query._queryBuilder.append(',');
		query._queryBuilder.append("displayName");
		query._queryBuilder.append(',');
		query._queryBuilder.append("email");
		query._queryBuilder.append(',');
		query._queryBuilder.append("firstName");
		query._queryBuilder.append(',');
		query._queryBuilder.append("lastName");
		// Closes customer; the comma after it separates customer from countryCode.
		query._queryBuilder.append('}');
		query._queryBuilder.append(',');
		query._queryBuilder.append("countryCode");
		query._queryBuilder.append(',');
		query._queryBuilder.append("phone");
		query._queryBuilder.append(',');
		query._queryBuilder.append("email");
		query._queryBuilder.append(',');
		query._queryBuilder.append("deliveryAddressPreferences");
		// Opens deliveryAddressPreferences. The MailingAddress inline fragment is started inside
		// it on the same buffer.
		query._queryBuilder.append('{');
		new Storefront.DeliveryAddressQuery(query._queryBuilder).startInlineFragment("MailingAddress");
		Storefront.MailingAddressQuery address;
		(address = new Storefront.MailingAddressQuery(query._queryBuilder)).startField("address1");
		address.startField("address2");
		address.startField("countryCodeV2");
		address.startField("company");
		address.startField("firstName");
		address.startField("lastName");
		address.startField("name");
		address.startField("phone");
		address.startField("province");
		address.startField("provinceCode");
		// The three closings end the MailingAddress fragment, deliveryAddressPreferences and
		// buyerIdentity, in that order.
		query._queryBuilder.append('}');
		query._queryBuilder.append('}');
		query._queryBuilder.append('}');
		query.startField("discountCodes");
		query._queryBuilder.append('{');
		query._queryBuilder.append("code");
		query._queryBuilder.append(',');
		query._queryBuilder.append("applicable");
		query._queryBuilder.append('}');
		// Adds the argument list to lines; with lineCount 250 the text becomes
		// lines(first:250){edges{node{...}}.
		query.startField("lines");
		// Records argument names so a name written twice raises RuntimeException instead of
		// producing a duplicate argument.
		HashSet<String> lineArguments = new HashSet<>();
		Integer lineCount = 250;
		boolean hasLineArguments = false;
		if (lineCount != null) {
			if (!lineArguments.add("first")) {
				throw new RuntimeException("Already specified argument first");
			}
			query._queryBuilder.append('(');
			query._queryBuilder.append("first");
			query._queryBuilder.append(':');
			query._queryBuilder.append(lineCount);
			hasLineArguments = true;
		}
		// The closing parenthesis is written only if an argument opened the list, so with no count
		// the text would be a bare lines{.
		if (hasLineArguments) {
			query._queryBuilder.append(')');
		}
		query._queryBuilder.append('{');
		query._queryBuilder.append("edges");
		query._queryBuilder.append('{');
		query._queryBuilder.append("node");
		query._queryBuilder.append('{');
		Storefront.SelectionQuery<Storefront.CartLineQuery> line;
		(line = new Storefront.CartLineQuery(query._queryBuilder)).startField("id");
		line.startField("quantity");
		line.startField("merchandise");
		query._queryBuilder.append('{');
		// merchandise is selected through a ProductVariant inline fragment, so title,
		// quantityAvailable and availableForSale are requested only for variant merchandise.
		new Storefront.MerchandiseQuery(query._queryBuilder).startInlineFragment("ProductVariant");
		Storefront.SelectionQuery<Storefront.ProductVariantQuery> variant = new Storefront.ProductVariantQuery(query._queryBuilder);
		variant.startField("title");
		variant.startField("quantityAvailable");
		variant.startField("availableForSale");
		// The four closings end the ProductVariant fragment, merchandise, node and edges, in that
		// order, leaving the lines block open.
		query._queryBuilder.append('}');
		query._queryBuilder.append('}');
		query._queryBuilder.append('}');
		query._queryBuilder.append('}');
		final CartLineDefinition lineDefinition = CartLineDefinition.INSTANCE;
		// The same lines connection also selects nodes, filled by CartLineDefinition, next to the
		// edges block above.
		query._queryBuilder.append(',');
		query._queryBuilder.append("nodes");
		query._queryBuilder.append('{');
		lineDefinition.defineLine(new Storefront.CartLineQuery(query._queryBuilder));
		query._queryBuilder.append('}');
		// Closes lines.
		query._queryBuilder.append('}');
		query.startField("cost");
		// Opens cost. The CartCostQuery shares the buffer, so each money field it starts gets a
		// raw amount/currencyCode block right after it.
		query._queryBuilder.append('{');
		final Storefront.SelectionQuery<Storefront.CartCostQuery> cost;
		(cost = new Storefront.CartCostQuery(query._queryBuilder)).startField("checkoutChargeAmount");
		query._queryBuilder.append('{');
		query._queryBuilder.append("amount");
		query._queryBuilder.append(',');
		query._queryBuilder.append("currencyCode");
		query._queryBuilder.append(',');
		query._queryBuilder.append("currencyCode");
		query._queryBuilder.append('}');
		cost.startField("totalAmount");
		query._queryBuilder.append('{');
		query._queryBuilder.append("amount");
		query._queryBuilder.append(',');
		query._queryBuilder.append("currencyCode");
		query._queryBuilder.append('}');
		cost.startField("checkoutChargeAmount");
		query._queryBuilder.append('{');
		query._queryBuilder.append("amount");
		query._queryBuilder.append(',');
		query._queryBuilder.append("currencyCode");
		query._queryBuilder.append('}');
		cost.startField("subtotalAmount");
		query._queryBuilder.append('{');
		query._queryBuilder.append("amount");
		query._queryBuilder.append(',');
		query._queryBuilder.append("currencyCode");
		query._queryBuilder.append('}');
		cost.startField("totalDutyAmount");
		query._queryBuilder.append('{');
		query._queryBuilder.append("amount");
		query._queryBuilder.append(',');
		query._queryBuilder.append("currencyCode");
		query._queryBuilder.append('}');
		cost.startField("totalTaxAmount");
		query._queryBuilder.append('{');
		query._queryBuilder.append("amount");
		query._queryBuilder.append(',');
		query._queryBuilder.append("currencyCode");
		query._queryBuilder.append('}');
		// The estimated fields are requested as bare scalars, with no sub-selection.
		cost.startField("subtotalAmountEstimated");
		cost.startField("totalAmountEstimated");
		cost.startField("totalDutyAmountEstimated");
		cost.startField("totalTaxAmountEstimated");
		// Closes cost.
		query._queryBuilder.append('}');
		// deliveryGroups gets the same argument handling as lines, producing
		// deliveryGroups(first:10).
		query.startField("deliveryGroups");
		HashSet<String> deliveryGroupArguments = new HashSet<>();
		Integer deliveryGroupCount = 10;
		boolean hasDeliveryGroupArguments = false;
		if (deliveryGroupCount != null) {
			if (!deliveryGroupArguments.add("first")) {
				throw new RuntimeException("Already specified argument first");
			}
			query._queryBuilder.append('(');
			query._queryBuilder.append("first");
			query._queryBuilder.append(':');
			query._queryBuilder.append(deliveryGroupCount);
			hasDeliveryGroupArguments = true;
		}
		if (hasDeliveryGroupArguments) {
			query._queryBuilder.append(')');
		}
		// Opens the deliveryGroups connection, which selects both nodes and edges; each carries
		// its own selectedDeliveryOption block.
		query._queryBuilder.append('{');
		query._queryBuilder.append("nodes");
		query._queryBuilder.append('{');
		query._queryBuilder.append("selectedDeliveryOption");
		query._queryBuilder.append('{');
		query._queryBuilder.append("estimatedCost");
		query._queryBuilder.append('{');
		query._queryBuilder.append("currencyCode");
		query._queryBuilder.append(',');
		query._queryBuilder.append("amount");
		query._queryBuilder.append('}');
		query._queryBuilder.append('}');
		// Closes nodes after selectedDeliveryOption{estimatedCost{...}}; the comma then starts
		// edges.
		query._queryBuilder.append('}');
		query._queryBuilder.append(',');
		query._queryBuilder.append("edges");
		query._queryBuilder.append('{');
		query._queryBuilder.append("node");
		query._queryBuilder.append('{');
		query._queryBuilder.append("id");
		query._queryBuilder.append(',');
		query._queryBuilder.append("selectedDeliveryOption");
		query._queryBuilder.append('{');
		query._queryBuilder.append("estimatedCost");
		query._queryBuilder.append('{');
		query._queryBuilder.append("amount");
		query._queryBuilder.append(',');
		query._queryBuilder.append("currencyCode");
		query._queryBuilder.append('}');
		query._queryBuilder.append(',');
		query._queryBuilder.append("deliveryMethodType");
		query._queryBuilder.append(',');
		query._queryBuilder.append("code");
		// Closes the edge node's selectedDeliveryOption, which adds deliveryMethodType and code
		// next to estimatedCost.
		query._queryBuilder.append('}');
		query._queryBuilder.append(',');
		query._queryBuilder.append("deliveryOptions");
		query._queryBuilder.append('{');
		query._queryBuilder.append("code");
		query._queryBuilder.append(',');
		query._queryBuilder.append("deliveryMethodType");
		query._queryBuilder.append('}');
		query._queryBuilder.append(',');
		query._queryBuilder.append("deliveryAddress");
		query._queryBuilder.append('{');
		final Storefront.SelectionQuery<Storefront.MailingAddressQuery> deliveryAddress;
		(deliveryAddress = new Storefront.MailingAddressQuery(query._queryBuilder)).startField("country");
		deliveryAddress.startField("city");
		// The four closings end deliveryAddress, node, edges and deliveryGroups, in that order.
		query._queryBuilder.append('}');
		query._queryBuilder.append('}');
		query._queryBuilder.append('}');
		query._queryBuilder.append('}');
		// The discountAllocations sub-selection comes from DiscountAllocationDefinition, written
		// inside the braces opened and closed here.
		final DiscountAllocationDefinition allocationDefinition = DiscountAllocationDefinition.INSTANCE;
		query.startField("discountAllocations");
		query._queryBuilder.append('{');
		allocationDefinition.defineAllocation(new Storefront.CartDiscountAllocationQuery(query._queryBuilder));
		query._queryBuilder.append('}');
		// note is the last field and takes no sub-selection, so define ends with every brace it
		// opened closed.
		query.startField("note");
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
	 * The key is cast to TypedKey, which throws ClassCastException for any other key type. Each
	 * call returns a new KeyPrimitive.
	 */
	@Override
	public Object constructPrimitive(final CryptoKey key) throws GeneralSecurityException {
		return new KeyPrimitive((TypedKey) key);
	}
}
