/*
 * Records a registration age-decline user event that carries no data of its own, only up to three
 * optional custom dimensions. Every method forwards to one private UserEventBase, so the setters,
 * build and validate all act on that one object. Setters return this, typed as this class, so
 * calls can be chained before build.
 */
package io.belriza;

import androidx.annotation.NonNull;

public class RegistrationAgeDeclineEvent implements HasCustomDimensions {
                
                                                /**
                                                 * Created with the instance, which fixes the event
                                                 * kind to REGISTRATION_AGE_DECLINE; no constructor
                                                 * or setter in this class changes it later.
                                                 */
                                                private final UserEventBase base = new UserEventBase(UserEvent.REGISTRATION_AGE_DECLINE, null, null, null, 0.0, null, null, null);

                @Override
                @NonNull
                public RegistrationAgeDeclineEvent setDimension1(@NonNull String value) {
                                        base.setDimension1(value);
                        return this;
                }

                @Override
                @NonNull
                public RegistrationAgeDeclineEvent setDimension2(@NonNull String value) {
                                        base.setDimension2(value);
                        return this;
                }

                @Override
                @NonNull
                public RegistrationAgeDeclineEvent setDimension3(@NonNull String value) {
                                        base.setDimension3(value);
                        return this;
                }


                @Override
                @NonNull
                public PublishableUserEvent build() {
                        return base.build();
        }

                /**
                 * Any InvalidFieldException comes straight from the base, since this wrapper adds
                 * no checks of its own.
                 */
                @Override
                public void validate() throws InvalidFieldException {
                                base.validate();
                }
        }
