package app.db;

/**
 * A statement and the value it last delivered.
 */
public class QueryHolder {
    public final BoundStatement statement;
    public Object delivered;

    public QueryHolder(BoundStatement statement) {
        this.statement = statement;
    }

    public void deliver(Object value) {
        this.delivered = value;
    }
}
