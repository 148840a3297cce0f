/*
 * Serializable base class whose toString prints the first generic interface the concrete class
 * implements, minus the 21-character "kotlin.jvm.functions." prefix, so
 * kotlin.jvm.functions.Function1<...> prints as Function1<...>.
 */
package app.util;

import java.io.Serializable;

public abstract class LambdaBase implements Serializable {
   public LambdaBase(int arity) {
   }

   @Override
   public final String toString() {
      LambdaRenderer.instance.getClass();
      String text = this.getClass().getGenericInterfaces()[0].toString();
      if (text.startsWith("kotlin.jvm.functions.")) {
         text = text.substring(21);
      }

      Preconditions.checkNotNullSuffixed(text, "renderLambdaToString(this)");
      return text;
   }
}
