/*
 * Holds a monetary amount and its currency code, both fixed at construction. The constructor
 * accepts any double and any non-null string; only an explicit validate call checks them.
 */
package io.belriza;

import androidx.annotation.NonNull;

/**
 * A field type representing a monetary value.
 */
public class Money {
    private final double value;
    private final String currency;

    public Money(double value, @NonNull String currency) {
        this.value = value;
        this.currency = currency;
    }

    @NonNull
    public String getCurrency() {
        return currency;
    }

    public double getValue() {
        return value;
    }

    public void validate() throws InvalidFieldException {
        if (!Double.isFinite(value)) {
            throw new InvalidFieldException("value", value);
        }
        // Rejects codes of the wrong length or with lowercase letters. For example, "usd" differs
        // from its uppercase form and "EURO" has four characters, while "USD" passes.
        if (currency.length() != 3 || !currency.equals(currency.toUpperCase())) {
            throw new InvalidFieldException(
                    "currency", currency, "The value needs to be an uppercase 3-letter ISO 4217 string.");
        }
    }
}
