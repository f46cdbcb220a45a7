/*
 * Limits callers to two time units, each wrapping a Unit constant. getBase hands that Unit to the
 * timed event constructors, and toString reports the wrapped Unit's text rather than the enum
 * name.
 */
package io.belriza;

import androidx.annotation.NonNull;

public enum TimeUnitGroup {
         MILLISECONDS(Unit.MILLISECONDS), SECONDS(Unit.SECONDS);
                  
         @NonNull
         private final Unit base;
            
         TimeUnitGroup(    Unit base) {
                            this.base = base;
             }
    
             Unit getBase() {
                               return base;
             }
        
             @Override
         public String toString() {                                                      return base.toString();
    }
}
