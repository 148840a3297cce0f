/*
 * Mutable pair of a uri string and a long id, with no behavior.
 */
package app.database;

public final class UriEntry
{
  public String uri;
  public long uniqueId;
}
