/*
 * Records a registration gender-provide event. The gender is given at construction and stored as
 * the AdParams.GENDER dimension on a private UserEventBase. The custom-dimension setters, build
 * and validate all forward to that base, and the setters return this for chaining.
 */
package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RegistrationGenderProvideEvent implements HasCustomDimensions {
                
                                                private final UserEventBase base;
        
                @Override
                @NonNull
                public RegistrationGenderProvideEvent setDimension1(@NonNull String value) {
                                        base.setDimension1(value);
                        return this;
                }
        
                @Override
                @NonNull
                public RegistrationGenderProvideEvent setDimension2(@NonNull String value) {
                                        base.setDimension2(value);
                        return this;
                }
        
                @Override
                @NonNull
                public RegistrationGenderProvideEvent setDimension3(@NonNull String value) {
                                        base.setDimension3(value);
                        return this;
                }
        
                /**
                 * The gender is nullable and reaches putDimension unchanged, so what an absent
                 * gender produces in the built event is decided by UserEventBase.
                 */
                public RegistrationGenderProvideEvent(
                        @Nullable   String gender                ) {
                        // The base is built in a local variable and assigned to the final field
                        // only after the gender dimension is added. As a result, no method of this
                        // object can observe a base that lacks it.
                        UserEventBase base = new UserEventBase(UserEvent.REGISTRATION_GENDER_PROVIDE, null, null, null, 0.0, null, null, null);                                                    base.putDimension(AdParams.GENDER, gender);                                        this.base = base;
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
