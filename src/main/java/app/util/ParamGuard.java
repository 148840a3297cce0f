/*
 * When flag is 0, throws a NullPointerException whose message names the calling method and
 * paramName; any other flag returns quietly.
 */
package app.util;

public abstract class ParamGuard {
   public ParamGuard() {
   }

   public static void throwIfNullParam(String paramName, int flag) {
      if (flag == 0) {
         NullPointerException e = new NullPointerException(Preconditions.createParameterIsNullExceptionMessage(paramName));
         Preconditions.trimStackTrace(e, Preconditions.class.getName());
         throw e;
      }
   }
}
