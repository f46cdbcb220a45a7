package io.belriza;

import androidx.annotation.NonNull;

/**
 * Shared builder contract; calls can be chained because each setter returns the builder.
 */
public interface UserEventBuilder {

    /**
     * Sets the value of this event.
     * <p>
     * Note: The value has to be a finite number, otherwise validation fails.
     */
    @NonNull
    public UserEventBuilder setValue(double value, @NonNull Unit unit);

    /**
     * Replaces any unit with the money's currency; the amount must be finite to pass validation.
     */
    @NonNull
    public UserEventBuilder setValue(@NonNull Money value);

    /**
     * Sets this value of this event to the given count.
     * <p>
     * Note: The value has to be a finite number, otherwise validation fails.
     */
    @NonNull
    public UserEventBuilder setCount(double count);

    /**
     * Sets this value of this event to the given number of milliseconds.
     * <p>
     * Note: The value has to be a finite number, otherwise validation fails.
     */
    @NonNull
    public UserEventBuilder setMilliseconds(double milliseconds);

    /**
     * Sets this value of this event to the given number of seconds.
     * <p>
     * Note: The value has to be a finite number, otherwise validation fails.
     */
    @NonNull
    public UserEventBuilder setSeconds(double seconds);

    /**
     * The first custom dimension. This dimension is a string with any semantic you want.
     * @param value The value of the dimension.
     */
    @NonNull
    public UserEventBuilder setDimension1(@NonNull String value);

    /**
     * The second custom dimension. This dimension is a string with any semantic you want.
     * @param value The value of the dimension.
     */
    @NonNull
    public UserEventBuilder setDimension2(@NonNull String value);

    /**
     * The third custom dimension. This dimension is a string with any semantic you want.
     * @param value The value of the dimension.
     */
    @NonNull
    public UserEventBuilder setDimension3(@NonNull String value);

    /**
     * @return A description of this event.
     */
    @NonNull
    public PublishableUserEvent build();
    /**
     * Throws InvalidFieldException on the first field that fails; nothing is checked at the time a
     * setter is called.
     */
    public void validate()  throws InvalidFieldException;
}
