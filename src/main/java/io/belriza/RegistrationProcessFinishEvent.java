/*
 * Records a registration-process-finish event that can carry a numeric value tagged with a time
 * unit. One private UserEventBase holds all state. The constructors create it, the dimension and
 * time setters change it and return this so calls chain, and build and validate forward to it.
 */
package io.belriza;

import androidx.annotation.NonNull;

public class RegistrationProcessFinishEvent implements HasCustomDimensions {
                

                                        private final UserEventBase base;

                /**
                 * Relies on the one-argument UserEventBase constructor. This class records no
                 * value here, and one can be added later with setMilliseconds or setSeconds.
                 */
                public RegistrationProcessFinishEvent() {
        
                           base = new UserEventBase(UserEvent.REGISTRATION_PROCESS_FINISH);
            }
        
            /**
             * Passes the unwrapped Unit, so new RegistrationProcessFinishEvent(300,
             * TimeUnitGroup.MILLISECONDS) calls base.setValue(300, Unit.MILLISECONDS). The value
             * is in place before the final field is assigned.
             */
            public RegistrationProcessFinishEvent(double value, @NonNull TimeUnitGroup unit) {                                                        UserEventBase base = new UserEventBase(UserEvent.REGISTRATION_PROCESS_FINISH, null, null, null, 0.0, null, null, null);                                            base.setValue(value, unit.getBase());                                        this.base = base;
        }

                @Override
        @NonNull
        public RegistrationProcessFinishEvent setDimension1(@NonNull String value) {
                        base.setDimension1(value);
                        return this;
        }

                @Override
        @NonNull
        public RegistrationProcessFinishEvent setDimension2(@NonNull String value) {
                        base.setDimension2(value);
                        return this;
        }

                @Override
        @NonNull
        public RegistrationProcessFinishEvent setDimension3(@NonNull String value) {
                        base.setDimension3(value);
                        return this;
        }

        @Override
        @NonNull
        public PublishableUserEvent build() {
                return base.build();
        }
        
            @NonNull
            public RegistrationProcessFinishEvent setMilliseconds(double milliseconds) {
                        base.setMilliseconds(milliseconds);
                        return this;
        }
        
            /**
             * Returns this, like setMilliseconds, so a time can be set in the same chain as the
             * custom dimensions. Overwrite rules belong to UserEventBase.
             */
            @NonNull
            public RegistrationProcessFinishEvent setSeconds(double seconds) {
                        base.setSeconds(seconds);
                        return this;
        }
        
        @Override
public void validate() throws InvalidFieldException {
                base.validate();
        } 
}
