/*
 * Records a registration age-provide event. The age is supplied at construction and stored as the
 * AdParams.AGE dimension on a private UserEventBase. The three custom-dimension setters, build and
 * validate all forward to that same base, and the setters return this so calls can be chained.
 */
package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RegistrationAgeProvideEvent implements HasCustomDimensions {
                
                                                private final UserEventBase base;
        
                @Override
                @NonNull
                public RegistrationAgeProvideEvent setDimension1(@NonNull String value) {
                                        base.setDimension1(value);
                        return this;
                }
        
                @Override
                @NonNull
                public RegistrationAgeProvideEvent setDimension2(@NonNull String value) {
                                        base.setDimension2(value);
                        return this;
                }
        
                @Override
                @NonNull
                public RegistrationAgeProvideEvent setDimension3(@NonNull String value) {
                                        base.setDimension3(value);
                        return this;
                }
        
                /**
                 * The age is marked nullable and is passed to putDimension exactly as given, so
                 * any handling of a null age is left to UserEventBase.
                 */
                public RegistrationAgeProvideEvent(
                        @Nullable   String age                ) {
                        // The base is filled through a local variable and stored in the final
                        // field only after the age dimension is in place. The field is therefore
                        // set once, and every later setter, build or validate call sees the age
                        // already recorded.
                        UserEventBase base = new UserEventBase(UserEvent.REGISTRATION_AGE_PROVIDE, null, null, null, 0.0, null, null, null);                                                    base.putDimension(AdParams.AGE, age);                                        this.base = base;
        }

                @Override
                @NonNull
                public PublishableUserEvent build() {
                        return base.build();
        }

                @Override
                public void validate() throws InvalidFieldException {
                                base.validate();
                }
        }
