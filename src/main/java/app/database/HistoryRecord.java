/*
 * Mutable holder of a long id, three int date parts and a name, with no behavior.
 */
package app.database;

public final class HistoryRecord
{
  public long historyId;
  public int year;
  public int month;
  public int day;
  public String name;
}
