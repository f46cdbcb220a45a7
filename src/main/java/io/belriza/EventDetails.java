/*
 * Immutable value object for an event: a required name plus category, element and action strings.
 * Equality and hashing cover all four fields. validate checks each field with FieldValidator and
 * reports the first one that fails.
 */
package io.belriza;

import androidx.annotation.NonNull;

public class EventDetails {

    private final String name;
    private final String category;
    private final String element;
    private final String action;

    public EventDetails(@NonNull String name) {
        // Fills the other three fields with empty strings rather than null, so equals, hashCode
        // and toString can call methods on them directly.
        this(name, "", "", "");
    }

    public EventDetails(@NonNull String name, @NonNull String category, @NonNull String element, @NonNull String action) {
        this.name = name;
        this.category = category;
        this.element = element;
        this.action = action;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EventDetails)) return false;

        EventDetails that = (EventDetails) o;

        if (!name.equals(that.name)) return false;
        if (!category.equals(that.category)) return false;
        if (!element.equals(that.element)) return false;
        return action.equals(that.action);

    }

    @NonNull
    public String getAction() {
        return action;
    }

    @NonNull
    public String getCategory() {
        return category;
    }

    @NonNull
    public String getElement() {
        return element;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Combines the fields in the same order that equals compares them, with multiplier 31, so
        // equal events get equal hashes.
        int result = name.hashCode();
        result = 31 * result + category.hashCode();
        result = 31 * result + element.hashCode();
        result = 31 * result + action.hashCode();
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return name + " (category: '" + category + "', element: '" + element + "', action: '" + action + "')";
    }

    /**
     * Checks name, category, element and action in that order and throws only for the first field
     * that fails. Only name must also be non-empty.
     */
    public void validate() throws InvalidFieldException {
        if (name.isEmpty() || !FieldValidator.isValid(name)) {
            // Name is reported with both a minimum of 1 and a maximum of 256; the other fields are
            // reported with only a maximum.
            throw new InvalidFieldException("name", name, 1, 256, "ISO 8859-1");
        }
        if (!FieldValidator.isValid(category)) {
            throw new InvalidFieldException("category", category, 256, "ISO 8859-1");
        }
        if (!FieldValidator.isValid(element)) {
            throw new InvalidFieldException("element", element, 256, "ISO 8859-1");
        }
        if (!FieldValidator.isValid(action)) {
            throw new InvalidFieldException("action", action, 256, "ISO 8859-1");
        }
    }
}
