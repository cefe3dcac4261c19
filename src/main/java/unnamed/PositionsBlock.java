/*
 * Wraps one PositionQuery per map entry, with the key as the row id and the value as its order, in
 * a single suspending database call.
 */
package unnamed;

import androidx.room.util.DBUtil;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * The transaction body of FavoritesDao.updatePositions: sets each id's sort order.
 */
public final class PositionsBlock implements Function1<Continuation, Object> {
    public final FavoritesDao dao;
    public final Map<Long, Integer> positions;

    public PositionsBlock(FavoritesDao dao, Map<Long, Integer> positions, Continuation completion) {
        this.dao = dao;
        this.positions = positions;
    }

    @Override
    public final Object invoke(Continuation continuation) {
        // false and true mean a writable connection inside a transaction, so either every order is
        // applied or none is. An empty map commits a transaction that does nothing.
        return DBUtil.performSuspending(this.dao.database, false, true, connection -> {
            for (Map.Entry<Long, Integer> entry : this.positions.entrySet()) {
                new PositionQuery(entry.getKey(), entry.getValue()).invoke(connection);
            }
            return Unit.INSTANCE;
        }, continuation);
    }
}
