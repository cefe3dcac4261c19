package unnamed;

/**
 * Database update chosen by kind: 0 settles download rows older than the given time, and any other
 * kind sets a history title.
 */
public final class DownloadsDbUpdate implements tl0 {
    public final byte kind;
    public final String name;
    public final long time;

    public DownloadsDbUpdate(String name, long time, byte kind) {
        this.kind = kind;
        this.name = name;
        this.time = time;
    }

    @Override
    public final Object invoke(Object argument) {
        an2 unit = an2.a;
        long time = this.time;
        String name = this.name;
        switch (this.kind) {
            case 0:
                vz1 connection = (vz1) argument;
                // Rows with status 1 and a time before the cutoff become status 2 if resumable,
                // otherwise status 4 with the name as error text.
                wz1 statement = connection.B("UPDATE downloads SET status = CASE WHEN resumable THEN 2 ELSE 4 END, error = CASE WHEN resumable THEN NULL ELSE ? END WHERE status = 1 AND time < ?");
                try {
                    statement.k(1, name);
                    statement.a(time, 2);
                    statement.A();
                    return unit;
                } finally {
                    // Closes the statement even when execution throws.
                    statement.close();
                }
            default:
                vz1 historyConnection = (vz1) argument;
                wz1 historyStatement = historyConnection.B("UPDATE history SET title = ? WHERE id = ?");
                try {
                    historyStatement.k(1, name);
                    // Here the long field is bound as the row id.
                    historyStatement.a(time, 2);
                    historyStatement.A();
                    return unit;
                } finally {
                    historyStatement.close();
                }
        }
    }
}
