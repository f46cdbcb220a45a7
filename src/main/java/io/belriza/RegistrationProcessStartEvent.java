/*
 * Records a registration-process-start event that has no value or data of its own, only up to
 * three custom dimensions. Every method delegates to one private UserEventBase, and the setters
 * return this for chaining.
 */
package io.belriza;

import androidx.annotation.NonNull;

public class RegistrationProcessStartEvent implements HasCustomDimensions {
                
                                                /**
                                                 * Fixed to REGISTRATION_PROCESS_START when the
                                                 * instance is created. This class has no time
                                                 * setters, unlike the fail and finish events.
                                                 */
                                                private final UserEventBase base = new UserEventBase(UserEvent.REGISTRATION_PROCESS_START, null, null, null, 0.0, null, null, null);

                @Override
                @NonNull
                public RegistrationProcessStartEvent setDimension1(@NonNull String value) {
                                        base.setDimension1(value);
                        return this;
                }

                @Override
                @NonNull
                public RegistrationProcessStartEvent setDimension2(@NonNull String value) {
                                        base.setDimension2(value);
                        return this;
                }

                @Override
                @NonNull
                public RegistrationProcessStartEvent setDimension3(@NonNull String value) {
                                        base.setDimension3(value);
                        return this;
                }


                @Override
                @NonNull
                public PublishableUserEvent build() {
                        return base.build();
        }

                /**
                 * Any InvalidFieldException comes from the base, with no extra checks or wrapping
                 * here.
                 */
                @Override
                public void validate() throws InvalidFieldException {
                                base.validate();
                }
        }
