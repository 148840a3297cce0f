package app.scheduling;

import app.connection.ConnectionLogger;

/**
 * A service connection that can be made again; kind 10 reconnects, kind 11 logs a sign-out.
 */
public abstract class ConnectionHolder {
    public final ConnectionLogger logger = new ConnectionLogger();

    public abstract void reconnect();
}
