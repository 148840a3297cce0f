package download;

/**
 * Outcome of a firmware download: status 0 and the file's path when it succeeded.
 */
public final class DownloadResult {
    public int status = -1;
    public String path;
}
