package verify;

/**
 * Outcome of an update check: status 0 when the server answered, then its latest version and the
 * firmware's download address.
 */
public final class VerifyResult {
    public int status = -1;
    public int latestVersion = -1;
    public String url;
}
