/*
 * Supplies the Random for each draw from storage.get(), cast to Random; any other stored value
 * throws ClassCastException.
 */
package random;

import java.util.Random;

import concurrent.ThreadLocalProvider;

public final class DefaultRandomSource extends BaseRandomSource {
   public final ThreadLocalProvider storage = new ThreadLocalProvider(1);

   @Override
   public final Random getRandom() {
      Object value = this.storage.get();
      return (Random)value;
   }
}
