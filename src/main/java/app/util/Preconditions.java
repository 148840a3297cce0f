/*
 * Provides static null and state checks that throw NullPointerException or IllegalStateException,
 * then strip this class's own frames from the trace so it begins at the caller. checkParamNotNull
 * finds the caller by walking the live stack, while createParameterIsNullExceptionMessage reads a
 * fixed frame depth.
 */
package app.util;

import java.util.Arrays;

public abstract class Preconditions {
   public Preconditions() {
   }

   public static boolean equalsNullSafe(Object first, Object second) {
      // Two nulls count as equal; otherwise the first argument's equals decides, so the result can
      // change if the arguments are swapped.
      return first == null ? second == null : first.equals(second);
   }

   public static void checkNotNull(Object obj) {
      if (obj == null) {
         NullPointerException e = new NullPointerException();
         trimStackTrace(e, Preconditions.class.getName());
         throw e;
      }
   }

   public static void checkNotNullWithMessage(Object obj, String s) {
      if (obj == null) {
         NullPointerException e = new NullPointerException(s);
         trimStackTrace(e, Preconditions.class.getName());
         throw e;
      }
   }

   public static void checkNotNullSuffixed(Object obj, String s) {
      if (obj == null) {
         // The message is s followed by " must not be null", for example
         // "renderLambdaToString(this) must not be null" when called from LambdaBase.
         NullPointerException e = new NullPointerException(s.concat(" must not be null"));
         trimStackTrace(e, Preconditions.class.getName());
         throw e;
      }
   }

   public static void checkParamNotNull(Object value, String paramName) {
      String className = Preconditions.class.getName();
      if (value == null) {
         StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

         // skip to this class's frames, then past them to the caller
         int i;
         // The first loop relies on a frame of this class being present, which holds while this
         // method runs; frames above it, such as getStackTrace itself, are passed over.
         for(i = 0; !stackTrace[i].getClassName().equals(className); ++i) {
         }

         while(stackTrace[i].getClassName().equals(className)) {
            ++i;
         }

         // element is the first frame below this class's frames, that is, the method that called
         // checkParamNotNull.
         StackTraceElement element = stackTrace[i];
         StringBuilder builder = new StringBuilder();
         builder.append("Parameter specified as non-null is null: method ");
         builder.append(element.getClassName());
         builder.append(".");
         builder.append(element.getMethodName());
         builder.append(", parameter ");
         builder.append(paramName);
         String message = builder.toString();
         NullPointerException e = new NullPointerException(message);
         trimStackTrace(e, className);
         throw e;
      }
   }

   // drops every frame up to and including the last one of the given class
   public static void trimStackTrace(RuntimeException e, String className) {
      StackTraceElement[] stackTrace = e.getStackTrace();
      int length = stackTrace.length;
      int index = -1;

      for(int i = 0; i < length; ++i) {
         // Each match overwrites index, so the last matching frame wins.
         if (className.equals(stackTrace[i].getClassName())) {
            index = i;
         }
      }

      // With no match, index stays -1 and copyOfRange(0, length) keeps the whole trace. A match at
      // position 2 in a 6-frame trace keeps frames 3 to 5.
      e.setStackTrace(Arrays.copyOfRange(stackTrace, index + 1, length));
   }

   /**
    * Throws IllegalStateException when the condition is false.
    */
   public static void check(boolean condition) {
      if (!condition) {
         fail();
      }
   }

   public static void fail() {
      IllegalStateException e = new IllegalStateException();
      // fail and check both belong to this class, so both frames are removed and the trace starts
      // at check's caller.
      trimStackTrace(e, Preconditions.class.getName());
      throw e;
   }

   /**
    * True for 0 <= index < size.
    */
   public static boolean isValidIndex(int index, int size) {
      // Size 3 accepts 0, 1 and 2; a size of 0 or less accepts no index.
      return index >= 0 && index < size;
   }

   /**
    * True for 0 <= value <= max.
    */
   public static boolean isInRange(int value, int max) {
      // Unlike isValidIndex, max itself passes: isInRange(3, 3) is true while isValidIndex(3, 3)
      // is false.
      return value >= 0 && value <= max;
   }

   /**
    * Names the method that called ParamGuard.throwIfNullParam: frame 3, after getStackTrace, this
    * method and throwIfNullParam.
    */
   public static String createParameterIsNullExceptionMessage(String paramName) {
      // A call from any path other than throwIfNullParam would name the wrong method.
      StackTraceElement element = Thread.currentThread().getStackTrace()[3];
      return "Parameter specified as non-null is null: method " + element.getClassName() + "." + element.getMethodName() + ", parameter " + paramName;
   }
}
