package app.util;

/**
 * The renderer LambdaBase.toString touches before naming the lambda's interface.
 */
public final class LambdaRenderer {
    public static final LambdaRenderer instance = new LambdaRenderer();
}
