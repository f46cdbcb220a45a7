/*
 * Records a user button-click event that identifies the element by name and id. Both are given at
 * construction and stored as dimensions on a private UserEventBase. The custom-dimension setters,
 * build and validate forward to that base, and the setters return this so calls can be chained.
 */
package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UserButtonClickEvent implements HasCustomDimensions {
                
                                                private final UserEventBase base;
        
                @Override
                @NonNull
                public UserButtonClickEvent setDimension1(@NonNull String value) {
                                        base.setDimension1(value);
                        return this;
                }
        
                @Override
                @NonNull
                public UserButtonClickEvent setDimension2(@NonNull String value) {
                                        base.setDimension2(value);
                        return this;
                }
        
                @Override
                @NonNull
                public UserButtonClickEvent setDimension3(@NonNull String value) {
                                        base.setDimension3(value);
                        return this;
                }
        
                /**
                 * Both arguments are nullable and go to putDimension unchanged: the element name
                 * under AdParams.ELEMENT_NAME first, then the element id under
                 * AdParams.ELEMENT_ID.
                 */
                public UserButtonClickEvent(
                        @Nullable   String elementName,
                        @Nullable   String elementId                ) {
                        // The base is built in a local variable and stored in the final field
                        // last. Every method of this object therefore sees both element dimensions
                        // already in place.
                        UserEventBase base = new UserEventBase(UserEvent.USER_BUTTON_CLICK, null, null, null, 0.0, null, null, null);                                                    base.putDimension(AdParams.ELEMENT_NAME, elementName);                                                                base.putDimension(AdParams.ELEMENT_ID, elementId);                                        this.base = base;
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
