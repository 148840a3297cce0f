/*
 * Read-only iterator over an object array, where index holds the position of the next element to
 * return.
 */
package app.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator implements Iterator {
   public final Object[] array;
   public int index = 0;

   public ArrayIterator(Object[] array) {
      this.array = array;
   }

   @Override
   public final boolean hasNext() {
      return this.index < this.array.length;
   }

   @Override
   public final Object next() {
      try {
         // On overrun the post-increment has already run, so index is stepped back before the
         // error is rethrown as NoSuchElementException, which leaves index at length and hasNext
         // false.
         return this.array[this.index++];
      } catch (ArrayIndexOutOfBoundsException e) {
         --this.index;
         throw new NoSuchElementException(e.getMessage());
      }
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
