/*
 * Writes bind values into its SqlQuery's args, shifting each position by index.
 */
package app.db;

import java.util.Arrays;

/**
 * Bind arguments of one statement, written from index onward.
 */
public final class BoundStatement {
    public final SqlQuery query;
    public int index;

    public BoundStatement(SqlQuery query) {
        this.query = query;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    /**
     * Example: with index 2 and position 3, slot is 5; a 3-element args array grows to 5, args[4]
     * gets the value, and args[3] stays null.
     */
    public final void bind(int position, Object value) {
        int slot = this.index + position;
        if (this.query.args.length < slot) {
            this.query.args = Arrays.copyOf(this.query.args, slot);
        }
        this.query.args[slot - 1] = value;
    }
}
