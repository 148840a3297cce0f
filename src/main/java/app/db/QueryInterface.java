package app.db;

/**
 * A query handed to a connection; TaskRunner's kind 12 takes one.
 */
public interface QueryInterface {
}
