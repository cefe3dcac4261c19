/*
 * Lazily yields elements of a FilteringSequence's underlying sequence whose predicate result
 * equals sendWhen. state is -1 when the next match has not been looked up, 1 when nextValue holds
 * one, and 0 once the source is exhausted. hasNext and next call advance only in state -1, so
 * repeated hasNext calls never skip elements.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteredIterator implements Iterator {
	public final Iterator source;
	public final FilteringSequence predicate;
	public int state;
	public Object nextValue;

	public FilteredIterator(FilteringSequence predicate) {
		this.predicate = predicate;
		// The source iterator is taken once here, so each FilteredIterator walks the sequence only
		// once.
		this.source = predicate.sequence.iterator();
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
			FilteringSequence predicate = this.predicate;
			// Keeps elements whose predicate result equals sendWhen, so one class can filter in or out.
			if (((Boolean) predicate.predicate.invoke(next)).booleanValue() == predicate.sendWhen) {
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
			Object result = this.nextValue;
			// Clearing nextValue drops the reference, and state -1 makes the next call search
			// again.
			this.nextValue = null;
			this.state = -1;
			return result;
		}
		// Reached only in state 0, after advance found no further match.
		throw new NoSuchElementException();
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}
}
