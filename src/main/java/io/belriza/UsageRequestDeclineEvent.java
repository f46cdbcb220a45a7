/*
 * Records a usage-request decline event that has no data of its own, only up to three custom
 * dimensions. One private UserEventBase holds all state, and every method forwards to it. The
 * setters return this for chaining.
 */
package io.belriza;

import androidx.annotation.NonNull;

public class UsageRequestDeclineEvent implements HasCustomDimensions {
                
                                                /**
                                                 * Initialized per instance with
                                                 * USAGE_REQUEST_DECLINE; the final field is never
                                                 * reassigned.
                                                 */
                                                private final UserEventBase base = new UserEventBase(UserEvent.USAGE_REQUEST_DECLINE, null, null, null, 0.0, null, null, null);

                @Override
                @NonNull
                public UsageRequestDeclineEvent setDimension1(@NonNull String value) {
                                        base.setDimension1(value);
                        return this;
                }

                @Override
                @NonNull
                public UsageRequestDeclineEvent setDimension2(@NonNull String value) {
                                        base.setDimension2(value);
                        return this;
                }

                @Override
                @NonNull
                public UsageRequestDeclineEvent setDimension3(@NonNull String value) {
                                        base.setDimension3(value);
                        return this;
                }


                @Override
                @NonNull
                public PublishableUserEvent build() {
                        return base.build();
        }

                /**
                 * Forwards validation unchanged, so any InvalidFieldException is the base's own.
                 */
                @Override
                public void validate() throws InvalidFieldException {
                                base.validate();
                }
        }
