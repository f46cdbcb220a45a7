/*
 * Records a registration-process-fail event that can carry a numeric value tagged with a time
 * unit. All state sits in one private UserEventBase. The constructors create it, the dimension and
 * time setters change it and return this for chaining, and build and validate forward to it.
 */
package io.belriza;

import androidx.annotation.NonNull;

public class RegistrationProcessFailEvent implements HasCustomDimensions {
                

                                        private final UserEventBase base;

                /**
                 * Uses the single-argument UserEventBase constructor, and this class sets no value
                 * until setMilliseconds or setSeconds is called.
                 */
                public RegistrationProcessFailEvent() {
        
                           base = new UserEventBase(UserEvent.REGISTRATION_PROCESS_FAIL);
            }
        
            /**
             * Unwraps the enum first, so new RegistrationProcessFailEvent(2.5,
             * TimeUnitGroup.SECONDS) ends in base.setValue(2.5, Unit.SECONDS). The base is stored
             * in the final field only after that value is set.
             */
            public RegistrationProcessFailEvent(double value, @NonNull TimeUnitGroup unit) {                                                        UserEventBase base = new UserEventBase(UserEvent.REGISTRATION_PROCESS_FAIL, null, null, null, 0.0, null, null, null);                                            base.setValue(value, unit.getBase());                                        this.base = base;
        }

                @Override
        @NonNull
        public RegistrationProcessFailEvent setDimension1(@NonNull String value) {
                        base.setDimension1(value);
                        return this;
        }

                @Override
        @NonNull
        public RegistrationProcessFailEvent setDimension2(@NonNull String value) {
                        base.setDimension2(value);
                        return this;
        }

                @Override
        @NonNull
        public RegistrationProcessFailEvent setDimension3(@NonNull String value) {
                        base.setDimension3(value);
                        return this;
        }

        @Override
        @NonNull
        public PublishableUserEvent build() {
                return base.build();
        }
        
            /**
             * Either time setter may follow either constructor. What a second call does to a value
             * set earlier is decided by UserEventBase.
             */
            @NonNull
            public RegistrationProcessFailEvent setMilliseconds(double milliseconds) {
                        base.setMilliseconds(milliseconds);
                        return this;
        }
        
            @NonNull
            public RegistrationProcessFailEvent setSeconds(double seconds) {
                        base.setSeconds(seconds);
                        return this;
        }
        
        @Override
public void validate() throws InvalidFieldException {
                base.validate();
        } 
}
