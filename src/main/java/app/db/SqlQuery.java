package app.db;

/**
 * A SQL statement with its bind arguments, indexed from 1 as in SQLite.
 */
public final class SqlQuery {
    public final String sql;
    public Object[] args = new Object[0];

    public SqlQuery(String sql) {
        this.sql = sql;
    }

    public final String[] argStrings() {
        String[] strings = new String[this.args.length];
        for (int i = 0; i < this.args.length; i++) {
            strings[i] = this.args[i] == null ? null : String.valueOf(this.args[i]);
        }
        return strings;
    }
}
