package unnamed;

import java.util.Iterator;

public final class FilteredIterator implements Iterator {
	public final Iterator source;
	public final qh0 predicate;
	/**
	 * -1 means no look-ahead yet, 0 means exhausted, and 1 means nextValue holds a match.
	 */
	public int state;
	public Object nextValue;

	public FilteredIterator(qh0 predicate) {
		this.predicate = predicate;
		s30 collection = predicate.a;
		this.source = new ek2(collection);
		this.state = -1;
	}

	public final void advance() {
		Iterator it;
		while (true) {
			it = this.source;
			if (!it.hasNext()) {
				this.state = 0;
				break;
			}
			Object next = it.next();
			qh0 predicate = this.predicate;
			// Keeps elements whose predicate result equals b, so one class can filter in or out.
			if (((Boolean) predicate.c.invoke(next)).booleanValue() == predicate.b) {
				this.nextValue = next;
				this.state = 1;
				break;
			}
		}
	}

	@Override
	public final boolean hasNext() {
		if (this.state == -1) {
			advance();
		}
		return this.state == 1;
	}

	@Override
	public final Object next() {
		if (this.state == -1) {
			advance();
		}
		if (this.state != 0) {
			Object obj1 = this.nextValue;
			// Clearing and resetting makes the next call look ahead again.
			this.nextValue = null;
			this.state = -1;
			return obj1;
		}
		wq0.i();
		return null;
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}
}
