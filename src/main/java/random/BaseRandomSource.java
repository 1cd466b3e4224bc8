/*
 * Implements both draws on the Random from getRandom; nextBoundedInt yields 0 up to, but not
 * including, 2147418112.
 */
package random;

import java.util.Random;

public abstract class BaseRandomSource extends RandomSource {
   @Override
   public final int nextInt2() {
      return this.getRandom().nextInt();
   }

   @Override
   public final int nextBoundedInt() {
      return this.getRandom().nextInt(2147418112);
   }

   public abstract Random getRandom();
}
