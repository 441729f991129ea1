// Stands in for the Branch SDK's CurrencyType (ISO 4217 codes); valueOf throws for a code it does not hold.
package io.branch.referral.util;

public enum CurrencyType { AUD, CAD, CHF, CNY, DKK, EUR, GBP, JPY, NOK, NZD, PLN, SEK, TRY, USD }
