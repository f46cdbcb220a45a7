/*
 * Builds a quest-start progression event on a single UserEventBase tagged
 * UserEvent.PROGRESSION_QUEST_START, with element name and id kept as dimensions. Dimension
 * setters mutate that base and return this for chaining. build and validate delegate to the base,
 * and validate is not called by build.
 */
package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProgressionQuestStartEvent implements HasCustomDimensions {
    private final UserEventBase base;

    @Override
    @NonNull
    public ProgressionQuestStartEvent setDimension1(@NonNull String dimension1) {
        base.setDimension1(dimension1);
        return this;
    }

    @Override
    @NonNull
    public ProgressionQuestStartEvent setDimension2(@NonNull String dimension2) {
        base.setDimension2(dimension2);
        return this;
    }

    @Override
    @NonNull
    public ProgressionQuestStartEvent setDimension3(@NonNull String dimension3) {
        base.setDimension3(dimension3);
        return this;
    }

    /**
     * Nullable name and id are handed to putDimension as they are. The base is created with the
     * eight-argument constructor using nulls and 0.0, and this class offers no value overload or
     * setCount.
     */
    public ProgressionQuestStartEvent(@Nullable String elementName, @Nullable String elementId) {
        final UserEventBase base = new UserEventBase(UserEvent.PROGRESSION_QUEST_START, null, null, null, 0.0, null, null,
                null);
        base.putDimension(AdParams.ELEMENT_NAME, elementName);
        base.putDimension(AdParams.ELEMENT_ID, elementId);
        this.base = base;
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
