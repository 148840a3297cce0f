package billing;

/**
 * The state a VerifyLoader is given for its check; the first commit reads nothing from it.
 */
public final class VerifyState {
}
