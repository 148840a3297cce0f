// Stand-in for MediaSessionManager.RemoteUserInfo as the support media session names it (media.PlaybackItem):
// the controller that sent the command being handled.
package media;

public class PlaybackItem {
    public final String packageName;
    public final int pid;
    public final int uid;

    public PlaybackItem(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }
}
